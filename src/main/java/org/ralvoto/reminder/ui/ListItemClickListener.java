/*
 * Turns a click on a list row into navigation: the row's text is sent as the checked_list extra
 * with LIST_STATUS, posted through EventDispatcher with a 10 ms delay.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.ListViewItem;

/**
 * 
 * <p>
 * <strong>ClassName</strong> :{@link ListItemClickListener}
 * </p>
 * <p>
 * Opens the list page for the clicked list.
 * </p>
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	ListItemClickListener(final ListViewStatePage page) {
		this.statePage = page;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Every row view is assumed to be a ListViewItem; any other view would throw
		// ClassCastException here.
		final ListViewItem item = (ListViewItem) view;
		final CharSequence label = item.getText();
		final Intent intent = new Intent();
		intent.putExtra("checked_list", label.toString());
		EventDispatcher.instance.postStatusWithIntent(ViewStatus.LIST_STATUS,
				intent, 10L);
	}

	/** The state page. **/
	private final ListViewStatePage statePage;
}
