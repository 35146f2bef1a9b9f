/*
 * A checkable list row with a title, a check mark and delete controls whose visibility depends on
 * edit and completed-item flags. Callers set the flags with setEdit and setFinishItem and then
 * call init, which finds the child views and attaches click listeners; setChecked, setText and
 * getText need init to have run. Static helpers used by the listener classes mark a pending edit,
 * wire the confirm dialog's buttons and delete every completed reminder from ReminderProvider,
 * notifying an optional listener afterwards. A pending edit is applied when the window next gains
 * focus.
 */
package org.ralvoto.reminder.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ralvoto.reminder.ItemState;
import org.ralvoto.reminder.ReminderProvider;
import org.ralvoto.reminderpro.R;

public class ListViewItem extends LinearLayout implements Checkable {

    private TextView titleView;
    private ImageView checkedView;
    private boolean checked;
    private boolean finishItem;
    private boolean editMode;
    ImageButton deleteControl;
    /**
     * True while the delete button is hidden, as a row starts; set again when the pending edit is
     * applied on window focus.
     */
    boolean deleteShown = true;
    LinearLayout contentLayout;
    Button deleteButton;
    Button cancelButton;
    Button deleteAllButton;
    /**
     * Set by markPendingEdit and cleared once onWindowFocusChanged applies it.
     */
    boolean pendingEdit;
    final Context context;
    OnDeletedAllFinishLintsener deletedAllListener;
    Dialog dialog;
    AlphaAnimation alphaAnimation;

    public ListViewItem(Context context) {
        super(context);

        this.context = context;

    }

    public ListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    static boolean markPendingEdit(ListViewItem item) {
        item.pendingEdit = true;
        return true;
    }

    /**
     * 初始化确认对话框中的取消和删除按钮
     */
    static void initDialogButtons(ListViewItem item) {
        // contentLayout must already reference the dialog's content, since both buttons are looked
        // up inside it.
        item.cancelButton = (Button) item.contentLayout.findViewById(R.id.btn_cancel);
        item.deleteAllButton = (Button) item.contentLayout.findViewById(R.id.btn_delete);
        item.cancelButton.setOnClickListener(new ListViewItemDismissListener(item));
        item.deleteAllButton.setOnClickListener(new ListViewItemConfirmListener(item));
    }

    /**
     * 删除所有已完成的清单项并通知监听
     */
    static void deleteFinishedItems(ListViewItem item) {
        // Deletes every reminder whose state equals DONE's ordinal, then calls completedDelete
        // only if a listener is set.
        String[] selectionArgs = {String.valueOf(ItemState.DONE.ordinal())};
        item.context.getContentResolver().delete(ReminderProvider.REMINDER_URI, "state=?", selectionArgs);
        if (item.deletedAllListener != null) {
            item.deletedAllListener.completedDelete();
        }
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    /**
     * Reads editMode and finishItem, so setEdit and setFinishItem must be called first; flags
     * changed later do not alter the listeners or visibility set here.
     */
    public void init() {
        titleView = (TextView) this.findViewById(R.id.listview_item_title);
        checkedView = (ImageView) this.findViewById(R.id.listview_item_checked);
        // Starts every row unchecked, hiding the check mark.
        setChecked(false);
        if (editMode) {
            this.setOnClickListener(new ListViewItemClickListener(this));
        }

        deleteControl = (ImageButton) this
                .findViewById(R.id.listview_item_delete_control);
        deleteButton = (Button) this.findViewById(R.id.listview_item_delete_btn);
        // Completed rows in edit mode show the delete control and get both delete listeners; other
        // edit rows keep the control invisible so it still takes space, and outside edit mode both
        // controls are removed from layout entirely.
        if (finishItem && editMode) {
            deleteControl.setVisibility(View.VISIBLE);

            deleteControl.setOnClickListener(new ListViewItemToggleListener(this));

            deleteButton.setOnClickListener(new ListViewItemDeleteListener(this));
        } else if (editMode) {
            deleteControl.setVisibility(View.INVISIBLE);
        } else {
            deleteControl.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The pending edit is applied only when focus returns, hiding the delete button and
        // switching the control's background.
        if (pendingEdit&&hasWindowFocus) {
            pendingEdit = false;

            deleteButton.setVisibility(View.GONE);
            deleteShown = true;
            deleteControl
                    .setBackgroundResource(R.drawable.ic_edit_landscape);
            deleteButton.setVisibility(View.GONE);

        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // GONE rather than INVISIBLE, so an unchecked row gives the check mark no space.
        checkedView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setDeletedAllFinishLintsener(OnDeletedAllFinishLintsener listener) {
        this.deletedAllListener = listener;
    }

    public void setEdit(boolean value) {
        this.editMode = value;
    }

    public void setFinishItem(boolean value) {
        this.finishItem = value;
    }

    public void setText(int text) {
        titleView.setText(text);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Receives completedDelete after deleteFinishedItems has run its delete.
     */
    public interface OnDeletedAllFinishLintsener {

        void completedDelete();
    }

}
