package com.branelix.staff.stjohns.models;

/**
 * One ClassActivityMaster row in the homework and classwork streams. The title shown is the topic,
 * because "Share" rows have no Activity_Title; the date shown is the created time.
 */
public class ActivityItem {
    private final String id, topic, createdTime, type, postCount;

    public ActivityItem(String id, String topic, String title, String description, String dueDate, String createdTime, String type, String totalPoints, String postCount) {
        this.id = id;
        this.topic = topic;
        this.createdTime = createdTime;
        this.type = type;
        this.postCount = postCount;
    }

    public String getId() { return id; }
    public String getTitle() { return topic; }
    public String getDate() { return createdTime; }
    public String getType() { return type; }
    public String getPostCount() { return postCount; }
}
