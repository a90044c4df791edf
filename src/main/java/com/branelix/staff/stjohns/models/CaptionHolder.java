package com.branelix.staff.stjohns.models;

/**
 * One school photo: its image URL and title.
 */
public class CaptionHolder {
    private String imageUrl, title;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
