/*
 * Mutable bean built with the default constructor. Each field stays null until its setter is
 * called, and the date is kept as plain text with no parsing.
 */
package com.branelix.staff.stjohns.models;

/**
 * One text event notice: its title, description and date.
 */
public class ContactRecord {
    private String title, description, date;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
