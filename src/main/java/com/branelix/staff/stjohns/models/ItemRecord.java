/*
 * Immutable holder of ten strings set once by the constructor. The ids, registration number,
 * points and view flag are all text, so any numeric use, or comparison with "1", is left to
 * callers.
 */
package com.branelix.staff.stjohns.models;

/**
 * One student's post on an activity, with the staff reply (comment and points) and whether the
 * post has been viewed ("1") or not ("0").
 */
public class ItemRecord {
    private final String activityId, studentId, studentName, regNo, comment, msgType, updatedDateTime, points, postView, activityKey;

    /**
     * Arguments follow the field order exactly, and since all ten are strings, a swapped pair
     * still compiles.
     */
    public ItemRecord(String activityId, String studentId, String studentName, String regNo, String comment, String msgType, String updatedDateTime, String points, String postView, String activityKey) {
        this.activityId = activityId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.regNo = regNo;
        this.comment = comment;
        this.msgType = msgType;
        this.updatedDateTime = updatedDateTime;
        this.points = points;
        this.postView = postView;
        this.activityKey = activityKey;
    }

    public String getActivityId() { return activityId; }
    public String getStudentId() { return studentId; }
    public String getStudentName() { return studentName; }
    public String getRegNo() { return regNo; }
    public String getComment() { return comment; }
    /**
     * getType returns the msgType field; no getter carries the msgType name.
     */
    public String getType() { return msgType; }
    public String getUpdatedDateTime() { return updatedDateTime; }
    public String getPoints() { return points; }
    public String getPostView() { return postView; }
    public String getActivityKey() { return activityKey; }
}
