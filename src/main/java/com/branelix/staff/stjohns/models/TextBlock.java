package com.branelix.staff.stjohns.models;

/**
 * The staff profile card: name (header), staff code (footer), mobile number (body), designation
 * (suffix) and the class sections taught (prefix).
 */
public class TextBlock {
    private final String name, staffCode, mobileNo, designation, classSections;

    public TextBlock(String name, String staffCode, String relativeName, String email, String dob, String presentAddress, String permanentAddress, String mobileNo, String bloodGroup, String designation, String classSections) {
        this.name = name;
        this.staffCode = staffCode;
        this.mobileNo = mobileNo;
        this.designation = designation;
        this.classSections = classSections;
    }

    public String getName() { return name; }
    public String getStaffCode() { return staffCode; }
    public String getMobileNo() { return mobileNo; }
    public String getDesignation() { return designation; }
    public String getClassSections() { return classSections; }
}
