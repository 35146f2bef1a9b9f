/*
 * One page of reminders: inflates the page layout, shows a title and a list, and picks the list
 * adapter by whether the title equals the completed-items string. The completed page uses
 * DateDividedListAdapter and hides the add button; other pages use ReminderCursorAdapter and show
 * it. A header row shows the number of completed reminders, counted by a content provider query
 * and refreshed through onCheckCount and hideFinishItem, with headShown deciding whether that row
 * is visible. A downward drag on the list and a click on the header go to listener objects that
 * receive this page.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.adapter.CheckCountListener;
import org.ralvoto.reminder.adapter.DateDividedListAdapter;
import org.ralvoto.reminder.adapter.ReminderCursorAdapter;
import org.ralvoto.reminderpro.R;

public class ListStateContentViewPage extends LinearLayout implements
		CheckCountListener {
	private int finishCount = 0;
	/**
	 * 内容视图的标题
	 */
	private TextView titleView;

	/**
	 * 内容视图中用于现实清单项的列表视图
	 */
	ListView listView;
	private RelativeLayout listHeadView;
	private TextView finishNumberView;
	/**
	 * 内容视图中添加清单项的按钮
	 */
	private ImageView addButton;

	private ReminderCursorAdapter adapter;

	private Context context;

	/**
	 * 该视图中列表视图的清单项被点击时的点击事件监听
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	private OnClickListener addButtonClickListener;
	DateStateContentViewPage.OnFinishItemClickLinstener finishItemClickListener;

	private boolean finishPage;

	public ListStateContentViewPage(Context context, String title) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.liststate_content_view, this);
		this.titleView = (TextView) this.findViewById(R.id.tv_group_name);
		this.listView = (ListView) this.findViewById(R.id.lv_reminder);
		addButton = (ImageView) this.findViewById(R.id.ibtn_add_group);
		this.titleView.setText(title);
		// The page type is decided by comparing the title with the localized completed string, so
		// a page built with exactly that title always becomes the completed page.
		if (this.context.getResources().getString(R.string.completed).equals(
				title)) {
			finishPage = true;
			adapter = new DateDividedListAdapter(context, finishPage);
			this.listView.setAdapter(adapter);
			addButton.setVisibility(View.GONE);
		} else {
			finishPage = false;
			adapter = new ReminderCursorAdapter(context, finishPage);
			this.listView.setAdapter(adapter);
			// Non-completed lists open positioned at row 1 rather than the first row.
			this.listView.setSelection(1);
			addButton.setVisibility(View.VISIBLE);
		}
		// Registering here means adapter check-count changes call onCheckCount on this page.
		adapter.setCheckCountListener(this);
		listHeadView = (RelativeLayout) findViewById(R.id.rl_list_head);
		finishNumberView = (TextView) findViewById(R.id.tv_finished_number);

		((HideListHeaderListView) listView)
				.setOnShowFinishItemListesner(new ListStateFinishListener(
						this));
		listHeadView
				.setOnClickListener(new ListStateFinishClickListener(this));
	}

	/**
	 * 标记完成项列表头为显示状态
	 */
	static boolean markHeadShown(ListStateContentViewPage page) {
		// Only sets the flag; the header becomes visible on the next hideFinishItem call.
		page.headShown = true;
		return true;
	}

	/**
	 * 选中listview中id的item
	 * 
	 * @param id
	 */
	public void flagByID(long id) {
		// The position returned by selectItem is sent as the message's what field to
		// ListStateHandler after a 100 ms delay.
		// 向处理器发送延时消息
		handler.sendEmptyMessageDelayed(adapter.selectItem(id), 100);
	}

	/**
	 * Field initializers run before the constructor body, so handler exists before flagByID can be
	 * called.
	 */
	private final Handler handler = new ListStateHandler(this);

	/**
	 * 获取该内容视图中的清单项列表适配器
	 * 
	 * @return
	 */
	public ReminderCursorAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 获取添加清单项的按钮上的点击事件监听
	 * 
	 * @return
	 */
	public OnClickListener getAddButtonOnClickListener() {
		return this.addButtonClickListener;
	}
	
	public int getFinishCount(){
		int finishCount=0;
		// Counts rows whose state column holds ItemState.DONE's ordinal; the provider query runs
		// on the calling thread.
		String[]selectionArgs={String.valueOf(ItemState.DONE.ordinal())};
		Cursor cursor = context.getContentResolver().query(ReminderProvider.REMINDER_URI, new String[]{"count(*)"}, "state=? ", selectionArgs,
				null);
		// A null cursor and an empty result both yield 0.
		if(cursor!=null){
			if(cursor.moveToFirst()){
				finishCount=cursor.getInt(0);
			}
			cursor.close();
		}else finishCount=0;
		return finishCount;
	}

	/**
	 * 获取该内容视图中的列表视图对象
	 * 
	 * @return
	 */
	public ListView getListView() {
		return this.listView;
	}

	/**
	 * 获取该内容视图中的列表项被点击时的点击事件监听
	 * 
	 * @return
	 */
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return this.itemClickListener;
	}

	/**
	 * 获取该视图中内容标题的文字
	 * 
	 * @return
	 */
	public String getTitle() {
		return this.titleView.getText().toString();
	}

	boolean headShown;

	/**
	 * 控制完成项列表头显示和隐藏的函数
	 */
	public void hideFinishItem() {
		// The completed page never shows the header; other pages show it only after markHeadShown,
		// and also refresh the count text.
		if (finishPage) {
			listHeadView.setVisibility(View.GONE);
		} else {
			if (headShown) {
				listHeadView.setVisibility(View.VISIBLE);
			} else {
				listHeadView.setVisibility(View.GONE);
			}
			finishCount = getFinishCount();
			System.out.println(" mFinishCount onCheckCount    " + finishCount
					+ " isFinishPage " + finishPage + "  isShowHead "
					+ headShown);
			finishNumberView.setText(String.valueOf(finishCount));
		}
	}

	@Override
	public void onCheckCount(boolean isFinishPage) {
		// Re-queries the completed count and writes it to the header text each time the adapter
		// reports a check change.
		finishCount = getFinishCount();
		System.out.println(" mFinishCount onCheckCount    " + finishCount);
		finishNumberView.setText(String.valueOf(finishCount));
	}

	/**
	 * 为内容视图中添加清单项的按钮设置点击事件监听
	 * 
	 * @param listener
	 *            事件监听对象
	 */
	public void setAddButtonOnClickListener(OnClickListener listener) {
		// The listener is kept so getAddButtonOnClickListener can return it.
		this.addButtonClickListener = listener;
		this.addButton.setOnClickListener(listener);
	}

	public void setOnFinishItemClickLinstener(DateStateContentViewPage.OnFinishItemClickLinstener listener) {
		this.finishItemClickListener = listener;
	}

	/**
	 * 为内容视图中列表视图对象的项目点击设置事件监听
	 * 
	 * @param listener
	 *            列表项目点击事件监听对象
	 */
	public void setOnItemClickListener(
			android.widget.AdapterView.OnItemClickListener listener) {
		// Stored as well so getOnItemClickListener returns the same object.
		this.itemClickListener = listener;

		this.listView.setOnItemClickListener(listener);
	}

}
