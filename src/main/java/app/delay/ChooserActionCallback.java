/*
 * A no-argument callback that forwards to one of three static signal methods of the chooser
 * fragment. kind picks which one, and Unit is returned for Kotlin callers.
 */
package app.delay;

import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChooserActionCallback implements Function0 {
    public final int kind;
    public final ExternalChooserComposeFragment fragment;

    public ChooserActionCallback(ExternalChooserComposeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // 0 signals sign-in and 1 signals search. Every other value, not just 2, signals
        // create-network.
        switch(this.kind) {
            case 0:
                ExternalChooserComposeFragment.signalSignInClick(this.fragment);
                return Unit.INSTANCE;
            case 1:
                ExternalChooserComposeFragment.signalSearchClicked(this.fragment);
                return Unit.INSTANCE;
            default:
                ExternalChooserComposeFragment.signalCreateNetworkClicked(this.fragment);
                return Unit.INSTANCE;
        }
    }
}
