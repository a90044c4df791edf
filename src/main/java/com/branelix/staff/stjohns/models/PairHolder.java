package com.branelix.staff.stjohns.models;

/**
 * A menu entry: its label (first) and the name of its drawable (second).
 */
public class PairHolder {
    private final String first, second;

    public PairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() { return first; }
    public String getSecond() { return second; }
}
