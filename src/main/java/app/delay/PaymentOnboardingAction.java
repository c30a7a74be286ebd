/*
 * A payment step in onboarding that works in two stages. Kind 0 registers a kind-1 copy with the
 * payment controller's buy-or-cancel callback. When the kind-1 copy runs, it logs, allows
 * navigation, moves the model forward and invokes the stored action.
 */
package app.delay;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;

import timber.log.Timber;

public final class PaymentOnboardingAction implements MNAction, Serializable {
    public final int kind;
    public final MBFragment fragment;
    public final ExternalPaymentFragmentModel model;
    public final MNAction action;

    public PaymentOnboardingAction(MBFragment fragment, ExternalPaymentFragmentModel model, MNAction action, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.model = model;
        this.action = action;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                // The copy carries the same fragment, model and action, so the second stage acts
                // on the same screen.
                PaymentController.Companion.onBundleBuyOrCancel(new PaymentOnboardingAction(this.fragment, this.model, this.action, 1));
                return;
            // Any kind other than 0 takes this path.
            default:
                Timber.Forest.d("Purchase Successful. Proceeding with Onboarding...");
                // Navigation is enabled before goForward, so the move forward is allowed.
                this.fragment.setCanNavigate(true);
                this.model.goForward();
                // safeInvoke wraps the follow-up action after onboarding advances.
                MNCallback.safeInvoke(this.action);
        }
    }
}
