/*
 * Captures every argument of one button-row call so the Compose runtime can run that call again
 * later. The constructor stores the callbacks, modifier, shape, colours, arrangement, alignment,
 * content lambdas and two flag ints. invoke replays them into
 * ButtonRowComponentKt.ButtonRowComponent with the Composer it is given. All fields are final, so
 * each re-run uses exactly the values from the original call.
 */
package app.compose.buttons;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.component.button.ButtonRowComponentKt;
import com.syrino.android.app.models.colors.MNColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonRowComposable implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final Shape shape;
    public final MNColor containerColor;
    public final MNColor contentColor;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final Function1 itemContent;
    public final Function3 rowContent;
    /**
     * Change bits recorded at the original call; invoke adjusts them before reuse instead of
     * passing them on unchanged.
     */
    public final int changedFlags;
    /**
     * Mask of parameters left at their defaults; forwarded untouched on every re-run.
     */
    public final int defaultFlags;

    public ButtonRowComposable(Function0 onClick, Modifier modifier, Shape shape, MNColor containerColor, MNColor contentColor, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Function1 itemContent, Function3 rowContent, int changedFlags, int defaultFlags) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.itemContent = itemContent;
        this.rowContent = rowContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The first argument is the Composer. The second must be an Integer, which is unboxed only as
     * a type check; its value is ignored, and any other type throws ClassCastException. Always
     * returns Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        Shape shape = this.shape;
        MNColor containerColor = this.containerColor;
        MNColor contentColor = this.contentColor;
        Arrangement.Horizontal horizontalArrangement = this.horizontalArrangement;
        Alignment.Vertical verticalAlignment = this.verticalAlignment;
        Function1 itemContent = this.itemContent;
        Function3 rowContent = this.rowContent;
        // Sets the low bit of the stored change flags and passes the result through
        // updateChangedFlags, so the re-run carries adjusted bits rather than the ones captured at
        // construction.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        ButtonRowComponentKt.ButtonRowComponent(onClick, modifier, shape, containerColor, contentColor, horizontalArrangement, verticalAlignment, itemContent, rowContent, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
