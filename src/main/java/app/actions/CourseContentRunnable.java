/*
 * Runs one of two deferred steps on the course content fragment. Kind 0 marks the post navigation
 * model idle, and any other kind scrolls to the section divider, passing true to
 * scrollToComponent.
 */
package app.actions;

import com.syrino.android.features.course.screens.CourseContentFragment;

public final class CourseContentRunnable implements Runnable {

    public final int kind;
    public final CourseContentFragment fragment;

    public CourseContentRunnable(CourseContentFragment courseContentFragment, int i) {
        this.kind = i;
        this.fragment = courseContentFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // This is the step CourseContentAction kind 0 schedules 200 ms after it runs.
                this.fragment.postNavigationModel.markIdle();
                return;
            default:
                CourseContentFragment courseContentFragment = this.fragment;
                courseContentFragment.scrollToComponent(courseContentFragment.sectionDivider, true);
                return;
        }
    }
}
