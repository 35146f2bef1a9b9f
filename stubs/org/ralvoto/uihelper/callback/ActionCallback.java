/*
 * Stand-in for the outside library org.ralvoto.uihelper.callback (the maker's UI helpers):
 * ActionCallback is an action to run.
 */
package org.ralvoto.uihelper.callback;

public interface ActionCallback {
	void onAction();
}
