/*
 * A row of the add page's list: the title of the last reminder added, with the done box and the
 * arrow of a reminder row (liststate_content_item). The title is shown, not edited.
 */
package org.ralvoto.reminder.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.ralvoto.reminderpro.R;

public class AddStateContentItem extends RelativeLayout {
	private final EditOnceEditText titleEdit;
	private final CheckBox checkBox;
	private final ImageView arrowImage;

	public AddStateContentItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.liststate_content_item, this);
		titleEdit = (EditOnceEditText) findViewById(R.id.dispatch_item_select_user_name);
		checkBox = (CheckBox) findViewById(R.id.dispatch_item_select_user_ckb);
		arrowImage = (ImageView) findViewById(R.id.imgArrow);
		titleEdit.lockEdit();
	}

	public void setTitle(String title) {
		titleEdit.setText(title);
	}

	public void setCheckBoxVisibility(int visibility) {
		checkBox.setVisibility(visibility);
	}

	public void setImageArrowVisibility(int visibility) {
		arrowImage.setVisibility(visibility);
	}
}
