/*
 * Stand-in for the outside library cn.fmsoft.ioslikeui (the maker's iOS-like settings screens):
 * IosLikeListContainer shows a list of SettingInfo rows in a ListView. Each row shows its title
 * and, when it has a callback, the callback's value: a switch for a cb.SwitchSettingCb (turning it
 * calls the callback's onClick with the new value), else the value as text.
 */
package cn.fmsoft.ioslikeui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import cn.fmsoft.ioslikeui.cb.SwitchSettingCb;

public class IosLikeListContainer extends LinearLayout {
	private ListView listView;

	public IosLikeListContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void genListView(List<SettingInfo> rows) {
		listView = new ListView(getContext());
		listView.setAdapter(new RowAdapter(rows));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	/** Items are the SettingInfo rows themselves. */
	private static final class RowAdapter extends BaseAdapter {
		private final List<SettingInfo> rows;

		RowAdapter(List<SettingInfo> rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context context = parent.getContext();
			SettingInfo info = rows.get(position);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			TextView title = new TextView(context);
			title.setText(info.title);
			row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
			if (info instanceof CommonSettingInfo && ((CommonSettingInfo) info).callback != null) {
				final CommonSettingInfo common = (CommonSettingInfo) info;
				Object value = common.callback.getValue(context, common);
				if (common.callback instanceof SwitchSettingCb) {
					Switch toggle = new Switch(context);
					// Not focusable, so the row itself still receives list item clicks.
					toggle.setFocusable(false);
					toggle.setChecked(Boolean.TRUE.equals(value));
					toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean checked) {
							common.callback.onClick(context, common, Boolean.valueOf(checked));
						}
					});
					row.addView(toggle);
				} else {
					TextView text = new TextView(context);
					text.setText(value == null ? "" : value.toString());
					row.addView(text);
				}
			}
			return row;
		}
	}
}
