/*
 * Displays one reminder row with a check box, an editable title and an arrow, and writes the check
 * state to ReminderProvider whenever the box changes. The change listener set in the constructor
 * first calls updateState, then forwards the event to the listener given through
 * setOnCheckedChangeListener. updateState updates the row identified by itemId, reschedules alarms
 * for reminders and adjusts LauncherInfo.completedCount. setID and that listener therefore must be
 * set before the box can change, including through setState.
 */
package org.ralvoto.reminder.widget;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Calendar;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminder.util.LauncherInfo;
import org.ralvoto.reminder.util.ReminderManager;
import org.ralvoto.reminderpro.R;

public class DateListItem extends RelativeLayout {

    private final CheckBox checkBox;
    private final EditOnceEditText titleEdit;
    final Context context;
    private int position;
    private final ImageView arrowImage;
    Long itemId;
    CompoundButton.OnCheckedChangeListener checkedListener;
    private String listName;
    /**
     * Non-zero marks an item with a reminder: updateState then reschedules the next alarm instead
     * of storing the completion time.
     */
    int isReminder;

    public DateListItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.liststate_content_item, this);
        titleEdit = (EditOnceEditText) findViewById(R.id.dispatch_item_select_user_name);
        checkBox = (CheckBox) findViewById(R.id.dispatch_item_select_user_ckb);
        arrowImage = (ImageView) findViewById(R.id.imgArrow);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // updateState runs first, so the forwarded listener sees the provider already
                // updated.
                updateState();
                checkedListener.onCheckedChanged(buttonView, checked);
            }
        });
        // Lets code that holds only the CheckBox, such as the buttonView passed to listeners,
        // reach this row through getTag.
        checkBox.setTag(this);
    }

    /**
     * Writes the current check state of this item to the provider.
     */
    void updateState() {
        System.out.println("updateState  ID " + itemId + " isReminder " + isReminder + "state " + getState());
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ReminderProvider.REMINDER_URI, itemId);
        ContentValues values = new ContentValues();
        ItemState state = getState();
        // The state is stored as its ordinal, and the lists column gets the localized completed or
        // reminders name.
        values.put("state", Integer.valueOf(state.ordinal()));
        values.put("lists",
                state == ItemState.DONE ? context.getString(R.string.completed)
                : context.getString(R.string.reminders));
        if (state == ItemState.DONE && isReminder == 0) {
            // Items without a reminder get the completion time stored
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            values.put("year", Integer.valueOf(cal.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based and is stored as is.
            values.put("month", Integer.valueOf(cal.get(Calendar.MONTH)));
            values.put("day", Integer.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            values.put("hour", Integer.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
            values.put("minute", Integer.valueOf(cal.get(Calendar.MINUTE)));
            System.out.println("DateListItem DONE  ......  update");
            // reminder_me gets the same moment in milliseconds.
            values.put("reminder_me", Long.valueOf(cal.getTimeInMillis()));
        }
        System.out.println("DateListItem   ......  update  Reminder Me isReminder " + isReminder);
        contentResolver.update(uri, values, null, null);
        if (isReminder != 0) {
            ReminderManager.updateNextAlarm(context);
        }
        // Each change moves the shared count by one: up when checked, down when unchecked.
        if (state == ItemState.DONE) {
            LauncherInfo.completedCount++;
        } else {
            LauncherInfo.completedCount--;
        }
        System.out.println(" ConStant.completedCount " + LauncherInfo.completedCount);
    }

    public void clear() {
        titleEdit.setTextColor(context.getResources().getColor(R.color.text));
    }

    public void flag() {
        titleEdit.setTextColor(context.getResources().getColor(R.color.red));
    }

    public EditOnceEditText getEdit() {
        return titleEdit;
    }

    public Long getID() {
        return itemId;
    }

    public int getPosition() {
        return position;
    }

    public ItemState getState() {
        // Checked means DONE and unchecked means DOING; no other state comes from here.
        return checkBox.isChecked() ? ItemState.DONE : ItemState.DOING;
    }

    public String getTitle() {
        return titleEdit.getText().toString();
    }

    public void lockEdit() {
        titleEdit.lockEdit();
    }

    public void prepareInput() {
        titleEdit.requestFocus();
    }

    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setID(Long id) {
        itemId = id;
    }

    public void setImageArrowVisibility(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    public void setIsReminder(int isRemind) {
        isReminder = isRemind;
    }

    public void setList(String list) {
        listName = list;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkedListener = onCheckedChangeListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    /**
     * Set the state associated with this item.
     * <p>
     * The done state is shown as a checked check box.
     * @param state
     *            The {@link ItemState} to use for the check box.
     */
    public void setState(ItemState state) {
        checkBox.setChecked(state == ItemState.DONE);
    }

    public void setTitle(CharSequence title) {
        titleEdit.setText(title);
    }

    public void unLockEdit() {
        titleEdit.unLockEdit();
    }

}
