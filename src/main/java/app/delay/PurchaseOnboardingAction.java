/*
 * A purchase step in onboarding, built as two pairs of stages. Kind 0 registers a kind-1 copy and
 * kind 2 registers a kind-3 copy with the payment controller's buy-or-cancel callback. The second
 * stage of each pair enables navigation on the fragment and invokes the stored action. Unlike the
 * payment variant, no model is moved forward.
 */
package app.delay;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;

import timber.log.Timber;

public final class PurchaseOnboardingAction implements MNAction, Serializable {
    public final int kind;
    public final MBFragment fragment;
    public final MNAction action;

    public PurchaseOnboardingAction(MBFragment fragment, MNAction action, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                // The registered copy keeps the same fragment and action, so its second stage acts
                // on the same screen.
                PaymentController.Companion.onBundleBuyOrCancel(new PurchaseOnboardingAction(this.fragment, this.action, 1));
                return;
            case 1:
                Timber.Forest.d("Purchase Successful. Proceeding with Onboarding...");
                // Navigation is enabled before the action runs.
                this.fragment.setCanNavigate(true);
                MNCallback.safeInvoke(this.action);
                return;
            case 2:
                // Kind 2 mirrors kind 0 but registers a kind-3 copy.
                PaymentController.Companion.onBundleBuyOrCancel(new PurchaseOnboardingAction(this.fragment, this.action, 3));
                return;
            // This covers kind 3 and any other value not listed above. It does the same work as
            // kind 1.
            default:
                Timber.Forest.d("Purchase Successful. Proceeding with Onboarding...");
                this.fragment.setCanNavigate(true);
                MNCallback.safeInvoke(this.action);
        }
    }
}
