/*
 * Supplies an effectively endless sequence of pages: position 0 shows the completed list, and each
 * later position shows one calendar day counted from today. getView reuses or builds a page, sets
 * its mode, wires the listeners stored by the setters, refreshes it and applies a pending flag id.
 * The last page returned is kept so that refresh() can update it. The add and item-click listeners
 * are applied only inside getView, so they must be set before pages are requested. The finish
 * listener is looked up at click time, so it can be set later.
 */
package org.ralvoto.reminder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Calendar;

import org.ralvoto.reminder.widget.DateStateContentViewPage;
import org.ralvoto.reminder.widget.DateStateContentViewPage.ContentViewPageMode;
import org.ralvoto.reminder.widget.DateStateContentViewPage.OnFinishItemClickLinstener;
import org.ralvoto.reminderpro.R;

public final class DatePagerAdapter extends BaseAdapter {

	private final Context context;
	// 最近一次getView返回的page
	private DateStateContentViewPage currentPage;
	private Calendar calendar;

	private long flagId;

	/**
	 * Only the most recently returned page is refreshed here; other pages keep their data until
	 * getView binds them again.
	 */
	public final void refresh() {
		if (currentPage != null) {
			currentPage.refresh();
		}
	}

	public DatePagerAdapter(Context context) {
		this.context = context;
	}

	public final void setFlagId(long id) {
		this.flagId = id;
	}
	// 这个应该是添加项目吧
	private View.OnClickListener addClickListener;

	public final void setAddClickListener(View.OnClickListener listener) {
		addClickListener = listener;
	}

	private AdapterView.OnItemClickListener itemClickListener;

	public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public final int getCount() {
		// Integer.MAX_VALUE makes the day sequence effectively unbounded. Positions are never
		// mapped to data items, so getItem and getItemId return placeholders.
		return Integer.MAX_VALUE;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	OnFinishItemClickLinstener finishListener;

	public final void setFinishListener(OnFinishItemClickLinstener listener) {
		finishListener = listener;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DateStateContentViewPage page;
		if (convertView == null) {
			page = new DateStateContentViewPage(context);
			// The finish-click bridge is attached only when a page is created; a recycled page
			// keeps the one it already has.
			page.setOnFinishItemClickLinstener(new FinishClickListener(this));
		} else {
			page = (DateStateContentViewPage) convertView;
		}
		// 如果当前的position是0 也就是要加载完成的项目
		if (position == 0) {
			page.setMode(ContentViewPageMode.LIST_MODE);
			page.setLists(context.getString(R.string.completed));

		} else {
			page.setMode(ContentViewPageMode.DATE_MODE);
			// Position 1 is today and position 2 is tomorrow. For example, position 5 adds 4 days
			// to the current date and time.
			calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, position - 1);
			page.setTime(calendar.getTimeInMillis());
			page.setAddButtonOnClickListener(addClickListener);
		}

		page.setOnItemClickListener(itemClickListener);
		// 数据刷新一下
		page.refresh();
		// 好像是根据ID来更新项目的flag
		if (flagId > 0) {
			// Only positive ids are flagged; the default of 0 leaves pages unflagged.
			page.flagByID(flagId);
		}
		// 记录当前的page
		currentPage = page;
		return page;
	}
}
