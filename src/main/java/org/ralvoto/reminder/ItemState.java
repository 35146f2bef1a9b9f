/*
 * Two item states, whose ordinals are stored in the state column.
 */
package org.ralvoto.reminder;

public enum ItemState {

	DOING, DONE;
}
