package com.branelix.staff.stjohns.models;

/**
 * One school photo: the image URL (headline) and its title (caption).
 */
public class CaptionHolder {
    private String headline, caption;

    public String getHeadline() { return headline; }
    public void setHeadline(String headline) { this.headline = headline; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
}
