package com.branelix.staff.stjohns.models;

/**
 * One school event with a picture: its image URL, description and title.
 */
public class MessageRecord {
    private String imageUrl, description, title;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
