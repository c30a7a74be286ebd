package com.syrino.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

/**
 * Looks up one of the badge's child views, selected by id
 */
public final class BadgeViewFinder implements Function0
{
    public final int id;
    public final BadgeView badgeView;

    public BadgeViewFinder(BadgeView badgeView, int id)
    {
        this.id = id;
        this.badgeView = badgeView;
    }

    /**
     * Looks up the child for this id on each call; ids 0 to 4 map to fixed views and any other id
     * falls back to the frame layout.
     */
    @Override
    public final Object invoke()
    {
        View view = this.badgeView;
        switch (this.id)
        {
            case 0:
                return (LinearLayout) view.findViewById(2131362216);
            case 1:
                return (AsyncCircularImageView) view.findViewById(2131361958);
            case 2:
                return (IconView) view.findViewById(2131362731);
            case 3:
                return (CustomTextView) view.findViewById(2131363476);
            case 4:
                return (IconView) view.findViewById(2131363146);
            default:
                return (FrameLayout) view.findViewById(2131363145);
        }
    }
}
