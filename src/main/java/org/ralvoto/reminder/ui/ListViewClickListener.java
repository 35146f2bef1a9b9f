/*
 * Handles the list title button. It takes the title of the page now on screen and posts a switch
 * to LISTVIEW_STATUS carrying that title as "checked_list", the extra ListModeStatePage.onEnter
 * reads for that status.
 */
package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.ListStateContentViewPage;

final class ListViewClickListener implements View.OnClickListener {
	final ListModeStatePage owner;
	
	ListViewClickListener(ListModeStatePage page) {
		this.owner = page;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		ListStateContentViewPage page = ((ListStateContentViewPage) this.owner.scrollLayout.getChildAt(this.owner.scrollLayout.getCurScreen()));
		intent.putExtra("checked_list", page.getTitle());
		EventDispatcher.instance.postStatusWithIntent(ViewStatus.LISTVIEW_STATUS,
				intent, 200L);
	}
}
