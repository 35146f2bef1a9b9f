/*
 * Forwards a page's go-to-finished request to the adapter's finish listener, read at click time so
 * it may be set after pages exist; nothing happens while it is null.
 */
package org.ralvoto.reminder.adapter;

final class FinishClickListener implements
		org.ralvoto.reminder.widget.DateStateContentViewPage.OnFinishItemClickLinstener {
	final DatePagerAdapter owner;

	FinishClickListener(DatePagerAdapter owner) {
		this.owner = owner;
	}

	public final void gotoFinishPage() {
		if (owner.finishListener != null) {
			owner.finishListener.gotoFinishPage();
		}
	}
}
