/*
 * Static vertical offsets written by drawer constructors and read while drawing.
 */
package org.ralvoto.reminder.widget.Calendar;

public final class LayoutMetrics {
    public static float titleBottom;

    public static float weekNameBottom;
}
