/*
 * Immutable value holder filled once by the constructor, with the ids as ints and the roll number,
 * name, status and date kept as the strings given.
 */
package com.branelix.staff.stjohns.models;

/**
 * One student's attendance on a date: status "P", "A" or not yet marked.
 */
public class AttendanceRecord {
    private final int studentId, classId, sectionId;
    private final String rollNo, studentName, status, attendanceDate;

    /**
     * The class and section ids come last, after the date, and the three ints are positional, so
     * swapping classId and sectionId still compiles.
     */
    public AttendanceRecord(int studentId, String rollNo, String studentName, String status, String attendanceDate, int classId, int sectionId) {
        this.studentId = studentId;
        this.rollNo = rollNo;
        this.studentName = studentName;
        this.status = status;
        this.attendanceDate = attendanceDate;
        this.classId = classId;
        this.sectionId = sectionId;
    }

    public int getStudentId() { return studentId; }
    public String getRollNo() { return rollNo; }
    public String getStudentName() { return studentName; }
    public String getStatus() { return status; }
    public String getAttendanceDate() { return attendanceDate; }
    public int getClassId() { return classId; }
    public int getSectionId() { return sectionId; }
}
