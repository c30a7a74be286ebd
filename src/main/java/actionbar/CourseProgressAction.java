/*
 * Calls handleAction on the course-progress card, passing true when type is 0 and false for any
 * other type.
 */
package actionbar;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.CourseProgressCardComponent;

import java.io.Serializable;

public final class CourseProgressAction implements MNAction, Serializable
{
    public final int type;
    public final CourseProgressCardComponent component;

    public CourseProgressAction(CourseProgressCardComponent component, int type)
    {
        this.type = type;
        this.component = component;
    }

    @Override
    public final void runThrows()
    {
        switch (type)
        {
            case 0:
                component.handleAction(true);
                break;

            default:
                // Any non-zero type, negative included, takes this path.
                component.handleAction(false);
        }
    }
}
