/*
 * Click listener that hands a stored list of members to a face explorer component so that it shows
 * them. Both variant branches make the same showMembersList call with the same list, so the
 * variant given to the constructor does not change what a click does.
 */
package app.feed.faces;

import android.view.View;

import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent;

import java.util.List;

public final class FaceExplorerListClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int variant;
    public final FaceExplorerComponent component;
    public final List members;

    public FaceExplorerListClickListener(FaceExplorerComponent component, List list, int i) {
        variant = i;
        this.component = component;
        members = list;
    }

    @Override
    public final void onClick(View view) {
        List members = this.members;
        FaceExplorerComponent component = this.component;
        switch (variant) {
            case 0:
                {
                    component.showMembersList(members);
                    return;
                }
            default:
                {
                    component.showMembersList(members);
                    return;
                }
        }
    }
}
