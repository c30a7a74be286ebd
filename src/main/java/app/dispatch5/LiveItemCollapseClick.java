/*
 * A click listener that sets the collapse state of a live item through the model of the component
 * it was built with; the mode chosen at construction decides the value passed.
 */
package app.dispatch5;

import android.view.View;

import com.syrino.android.features.live.components.GlobalLiveItemComponent;
import com.syrino.android.features.live.components.GlobalLiveItemModel;

public final class LiveItemCollapseClick implements View.OnClickListener {
    public final int mode;
    public final GlobalLiveItemComponent component;

    public LiveItemCollapseClick(GlobalLiveItemComponent globalLiveItemComponent, int i) {
        this.mode = i;
        this.component = globalLiveItemComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GlobalLiveItemComponent globalLiveItemComponent = this.component;
        // Mode 0 passes false to toggleCollapsed, and every other mode passes true, so the
        // listener always sets a fixed value rather than flipping the current one.
        switch (mode) {
            case 0:
                ((GlobalLiveItemModel) globalLiveItemComponent.getModel()).toggleCollapsed(false);
                break;
            default:
                ((GlobalLiveItemModel) globalLiveItemComponent.getModel()).toggleCollapsed(true);
                break;
        }
    }
}
