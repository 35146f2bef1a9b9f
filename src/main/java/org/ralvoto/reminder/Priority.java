/*
 * Four priority levels, from none to high, in that ordinal order.
 */
package org.ralvoto.reminder;

public enum Priority {

	NONE,
	LOW,
	MEDIUM,
	HIGH;
}
