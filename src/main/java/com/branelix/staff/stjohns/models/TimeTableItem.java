package com.branelix.staff.stjohns.models;

/**
 * One timetable period: the class name, the period code ("P3"), its activity link, its time and
 * the date it was loaded for.
 */
public class TimeTableItem {
    private final String className, period, link, dateTime, code;

    public TimeTableItem(String className, String period, String link, String dateTime, String code) {
        this.className = className;
        this.period = period;
        this.link = link;
        this.dateTime = dateTime;
        this.code = code;
    }

    public String getClassName() { return className; }
    public String getPeriod() { return period; }
    public String getLink() { return link; }
    public String getDateTime() { return dateTime; }
    public String getCode() { return code; }
}
