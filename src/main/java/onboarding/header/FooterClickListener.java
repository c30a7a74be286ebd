/*
 * Click listener for the internal onboarding footer. Each instance forwards clicks to the
 * component's model as a back (variant 0), action (variant 1) or next (any other variant) signal;
 * the clicked View is not used.
 */
package onboarding.header;

import android.view.View;

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent;

public final class FooterClickListener implements View.OnClickListener {
    public final InternalOnboardingFooterComponent component;
    // Selects which footer button this listener handles
    public final int variant;

    public FooterClickListener(InternalOnboardingFooterComponent internalOnboardingFooterComponent, int n) {
        this.variant = n;
        this.component = internalOnboardingFooterComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            // Variant 2 and any value other than 0 or 1 end here as the next button.
            default: {
                this.component.model.signalNextButtonClicked();
                break;
            }
            case 1: {
                this.component.model.signalActionButtonClicked();
                break;
            }
            case 0: {
                this.component.model.signalBackButtonClicked();
            }
        }
    }
}
