/*
 * Row view for one search hit. The title and list name live in two child TextViews, while the id
 * and the year, month and day are plain fields that callers set and read back.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ralvoto.reminderpro.R;

public class SearchResultItem extends LinearLayout {

    private long id;
    /**
     * The date parts stay 0 until they are set.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private TextView titleView;
    private TextView listTextView;

    public int getDay() {
        return this.day;
    }

    public long getID() {
        return this.id;
    }

    /**
     * Returns the text currently shown, so it reflects the last setList call.
     */
    public String getList() {
        return this.listTextView.getText().toString();
    }

    public int getMonth() {
        return this.month;
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    public int getYear() {
        return this.year;
    }

    /**
     * Must run after the children are inflated and before any title or list getter or setter,
     * which use these views without a null check.
     */
    public void init() {
        this.titleView = (TextView) findViewById(R.id.search_result_item_title);
        this.listTextView = (TextView) findViewById(R.id.search_result_item_list);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setID(long id) {
        this.id = id;
    }

    public void setList(CharSequence list) {
        this.listTextView.setText(list);
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public SearchResultItem(Context context) {
        super(context);
    }

    public SearchResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
