package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.DateListItem;

/**
 * 
 * <p>
 * <strong>ClassName</strong>: {@link DateItemClickListener}
 * </p>
 * <p>
 * Implement date view item click action
 * </p>
 * <p>
 * <strong>NOTES</strong> : a click on another row at position 0 goes to the
 * first page; a reminder item opens its details, an item without title
 * enters edit mode
 * </p>
 */
final class DateItemClickListener implements AdapterView.OnItemClickListener {
	DateItemClickListener(final ListModeStatePage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if ((view instanceof DateListItem)) {
			final DateListItem item = (DateListItem) view;
			// A titled row opens its details by _id. A row with an empty title enters edit mode
			// instead.
			if (!item.getTitle().equalsIgnoreCase("")) {

				final Intent intent = new Intent();
				intent.putExtra("_id", item.getID());

				EventDispatcher.instance.switchState(
						ViewStatus.REMINDER_DETAIL_STATUS, intent);

			} else {
				ListModeStatePage.openAddForCurrentList(this.page);
			}
		} else {
			// Other views react only at position 0, which moves the indicator and the scroll
			// layout to the first page.
			if (position == 0) {
				this.page.updateIndicator(0);
				this.page.scrollLayout.setCurPage(0);
			}
		}
	}

	/** The state page. **/
	private final ListModeStatePage page;
}
