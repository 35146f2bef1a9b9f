/*
 * The add page's content: the last reminder added to a list (LIST_MODE) or to a day (DATE_MODE),
 * shown through AddStateListAdapter, and under it an input row whose text becomes the next
 * reminder. prepareInput shows the input row and finishInput hides it.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Calendar;

import org.ralvoto.reminder.adapter.AddStateListAdapter;

public class AddStateContentViewPage extends LinearLayout {
	private ContentViewPageMode mode = ContentViewPageMode.DATE_MODE;
	private String lists;
	private long time;
	private final AddStateListAdapter adapter;
	private final LinearLayout inputLayout;
	private final EditOnceEditText inputEdit;
	private final ImageView addButton;

	public AddStateContentViewPage(Context context) {
		super(context);
		setOrientation(VERTICAL);
		ListView listView = new ListView(context);
		adapter = new AddStateListAdapter(context);
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		inputLayout = new LinearLayout(context);
		inputEdit = new EditOnceEditText(context);
		inputEdit.setSingleLine();
		inputLayout.addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addButton = new ImageView(context);
		addButton.setImageResource(android.R.drawable.ic_input_add);
		inputLayout.addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		inputLayout.setVisibility(View.GONE);
		addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void prepareInput() {
		inputLayout.setVisibility(View.VISIBLE);
		inputEdit.setText("");
		inputEdit.requestFocus();
		adapter.showInput();
	}

	public void finishInput() {
		adapter.hideInput();
		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds the typed title as a reminder without a time; an empty title adds nothing.
	 */
	public void addItem() {
		adapter.addItem(inputEdit.getText().toString());
		inputEdit.setText("");
		refresh();
	}

	public void addItemWithTime(Calendar time) {
		adapter.addItemAtTime(inputEdit.getText().toString(), time);
		inputEdit.setText("");
		refresh();
	}

	/**
	 * Queries the last reminder of the list, or of the day (Calendar.MONTH is zero-based, as
	 * stored), and reloads the adapter. A null list leaves the query open.
	 */
	public void refresh() {
		switch (AddStateModeSwitchMap.$SwitchMap$org$ralvoto$reminder$widget$AddStateContentViewPage$ContentViewPageMode[mode.ordinal()]) {
		case 1:
			if (lists != null) {
				adapter.setQuery("lists = ?", new String[] { lists });
			} else {
				adapter.setQuery(null, null);
			}
			break;
		case 2:
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			adapter.setQuery("year = ? and month = ? and day = ?", new String[] {
					Integer.toString(calendar.get(Calendar.YEAR)),
					Integer.toString(calendar.get(Calendar.MONTH)),
					Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) });
			break;
		default:
			break;
		}
		adapter.reloadItems();
	}

	public void setAddButtonOnClickListener(View.OnClickListener listener) {
		addButton.setOnClickListener(listener);
	}

	public void setLists(String lists) {
		this.lists = lists;
	}

	public void setMode(ContentViewPageMode mode) {
		this.mode = mode;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public enum ContentViewPageMode {
		LIST_MODE, DATE_MODE;
	}
}
