package org.ralvoto.reminder.adapter;

import android.content.Context;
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
     * Runs on the Timer thread; any exception just leaves the keyboard hidden.
     */
    @Override
    public final void run()
    {
        try
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.showSoftInput(adapter.editText, InputMethodManager.SHOW_FORCED);
            inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            return;
        }
        catch(Exception e)
        {
            return;
        }
    }
}
