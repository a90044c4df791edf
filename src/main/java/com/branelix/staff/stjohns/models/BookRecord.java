/*
 * Immutable holder set once by the constructor. Every mark, maximum and part name is kept as the
 * string given, so no sums, number parsing or checks against the maxima happen here. The total is
 * whatever the caller passes, not a sum of the parts.
 */
package com.branelix.staff.stjohns.models;

/**
 * One student's marks for a subject and exam with internal, external and practical parts: each
 * part's mark, maximum and name, and the total with its maximum.
 */
public class BookRecord {
    private final int studentId, examTypeId, subjectId;
    private final String rollNo, name, totalMarks, internalMarks, externalMarks, practicalMarks;
    private final String internalMax, externalMax, practicalMax, totalMax, internalName, externalName, practicalName;

    /**
     * The three marks come before examTypeId and subjectId, followed by the four maxima and then
     * the three part names. Ten of the sixteen arguments are strings, so swapping, for example,
     * internalMarks and internalMax still compiles.
     */
    public BookRecord(int studentId, String rollNo, String name, String totalMarks, String internalMarks, String externalMarks, String practicalMarks, int examTypeId, int subjectId,
                      String internalMax, String externalMax, String practicalMax, String totalMax, String internalName, String externalName, String practicalName) {
        this.studentId = studentId;
        this.rollNo = rollNo;
        this.name = name;
        this.totalMarks = totalMarks;
        this.internalMarks = internalMarks;
        this.externalMarks = externalMarks;
        this.practicalMarks = practicalMarks;
        this.examTypeId = examTypeId;
        this.subjectId = subjectId;
        this.internalMax = internalMax;
        this.externalMax = externalMax;
        this.practicalMax = practicalMax;
        this.totalMax = totalMax;
        this.internalName = internalName;
        this.externalName = externalName;
        this.practicalName = practicalName;
    }

    public int getStudentId() { return studentId; }
    public String getRollNo() { return rollNo; }
    public String getName() { return name; }
    public String getTotalMarks() { return totalMarks; }
    public String getInternalMarks() { return internalMarks; }
    public String getExternalMarks() { return externalMarks; }
    public String getPracticalMarks() { return practicalMarks; }
    public int getExamTypeId() { return examTypeId; }
    public int getSubjectId() { return subjectId; }
    /**
     * The MaxMarks getters read the fields declared as internalMax, externalMax, practicalMax and
     * totalMax.
     */
    public String getInternalMaxMarks() { return internalMax; }
    public String getExternalMaxMarks() { return externalMax; }
    public String getPracticalMaxMarks() { return practicalMax; }
    public String getTotalMaxMarks() { return totalMax; }
    public String getInternalName() { return internalName; }
    public String getExternalName() { return externalName; }
    public String getPracticalName() { return practicalName; }
}
