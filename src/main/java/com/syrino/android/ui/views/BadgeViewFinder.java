/*
 * Supplies one child view of a BadgeView on demand, as a Kotlin Function0 whose invoke result
 * depends on the selector fixed at construction.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrino.android.R;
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

    @Override
    public final Object invoke()
    {
        View view = this.badgeView;
        // Selectors 0 to 4 map to the layout, avatar, left icon, title and right icon, and every
        // other value, negative ones included, yields the right border layout. A found view of
        // another type throws ClassCastException, while an absent id returns null.
        switch (this.id)
        {
            case 0:
                return (LinearLayout) view.findViewById(R.id.badge_layout);
            case 1:
                return (AsyncCircularImageView) view.findViewById(R.id.avatar_image_view);
            case 2:
                return (IconView) view.findViewById(R.id.left_icon_image_view);
            case 3:
                return (CustomTextView) view.findViewById(R.id.title_text_view);
            case 4:
                return (IconView) view.findViewById(R.id.right_icon_image_view);
            default:
                return (FrameLayout) view.findViewById(R.id.right_border_layout);
        }
    }
}
