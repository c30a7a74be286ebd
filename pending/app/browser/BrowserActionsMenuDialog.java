/*
 * Shows the Browser Actions fallback menu view in a dialog whose show, dismiss and touch-down
 * paths all go through animateVisibility. That method scales the anchor view between 0 and 1 and
 * attaches a DismissAnimatorListener built with this dialog and the grow flag. The overridden
 * dismiss only starts the shrink; dismissImmediately is the path that reaches Dialog.dismiss
 * directly.
 */
package app.browser;

import animation.DismissAnimatorListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.browser.browseractions.BrowserActionsFallbackMenuView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

// Dialog holding the Browser Actions fallback menu, which scales in on show and out on dismiss.
public final class BrowserActionsMenuDialog extends Dialog {
    public final BrowserActionsFallbackMenuView anchorView;

    public BrowserActionsMenuDialog(final Context context, final BrowserActionsFallbackMenuView anchorView) {
        super(context);
        this.anchorView = anchorView;
    }

    // Dismisses the dialog right away, without the shrink animation.
    public static void dismissImmediately(final BrowserActionsMenuDialog dialog) {
        dialog.superDismiss();
    }

    @Override
    public void show() {
        // Color 0 is fully transparent, so the window draws no backdrop behind the menu view.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The scale is set to 0 before super.show, so the view never appears at full size first.
        animateVisibility(true /* grow */);
        super.show();
    }

    @Override
    public void dismiss() {
        animateVisibility(false /* shrink */);
    }

    /**
     * A down event that the menu's own views did not consume starts the shrink and is consumed;
     * every other action returns false.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animateVisibility(false /* shrink */);
            return true;
        }

        return false;
    }

    public void animateVisibility(final boolean grow) {
        final float from = grow ? 0.f : 1.f;
        final float to = grow ? 1.f : 0.f;

        // Growing takes 250 ms and shrinking takes 150 ms.
        final long duration = grow ? 250L : 150L;

        // Resetting the start scale makes each run begin from a fixed end state; for example, a
        // shrink started mid-grow first jumps to 1.
        anchorView.setScaleX(from);
        anchorView.setScaleY(from);

        anchorView
            .animate()
            .scaleX(to)
            .scaleY(to)
            .setDuration(duration)
            .setInterpolator(new LinearOutSlowInInterpolator())
            .setListener(new DismissAnimatorListener(BrowserActionsMenuDialog.this, grow, 2))
            .start();
    }

    /**
     * Exposes Dialog.dismiss to the static helper, bypassing the animated override above.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
