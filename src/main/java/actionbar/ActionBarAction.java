/*
 * Runs one of three feed action-bar behaviors chosen by type. Type 0 shows a dark loading dialog
 * and then asks the post card model to delete the post, passing handlers built with 27. Type 1
 * cheers. Any other type clears the cheer-in-progress flag and re-renders the component.
 */
package actionbar;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import errors.ErrorConsumer;
import results.PostDeletedAction;

public final class ActionBarAction implements MNAction, Serializable
{
    public final int type;
    public final ActionBarComponent component;

    public ActionBarAction(ActionBarComponent component, int type)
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
                // The dialog is shown before the delete request starts, so it is already up while
                // the request runs.
                LoadingDialog.showDark();
                component.getModel().getPostCardModel().delete(
                        component,
                        new PostDeletedAction(27),
                        new ErrorConsumer(27));
                break;

            case 1:
                component.cheer();
                break;

            // Every type other than 0 and 1 lands here, including negative values.
            default:
                component.setCheerInProgress(false);
                component.renderAndPopulate();
        }
    }
}
