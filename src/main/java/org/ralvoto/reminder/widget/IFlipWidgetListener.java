/*
 * Callback pair telling a widget when a flip animation starts and when it finishes.
 */
package org.ralvoto.reminder.widget;

/**
 * This interface is to be implemented by the widgets that need to know when
 * the flip has started and when the flip has ended.
 *
 */
public interface IFlipWidgetListener {
    
    public void onFlipStarted();

    public void onFlipCompleted();
}
