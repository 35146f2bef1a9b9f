/*
 * Builds the About screen. a() adds a settings list from the settings_about_item array, whose taps
 * go to AboutItemClickListener, and then a footer 40 dp tall that opens the EULA page when tapped.
 * clickTimes is shared with the list listener to count taps on the version row.
 */
package org.ralvoto.reminder.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingsController;

import org.ralvoto.reminderpro.R;

public class AboutReminderActivity extends AbsSettingsActivity {
    /**
     * Times of the last three version-row taps, oldest first, in SystemClock uptime milliseconds.
     */
    long clickTimes[];

    public AboutReminderActivity() {
        clickTimes = new long[3];
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 40 dp at density 1.5 gives 60.5, which the cast
        // truncates to 60.
        return (int)(dipValue * scale + 0.5F);
    }

    @Override
    protected final void a() {
        setTitle(R.string.menu_about);
        SettingsController settingsController = SettingsController.getInstance(this,
                R.array.settings0, R.array.settings_end);
        IosLikeListContainer container = new IosLikeListContainer(this);
        container.genListView(settingsController.getSettingInfoList(R.array.settings_about_item));
        container.getListView().setOnItemClickListener(new AboutItemClickListener(this));
        addView(container);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.about_bottom_layout, null);
        view.findViewById(R.id.about_bottom_title);
        view.setOnClickListener(new EulaClickListener(this));
        // The footer goes into the main container of the settings layout, after the list added
        // above.
        LinearLayout root = (LinearLayout)findViewById(R.id.ioslikeui_settings_main);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = dip2px(this, 40F);
        root.addView(view, params);
    }

}
