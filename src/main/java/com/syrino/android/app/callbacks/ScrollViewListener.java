/*
 * Gets the new x/y and previous x/y scroll positions of a CustomHorizontalScrollView.
 */
package com.syrino.android.app.callbacks;

import com.syrino.android.ui.views.CustomHorizontalScrollView;

public interface ScrollViewListener {
    void onScrollChanged(CustomHorizontalScrollView scrollView,
                         int x, int y, int oldX, int oldY);
}
