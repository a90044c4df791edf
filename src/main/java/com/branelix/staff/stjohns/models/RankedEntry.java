package com.branelix.staff.stjohns.models;

/**
 * One special-class subject: class, section and subject with their ids. The adapter joins the
 * getters as total~count~code~summary~title~position, which is
 * sectionId~subjectId~subjectName~sectionName~className~classId.
 */
public class RankedEntry {
    private final int classId, sectionId, subjectId;
    private final String className, sectionName, subjectName;

    public RankedEntry(int classId, String className, int sectionId, String sectionName, int subjectId, String subjectName) {
        this.classId = classId;
        this.className = className;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public int getPosition() { return classId; }
    public String getTitle() { return className; }
    public int getTotal() { return sectionId; }
    public String getSummary() { return sectionName; }
    public int getCount() { return subjectId; }
    public String getCode() { return subjectName; }
}
