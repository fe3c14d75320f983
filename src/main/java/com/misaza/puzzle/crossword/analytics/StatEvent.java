/*
 * Holds an event name and its count as plain public fields.
 */
package com.misaza.puzzle.crossword.analytics;

public class StatEvent {
    public String eventName;
    public int count;
}
