/*
 * Shows the top-level settings list from the settings0 array. Tapping the row whose id equals the
 * about_key string opens AboutReminderActivity; other rows do nothing. The same settings0 and
 * settings_end arrays are passed to SettingsController.getInstance as in the About screen.
 */
package org.ralvoto.reminder.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingInfo;
import cn.fmsoft.ioslikeui.SettingsController;

import org.ralvoto.reminderpro.R;

public class ReminderSettings extends AbsSettingsActivity implements AdapterView.OnItemClickListener {
    private IosLikeListContainer listContainer;

    @Override
    protected final void a() {
        setTitle(R.string.menu_settings);
        enableReturnButton(true);

        SettingsController settingsController = SettingsController.getInstance(this,
                R.array.settings0, R.array.settings_end);

        listContainer = new IosLikeListContainer(this);
        listContainer.genListView(settingsController.getSettingInfoList(R.array.settings0));
        // The activity itself handles row taps.
        listContainer.getListView().setOnItemClickListener(this);
        addView(listContainer);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SettingInfo info = (SettingInfo)parent.getItemAtPosition(position);
        String key = info.getId();
        // The resource string is the receiver of equals, so a row with a null id simply does not
        // match.
        if (this.getResources().getString(R.string.about_key).equals(key)) {
            startActivity(new Intent(ReminderSettings.this, AboutReminderActivity.class));
        }
    }
}
