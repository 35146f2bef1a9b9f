package org.ralvoto.reminder.adapter;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowInputTask extends TimerTask
{
    final AddStateListAdapter adapter;

    ShowInputTask(AddStateListAdapter reminderlistadapter)
    {
        super();
        adapter = reminderlistadapter;
    }

    /**
     * Runs on the Timer thread; flags 2 and 1 are SHOW_FORCED and HIDE_IMPLICIT_ONLY, and any
     * exception just leaves the keyboard hidden.
     */
    @Override
    public final void run()
    {
        try
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)adapter.context.getSystemService("input_method");
            inputmethodmanager.showSoftInput(adapter.editText, 2);
            inputmethodmanager.toggleSoftInput(2, 1);
            return;
        }
        catch(Exception e)
        {
            return;
        }
    }
}
