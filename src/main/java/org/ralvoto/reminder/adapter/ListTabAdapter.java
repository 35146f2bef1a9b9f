/*
 * Shows two fixed tabs, completed first and reminders second, as ListViewItem views inflated from
 * a layout. The second constructor differs only in turning on edit mode for newly created views.
 * Position 0 becomes the finish item and receives the delete-all listener, so
 * setDeletedAllListener must be called before views are first created. indexOfLabel maps a label
 * text back to its position.
 */
package org.ralvoto.reminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.ralvoto.reminder.widget.ListViewItem;
import org.ralvoto.reminder.widget.ListViewItem.OnDeletedAllFinishLintsener;
import org.ralvoto.reminderpro.R;

public final class ListTabAdapter extends BaseAdapter {
	private final String labels[];
	private final Context context;

	public ListTabAdapter(Context context) {
		this.context = context;
		labels = new String[] {
				context.getString(R.string.completed),
				context.getString(R.string.reminders)

		};

	}

	private boolean editable;

	/**
	 * The byte argument is never read; it only distinguishes this editable-mode constructor from
	 * the other one.
	 */
	public ListTabAdapter(Context context, byte dummy) {
		this.context = context;
		editable = true;
		labels = new String[] {
				context.getString(R.string.completed),
				context.getString(R.string.reminders)

		};

	}

	/**
	 * Matches labels without regard to case, so "REMINDERS" returns 1. A null, empty or unknown
	 * label falls back to 0, the completed tab.
	 */
	public final int indexOfLabel(String label) {
		if ((label == null) || (label.length() == 0))
			return 0;
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equalsIgnoreCase(label)) {
				return i;
			}
		}
		return 0;
	}

	private OnDeletedAllFinishLintsener deletedAllListener;

	public final void setDeletedAllListener(OnDeletedAllFinishLintsener listener) {
		this.deletedAllListener = listener;
	}

	public final int getCount() {
		return labels.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem v;
		if (convertView == null) {
			v = (ListViewItem) LayoutInflater.from(this.context).inflate(
					R.layout.listview_item, null);
			// Finish-item mode, the delete-all listener and editability are set only when the view
			// is created.
			if (position == 0) {
				v.setFinishItem(true);
				v.setDeletedAllFinishLintsener(deletedAllListener);
			} else {
				v.setFinishItem(false);
			}
			v.setEdit(editable);
			v.init();

		} else {
			// A recycled view keeps the settings of the position it was created for; only init and
			// the label text are redone.
			v = (ListViewItem) convertView;
			v.init();
		}
		v.setText(labels[position]);
		return v;
	}
}
