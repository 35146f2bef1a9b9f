/*
 * Timer task that asks the input method service to show the keyboard for AddStateListAdapter's
 * editText, first through showSoftInput and then by toggling with SHOW_FORCED.
 */
package org.ralvoto.reminder.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowInputTask extends TimerTask
{
    final AddStateListAdapter adapter;

    ShowInputTask(AddStateListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs on the Timer thread; any exception just leaves the keyboard hidden.
     */
    @Override
    public final void run()
    {
        try
        {
            InputMethodManager inputManager = (InputMethodManager)adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
            inputManager.showSoftInput(adapter.editText, InputMethodManager.SHOW_FORCED);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            return;
        }
        catch(Exception e)
        {
            return;
        }
    }
}
