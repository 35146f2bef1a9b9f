/*
 * Runnable that builds and shows a new HelperDialog on the given activity each time it runs.
 */
package org.ralvoto.reminder;

import org.ralvoto.apphelper.dialog.HelperDialog;

final class ShowHelperRunnable implements Runnable {
    final ReminderActivity activity;

    ShowHelperRunnable(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new HelperDialog(activity).show();
    }
}
