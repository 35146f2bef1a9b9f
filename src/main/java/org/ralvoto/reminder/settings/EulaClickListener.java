/*
 * Opens the EULA web page in a viewer when the About footer is tapped. FLAG_ACTIVITY_NEW_TASK is
 * added to the intent, and any exception from the launch is only printed.
 */
package org.ralvoto.reminder.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EulaClickListener implements android.view.View.OnClickListener
{

    EulaClickListener(AboutReminderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse("http://3g.vendor-mobile.example/index.php/tools/eula.php"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            activity.startActivity(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private final AboutReminderActivity activity;
}
