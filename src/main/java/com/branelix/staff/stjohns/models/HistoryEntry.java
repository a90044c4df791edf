package com.branelix.staff.stjohns.models;

/**
 * One sent item in the history: its type, date, recipient classes, file URL and description.
 */
public class HistoryEntry {
    private final String type, dateTime, className, fileUrl, description;

    public HistoryEntry(String type, String dateTime, String className, String fileUrl, String description) {
        this.type = type;
        this.dateTime = dateTime;
        this.className = className;
        this.fileUrl = fileUrl;
        this.description = description;
    }

    public String getType() { return type; }
    public String getDateTime() { return dateTime; }
    public String getClassName() { return className; }
    public String getFileUrl() { return fileUrl; }
    public String getDescription() { return description; }
}
