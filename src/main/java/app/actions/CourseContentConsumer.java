/*
 * Handles values delivered to the course content screen, with kind deciding what the value is and
 * which fragment state it updates. Kind 0 turns the next-post result into the post navigation card
 * and swaps that card in for the member placeholder. Kinds 1, 2 and 6 react to command errors, and
 * kinds 3 to 5 handle menu, attribution and video clicks. Kind 5 starts video playback with a
 * consumer of kind 7, whose default branch stores the returned key in videoResultKey.
 */
package app.actions;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.MorePostsData;
import com.syrino.android.data.json.PersonTinyData;
import com.syrino.android.data.json.webui.JSVideoSourceData;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.course.screens.CourseContentFragment;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.constants.PostNavigationCardStyle;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.media.video.VideoManager;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.utils.DialogHelper;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class CourseContentConsumer implements MNConsumer, Serializable {

    /**
     * Sets the expected type of the acceptThrows value: kind 0 expects MorePostsData, kinds 1, 2
     * and 6 a CommandError, 3 an IconGutterModel, 4 an AttributionModel, 5 a JSVideoSourceData and
     * any other kind a String.
     */
    public final int kind;
    public final CourseContentFragment fragment;

    public CourseContentConsumer(CourseContentFragment courseContentFragment, int i) {
        this.kind = i;
        this.fragment = courseContentFragment;
    }

    @Override
    public final void acceptThrows(Object obj) {
        CourseContentFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                MorePostsData morePostsData = (MorePostsData) obj;
                fragment.getClass();
                PostCard create = PostCard.create(morePostsData.next);
                // An empty next list drives three choices below: the locked-lesson message, no
                // click listener and the LAST style.
                boolean isEmpty = morePostsData.next.isEmpty();
                PostNavigationCardModel postNavigationCardModel = fragment.postNavigationModel;
                if (!isEmpty) {
                    // The unlock date is looked up for the next post shown in the title.
                    String postUnlockDate = fragment.space.getCourseFeature().getPostUnlockDate(create.getPostId());
                    postNavigationCardModel.setPostTitle(create.getPostTitle());
                    postNavigationCardModel.setTimeUnlockedAsSubtitle(postUnlockDate);
                    postNavigationCardModel.markDirty();
                } else {
                    fragment.space.getCourseFeature();
                    postNavigationCardModel.setMessage(MNString.fromStringRes(R.string.course_next_lesson_locked));
                }
                // The card component is built once and then reused, so a later result only updates
                // the shared postNavigationModel that it wraps.
                if (fragment.postNavigationCard == null) {
                    fragment.postNavigationCard = new PostNavigationCardComponent(postNavigationCardModel);
                }
                if (!isEmpty) {
                    fragment.postNavigationCard.setOnClickListener((MNConsumer) new DispatchConsumer(fragment, create, 0));
                    // The course feature decides locked or unlocked from the next post's id, so a
                    // next post can have its title shown and still be styled LOCKED.
                    if (fragment.space.getCourseFeature().isLocked(create.getPostId())) {
                        fragment.postNavigationCard.getCardModel().setStyle(PostNavigationCardStyle.LOCKED);
                    } else {
                        fragment.postNavigationCard.getCardModel().setStyle(PostNavigationCardStyle.UNLOCKED);
                    }
                } else {
                    fragment.postNavigationCard.getCardModel().setStyle(PostNavigationCardStyle.LAST);
                }
                // The card takes the placeholder's place in memberContainer before
                // renderAndPopulate runs, so the render already includes the navigation card.
                fragment.memberContainer.replaceChild(fragment.memberPlaceholder, fragment.postNavigationCard);
                fragment.renderAndPopulate();
                return;
            case 1:
                CommandError commandError = (CommandError) obj;
                // When loading fails, the placeholder stays where it is but is switched to style 0
                // before the screen renders again.
                fragment.memberPlaceholder.setStyle(0);
                fragment.renderAndPopulate();
                Timber.d(commandError.toString());
                return;
            case 2:
                CommandError commandError2 = (CommandError) obj;
                // The navigation model is set back to idle before the error dialog shows the
                // command's message.
                fragment.postNavigationModel.markIdle();
                DialogHelper.showErrorDialog(commandError2.getMessage());
                return;
            case 3:
                IconGutterModel iconGutterModel = (IconGutterModel) obj;
                DialogUtil.showRootMoreMenu(fragment.getContext(), fragment.card, 10, new CallbackConsumer(0));
                return;
            case 4:
                AttributionModel attributionModel = (AttributionModel) obj;
                // A count above 1 opens the instructors list for the space's course overview.
                // Otherwise the attributed user's profile opens by id.
                if (fragment.card.getAttributedUserCount() > 1) {
                    FragmentNavigator.showFragment(GeneralMembersListFragment.forCourseInstructors(fragment.card.getPost().attributionDisplayName, fragment.space.getId(), fragment.space.getCourseFeature().getOverviewId()));
                    return;
                }
                Object[] profileArgs = new Object[1];
                PersonTinyData attributedUser = fragment.card.getAttributedUser();
                profileArgs[0] = attributedUser.id;
                Timber.d("Launching Member Profile %s", profileArgs);
                FragmentNavigator.showFragment(ProfileFragment.createForUser(attributedUser.id));
                return;
            case 5:
                Object[] videoArgs = new Object[1];
                JSVideoSourceData jSVideoSourceData = (JSVideoSourceData) obj;
                fragment.getClass();
                videoArgs[0] = jSVideoSourceData.url;
                Timber.d("Video Link Clicked: %s", videoArgs);
                // The kind 7 consumer receives the video result and reaches the default branch,
                // which keeps the result as videoResultKey.
                VideoManager.launchForFragmentResult(fragment, VideoSource.createFromCard(fragment.space, fragment.card, jSVideoSourceData), new CourseContentConsumer(fragment, 7));
                return;
            case 6:
                CommandError commandError3 = (CommandError) obj;
                // A kind 6 error is answered by loading the posts again.
                fragment.loadPosts();
                return;
            default:
                fragment.videoResultKey = (String) obj;
                return;
        }
    }
}
