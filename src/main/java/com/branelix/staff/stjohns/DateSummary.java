/*
 * Immutable holder for one date's message summary. All twelve values are set once in the
 * constructor and returned unchanged by the matching getters, with no parsing or checking, so null
 * or non-numeric counts pass straight through.
 */
package com.branelix.staff.stjohns;

/**
 * One inbox date card: the date, its day, and the total and unread counts of voice, text, image,
 * PDF and video messages, all as strings.
 */
public class DateSummary {
    /**
     * Each getter ending in Count returns the field of the same kind and state; for example,
     * getUnreadPdfCount returns unreadPdf.
     */
    private final String date, day, totalVoice, unreadVoice, totalText, unreadText, totalImage, unreadImage, totalPdf, unreadPdf, totalVideo, unreadVideo;

    /**
     * Because all twelve arguments are strings, order matters: date, day, then total and unread
     * for voice, text, image, PDF and video in that order. Swapping two of them still compiles.
     */
    public DateSummary(String date, String day, String totalVoice, String unreadVoice, String totalText, String unreadText, String totalImage, String unreadImage, String totalPdf, String unreadPdf, String totalVideo, String unreadVideo) {
        this.date = date;
        this.day = day;
        this.totalVoice = totalVoice;
        this.unreadVoice = unreadVoice;
        this.totalText = totalText;
        this.unreadText = unreadText;
        this.totalImage = totalImage;
        this.unreadImage = unreadImage;
        this.totalPdf = totalPdf;
        this.unreadPdf = unreadPdf;
        this.totalVideo = totalVideo;
        this.unreadVideo = unreadVideo;
    }

    public String getDate() { return date; }
    public String getDay() { return day; }
    public String getTotalVoiceCount() { return totalVoice; }
    public String getUnreadVoiceCount() { return unreadVoice; }
    public String getTotalTextCount() { return totalText; }
    public String getUnreadTextCount() { return unreadText; }
    public String getTotalImageCount() { return totalImage; }
    public String getUnreadImageCount() { return unreadImage; }
    public String getTotalPdfCount() { return totalPdf; }
    public String getUnreadPdfCount() { return unreadPdf; }
    public String getTotalVideoCount() { return totalVideo; }
    public String getUnreadVideoCount() { return unreadVideo; }
}
