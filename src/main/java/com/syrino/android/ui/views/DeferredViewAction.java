/*
 * Runnable that performs one of three view operations, chosen by the id given at construction; the
 * view must have the type that id expects or the cast throws ClassCastException.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.TextView;

import com.syrino.android.app.managers.AppUtil;

public final class DeferredViewAction implements Runnable
{
    public final int id;
    public final View view;

    public DeferredViewAction(View view, int id)
    {
        this.id = id;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch (this.id)
        {
            case 0:
                // Scrolls the console's text output so its last character is visible.
                TextView textOutput = ((ConsoleView) view).mTextOutput;
                textOutput.bringPointIntoView(textOutput.length() - 1);
                return;
            case 1:
                // Focus is requested first so the field already holds it when the keyboard is
                // shown.
                View editText = (CustomEditText) view;
                editText.requestFocus();
                AppUtil.showKeyboard(editText);
                return;
            default:
                ((HorizontalListView) view).requestLayout();
                return;
        }
    }
}
