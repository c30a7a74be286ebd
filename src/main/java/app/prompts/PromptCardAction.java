/*
 * Serializable MNAction that, when run, either starts the checked animation of a large transition
 * prompt view for a prompt card or posts follow-up work on that view's root. Which one happens
 * depends on an int code fixed at construction.
 */
package app.prompts;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard;
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView;

import app.support.lambdas.ViewBindingSupplier;

import java.io.Serializable;

public final class PromptCardAction implements MNAction, Serializable {

    public final int uriComponents;
    public final LargeTransitionPromptView spaceComposite;
    public final LargeIndividualPromptCard navigator;

    public PromptCardAction(LargeTransitionPromptView spaceComposite,
                            LargeIndividualPromptCard navigator,
                            int uriComponents) {
        this.uriComponents = uriComponents;
        this.spaceComposite = spaceComposite;
        this.navigator = navigator;
    }

    @Override
    public void runThrows() {
        // Code 0 calls LargeTransitionPromptView.startCheckedAnimation with both stored objects.
        // Any other value hands safePost the view binding's root, a ViewBindingSupplier built from
        // the card with code 16, and 2000L.
        switch (uriComponents) {
            case 0:
                LargeTransitionPromptView.startCheckedAnimation(this.spaceComposite, this.navigator);
                return;
            default:
                ViewKt.safePost(this.spaceComposite.binding.getRoot(),
                        new ViewBindingSupplier(this.navigator, 16),
                        2000L);
        }
    }
}
