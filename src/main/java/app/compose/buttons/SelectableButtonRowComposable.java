/*
 * Captures every argument of one selectable button-row call, including its selection callback and
 * selected state, so the Compose runtime can run it again. invoke replays the values into
 * SelectableButtonRowComponentKt.SelectableButtonRowComponent with the Composer it receives.
 * Unlike the plain button row, it carries two change-flag words plus a defaults mask, and each
 * word is adjusted separately. All fields are final, so every re-run sees the values from
 * construction.
 */
package app.compose.buttons;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.component.button.SelectableButtonRowComponentKt;
import com.syrino.android.app.models.colors.MNColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SelectableButtonRowComposable implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function0 onSelect;
    /**
     * Selection state fixed at construction; a re-run always renders with this value, so showing a
     * different selection needs a new instance.
     */
    public final boolean selected;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final Shape shape;
    public final MNColor containerColor;
    public final MNColor contentColor;
    public final Function1 itemContent;
    public final Function3 rowContent;
    /**
     * First change-flag word; only this word gets the low bit ORed in before updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Second change-flag word; it goes through updateChangedFlags with no bit added.
     */
    public final int changedFlags1;
    public final int defaultFlags;

    public SelectableButtonRowComposable(Function0 onClick, Modifier modifier, Function0 onSelect, boolean selected, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Shape shape, MNColor containerColor, MNColor contentColor, Function1 itemContent, Function3 rowContent, int changedFlags, int changedFlags1, int defaultFlags) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.selected = selected;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.itemContent = itemContent;
        this.rowContent = rowContent;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Unboxes the Integer second argument only as a check and ignores its value; a non-Integer
     * throws ClassCastException. The Composer comes from the first argument, and the result is
     * always Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        Function0 onSelect = this.onSelect;
        boolean selected = this.selected;
        Arrangement.Horizontal horizontalArrangement = this.horizontalArrangement;
        Alignment.Vertical verticalAlignment = this.verticalAlignment;
        Shape shape = this.shape;
        MNColor containerColor = this.containerColor;
        MNColor contentColor = this.contentColor;
        Function1 itemContent = this.itemContent;
        Function3 rowContent = this.rowContent;
        // The first word is adjusted here, the second is converted inline in the call below, and
        // defaultFlags is forwarded exactly as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SelectableButtonRowComponentKt.SelectableButtonRowComponent(onClick, modifier, onSelect, selected, horizontalArrangement, verticalAlignment, shape, containerColor, contentColor, itemContent, rowContent, composer, updateChangedFlags, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
