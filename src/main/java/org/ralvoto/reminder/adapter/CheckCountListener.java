/*
 * Callback that receives the new checked value each time a reminder row's checkbox toggles.
 */
package org.ralvoto.reminder.adapter;

public interface CheckCountListener {

	void onCheckCount(boolean state);
}
