/*
 * Runs one of three actions on the course content fragment, chosen by kind. Kind 0 schedules the
 * navigation model to go idle after 200 ms, kind 1 reloads the posts and any other kind
 * repopulates the card.
 */
package app.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.course.screens.CourseContentFragment;

import java.io.Serializable;

public final class CourseContentAction implements MNAction, Serializable {

    public final int kind;
    public final CourseContentFragment fragment;

    public CourseContentAction(CourseContentFragment courseContentFragment, int i) {
        this.kind = i;
        this.fragment = courseContentFragment;
    }

    @Override
    public final void runThrows() {
        CourseContentFragment courseContentFragment = this.fragment;
        switch (this.kind) {
            case 0:
                courseContentFragment.getClass();
                // The delay runs through CourseContentRunnable kind 0, whose run marks
                // postNavigationModel idle.
                courseContentFragment.runWithDelay(new CourseContentRunnable(courseContentFragment, 0), 200L);
                return;
            case 1:
                courseContentFragment.loadPosts();
                return;
            default:
                courseContentFragment.populateCard();
                return;
        }
    }
}
