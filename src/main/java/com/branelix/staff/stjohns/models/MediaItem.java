package com.branelix.staff.stjohns.models;

/**
 * One received item (voice, text, image, PDF or video): its title, URL, read status ("1" = read),
 * date and content (the message text or the media URL).
 */
public class MediaItem {
    private final String title, url, status, date, content;

    public MediaItem(String id, String title, String url, String status, String date, String extra, String content) {
        this.title = title;
        this.url = url;
        this.status = status;
        this.date = date;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getStatus() { return status; }
    public String getDate() { return date; }
    public String getContent() { return content; }
}
