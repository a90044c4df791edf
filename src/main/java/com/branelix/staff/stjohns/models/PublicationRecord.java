/*
 * Immutable holder set once by the constructor. The total and the maximum stay strings and are
 * never compared here, so a total above maxMark is stored as given.
 */
package com.branelix.staff.stjohns.models;

/**
 * One student's total mark for a subject and exam, with the maximum it may reach.
 */
public class PublicationRecord {
    private final int studentId, examTypeId, subjectId;
    private final String rollNo, name, totalMarks, maxMark;

    /**
     * maxMark is the last argument, after the two int ids, rather than next to totalMarks.
     */
    public PublicationRecord(int studentId, String rollNo, String name, String totalMarks, int examTypeId, int subjectId, String maxMark) {
        this.studentId = studentId;
        this.rollNo = rollNo;
        this.name = name;
        this.totalMarks = totalMarks;
        this.examTypeId = examTypeId;
        this.subjectId = subjectId;
        this.maxMark = maxMark;
    }

    public int getStudentId() { return studentId; }
    public String getRollNo() { return rollNo; }
    public String getName() { return name; }
    public String getTotalMarks() { return totalMarks; }
    public int getExamTypeId() { return examTypeId; }
    public int getSubjectId() { return subjectId; }
    public String getMaxMark() { return maxMark; }
}
