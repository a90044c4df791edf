package com.branelix.staff.stjohns.models;

/**
 * One text event notice: title (email), description (phone) and date (address).
 */
public class ContactRecord {
    private String email, phone, address;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
