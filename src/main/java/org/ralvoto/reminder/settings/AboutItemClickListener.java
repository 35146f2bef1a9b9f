package org.ralvoto.reminder.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.fmsoft.ioslikeui.SettingInfo;

import mobi.ralvoto.guide.Guide_Activity;
import mobi.ralvoto.license.LicenseValidator;

import org.ralvoto.analytics.AnalyticsHelper;
import org.ralvoto.reminderpro.R;

final class AboutItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    AboutItemClickListener(AboutReminderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        SettingInfo info = (SettingInfo)parent.getItemAtPosition(position);
        String key = info.getId();
        if ("update".equalsIgnoreCase(key))
        {
            AnalyticsHelper helper = new AnalyticsHelper(activity);
            helper.checkUpdate();
            // The check runs before the update display on the same helper.
            helper.showUpdate();
        } else if ("share".equalsIgnoreCase(key))
        {
            try
            {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // The subject joins the About label and the app name with no separator.
                shareIntent.putExtra("android.intent.extra.SUBJECT",
                        (new StringBuilder(String.valueOf(activity
                                .getString(R.string.menu_about)))).append(activity
                                .getString(R.string.app_name)).toString());
                String shareContents[] = activity.getResources().getStringArray(
                        R.array.share_contents);
                // Math.random() is below 1, so index stays within 0..length-1; four templates give
                // 0 to 3. An empty array gives index 0, and the access below throws, which the
                // catch prints.
                int index = (int)(Math.random() * (double)shareContents.length);
                String appName = activity.getString(R.string.app_name);
                // Each template receives the app name for two format arguments.
                shareIntent.putExtra("android.intent.extra.TEXT", String.format(
                        shareContents[index], new Object[] {
                                appName, appName
                        }));
                activity.startActivity(Intent.createChooser(shareIntent,
                        activity.getString(R.string.share_name)));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if ("feedback".equalsIgnoreCase(key))
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(activity.getResources().getString(
                    R.string.user_feedback_url)));
            try
            {
                activity.startActivity(intent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if ("validation".equalsIgnoreCase(key))
        {
            // Validation is given the application context, not the activity.
            LicenseValidator.getInstance(activity.getApplicationContext()).validate();
        } else if ("more_ralvoto_apps".equalsIgnoreCase(key))
        {
            (new AnalyticsHelper(activity)).openMoreApps();
        } else if ("version".equalsIgnoreCase(key))
        {
            // Three taps within 500 ms show the build information.
            System.arraycopy(activity.clickTimes, 1, activity.clickTimes, 0,
                    activity.clickTimes.length - 1);
            activity.clickTimes[activity.clickTimes.length - 1] = SystemClock.uptimeMillis();
            // The window shifts left and the newest tap fills the last slot, so the oldest of
            // three kept taps is compared with now. Taps at 1000, 1200 and 1400 ms pass because
            // 1000 >= 1400 - 500. A fourth tap at 1600 checks 1200 and passes again.
            if (activity.clickTimes[0] >= SystemClock.uptimeMillis() - 500L)
            {
                // The builder name and build time are both read from string resources.
                String message = String.format("Builder: %s\nTime:%s", new Object[] {
                        activity.getString(R.string.build_log_bulder),
                        activity.getString(R.string.build_log_time)
                });
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if ("user_guide".equalsIgnoreCase(key))
        {
            activity.startActivity(new Intent(activity, Guide_Activity.class));
        } else if ("copyright".equalsIgnoreCase(key))
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://m.vendor.example"));
            try
            {
                activity.startActivity(intent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private final AboutReminderActivity activity;
}
