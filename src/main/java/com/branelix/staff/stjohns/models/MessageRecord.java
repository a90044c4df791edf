package com.branelix.staff.stjohns.models;

/**
 * One school event with a picture: image URL (subject), description (author) and title (body).
 */
public class MessageRecord {
    private String subject, author, body;

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
