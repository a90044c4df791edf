/*
 * Immutable holder set once by the constructor, keeping three ids as ints and three names as
 * strings, each returned unchanged by its getter.
 */
package com.branelix.staff.stjohns.models;

/**
 * One special-class subject: class, section and subject with their ids. The adapter joins them
 * as sectionId~subjectId~subjectName~sectionName~className~classId.
 */
public class RankedEntry {
    private final int classId, sectionId, subjectId;
    private final String className, sectionName, subjectName;

    /**
     * Arguments come as id-then-name pairs in class, section, subject order, unlike the field
     * declarations, where all the ids come first.
     */
    public RankedEntry(int classId, String className, int sectionId, String sectionName, int subjectId, String subjectName) {
        this.classId = classId;
        this.className = className;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public int getClassId() { return classId; }
    public String getClassName() { return className; }
    public int getSectionId() { return sectionId; }
    public String getSectionName() { return sectionName; }
    public int getSubjectId() { return subjectId; }
    public String getSubjectName() { return subjectName; }
}
