package com.branelix.staff.stjohns.models;

/**
 * A recipient class for the send screens: its label (first), its section id (second) and whether
 * it is ticked.
 */
public class FlaggedPair {
    private final String first, second;
    private boolean enabled;

    public FlaggedPair(String first, String second, boolean enabled) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }

    public String getFirst() { return first; }
    public String getSecond() { return second; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
