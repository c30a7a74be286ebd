/*
 * An AbsSavedState that only passes its superState to the parent constructor and adds no fields.
 */
package app.state;

import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ViewSavedState extends AbsSavedState {
    public ViewSavedState(Parcelable superState) {
        super(superState);
    }
}
