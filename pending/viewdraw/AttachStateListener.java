/*
 * Reacts to a view being attached to or detached from its window on behalf of one of several
 * owners, with kind picking the owner's type and target holding it. Kind 0 registers a first-draw
 * listener once and then unhooks itself. Kinds 1 and 2 act only on detach, removing a menu popup's
 * global layout listener. Kind 3 forwards both events to a component, and every other kind adds
 * and removes a touch exploration listener for an end compound layout. Both callbacks use the same
 * kind, so target must have the matching type for both.
 */
package viewdraw;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.StandardMenuPopup;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.textfield.EndCompoundLayout;
import com.google.firebase.perf.util.FirstDrawDoneListener;
import com.syrino.android.ui.components.todo.base.BaseComponent;

/** Attach state callbacks for several owners, chosen by kind. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Values outside 0 to 3 take the touch exploration branch in both callbacks.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(Object requiredSticky, int kind) {
        this.kind = kind;
        this.target = requiredSticky;
    }

    // The menu popups do nothing when their view gets attached.
    private final void onCascadingMenuAttached(View view) {}

    private final void onStandardMenuAttached(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            default: {
                EndCompoundLayout endCompoundLayout = (EndCompoundLayout)this.target;
                AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationStateChangeListener = endCompoundLayout.touchExplorationStateChangeListener;
                if (touchExplorationStateChangeListener == null) return;
                AccessibilityManager accessibilityManager = endCompoundLayout.accessibilityManager;
                if (accessibilityManager == null) return;
                // The listener is added only when both it and the manager exist and the layout is
                // still attached when this runs. Detaching removes it under the same null checks
                // but without the attachment check.
                if (!ViewCompat.isAttachedToWindow(endCompoundLayout)) return;
                AccessibilityManagerCompat.addTouchExplorationStateChangeListener(accessibilityManager, touchExplorationStateChangeListener);
                return;
            }
            case 3: {
                ((BaseComponent)this.target).onComponentViewAttached();
                break;
            }
            case 2: 
            case 1: {
                break;
            }
            case 0: {
                // The draw listener is added on the first attach, and this listener then removes
                // itself, so a later reattach does not add the draw listener again.
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.addOnDrawListener((FirstDrawDoneListener)this.target);
                view.removeOnAttachStateChangeListener(this);
                break;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            default: {
                EndCompoundLayout endCompoundLayout = (EndCompoundLayout)this.target;
                AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationStateChangeListener = endCompoundLayout.touchExplorationStateChangeListener;
                if (touchExplorationStateChangeListener == null) return;
                AccessibilityManager accessibilityManager = endCompoundLayout.accessibilityManager;
                if (accessibilityManager == null) return;
                AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(accessibilityManager, touchExplorationStateChangeListener);
                return;
            }
            case 3: {
                ((BaseComponent)this.target).onComponentViewDetached();
                break;
            }
            case 2: {
                StandardMenuPopup standardMenuPopup = (StandardMenuPopup)this.target;
                ViewTreeObserver viewTreeObserver = standardMenuPopup.mTreeObserver;
                if (viewTreeObserver != null) {
                    // A stored observer that is no longer alive throws when used, so it is
                    // replaced with the view's current observer before the global layout listener
                    // is removed.
                    if (!viewTreeObserver.isAlive()) {
                        standardMenuPopup.mTreeObserver = view.getViewTreeObserver();
                    }
                    standardMenuPopup.mTreeObserver.removeGlobalOnLayoutListener(standardMenuPopup.mGlobalLayoutListener);
                }
                // The listener removes itself on detach, so it fires once per registration.
                view.removeOnAttachStateChangeListener(this);
                break;
            }
            case 1: {
                CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup)this.target;
                ViewTreeObserver viewTreeObserver = cascadingMenuPopup.mTreeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        cascadingMenuPopup.mTreeObserver = view.getViewTreeObserver();
                    }
                    cascadingMenuPopup.mTreeObserver.removeGlobalOnLayoutListener(cascadingMenuPopup.mGlobalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                break;
            }
            case 0: {
                // Covers a view that is detached before it was ever attached, so this listener
                // does not stay registered.
                view.removeOnAttachStateChangeListener(this);
                break;
            }
        }
    }
}
