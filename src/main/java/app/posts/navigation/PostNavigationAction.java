/*
 * Wraps a PostNavigationBuilder as a runnable action whose behaviour is chosen by kind. For kind
 * 0, a card that is not a course item opens directly as a post. A course item opens only once its
 * owning space is valid; otherwise the space is refreshed first, with two PostNavigationCallback
 * objects of kinds 1 and 2 handed to the refresh. Any other kind forwards to the builder's
 * onSuccess.
 */
package app.posts.navigation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.feed.navigation.PostNavigationBuilder;

import java.io.Serializable;

public final class PostNavigationAction implements MNAction, Serializable {
    // 0 opens the post, any other value reports success to the builder
    public final int kind;

    public final PostNavigationBuilder builder;

    public PostNavigationAction(PostNavigationBuilder postNavigationBuilder, int i) {
        this.kind = i;
        this.builder = postNavigationBuilder;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                PostNavigationBuilder postNavigationBuilder = this.builder;
                // Only a course item reaches the space check below; any other card goes straight
                // to navigateToPost.
                if (!postNavigationBuilder.postCard.isNotCourseItem()) {
                    OwnableSpace.Companion companion = OwnableSpace.Companion;
                    // A refresh happens when the cached space is not valid or when
                    // forceRefreshCourse is set, so even a valid cached space is refreshed under
                    // that flag.
                    if (!companion.get(postNavigationBuilder.postCard.getOwningSpaceId()).isValid() || postNavigationBuilder.forceRefreshCourse) {
                        // Returns without opening anything; what happens next is left to the two
                        // callbacks.
                        companion.refresh(FragmentNavigator.getCurrentFragment(), postNavigationBuilder.postCard.getOwningSpaceId(), new PostNavigationCallback(postNavigationBuilder, 1), new PostNavigationCallback(postNavigationBuilder, 2));
                        return;
                    } else {
                        postNavigationBuilder.openCard();
                        return;
                    }
                }
                postNavigationBuilder.navigateToPost();
                return;
            default:
                this.builder.onSuccess();
                return;
        }
    }
}
