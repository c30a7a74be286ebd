/*
 * Click listener whose behavior is chosen by the id given at construction; it casts the stored
 * view group to the type that id expects.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.view.ViewGroup;

import com.syrino.android.app.managers.AppUtil;

public final class ViewClickListener implements View.OnClickListener
{
    public final int id;
    public final ViewGroup viewGroup;

    public ViewClickListener(ViewGroup viewGroup, int id)
    {
        this.id = id;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onClick(View it)
    {
        switch (this.id)
        {
            // Ids 0 and 1 run the same steps: when focusOnClick is set, the inner input gets focus
            // and the keyboard is shown, then any click listener set on the field receives the
            // clicked view.
            case 0:
            {
                FieldEditText fieldEditText = (FieldEditText) viewGroup;
                if (fieldEditText.focusOnClick)
                {
                    fieldEditText.mInputText.requestFocus();
                    AppUtil.showKeyboard();
                }

                View.OnClickListener clickListener = fieldEditText.clickListener;
                if (clickListener != null)
                {
                    clickListener.onClick(it);
                }

                return;
            }
            case 1:
            {
                FieldEditText fieldEditText = (FieldEditText) viewGroup;
                if (fieldEditText.focusOnClick)
                {
                    fieldEditText.mInputText.requestFocus();
                    AppUtil.showKeyboard();
                }

                View.OnClickListener clickListener = fieldEditText.clickListener;
                if (clickListener != null)
                {
                    clickListener.onClick(it);
                }

                return;
            }
            default:
            {
                // Any other id shows the badge's spinner, passing true exactly when its count view
                // is visible.
                BadgeWithCountView badgeView = (BadgeWithCountView) viewGroup;
                badgeView.showSpinner(badgeView.countView.getVisibility() == View.VISIBLE);
                return;
            }
        }
    }
}
