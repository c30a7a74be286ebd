/*
 * Captures every argument of one button or popup composable call and replays it when invoked with
 * a Composer, so the call can be re-run later as a (Composer, Integer) lambda. Which of the three
 * constructors is used fixes kind, and each constructor takes its parameters in the callee's own
 * order. The fields are shared across kinds, with style and interactionSource typed as Object so
 * they can hold a different type per kind, and invoke casts them back before the call.
 */
package app.compose2;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.ui.compose.components.button.ButtonContainerLayoutKt;
import com.syrino.android.ui.compose.components.button.ButtonStyle;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle;
import com.syrino.android.ui.compose.components.popups.PopupLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonLayoutContent implements Function2 {
    // 0: ButtonContainerLayout, 1: SimpleButtonComponent, otherwise PopupLayout
    public final int kind;

    public final boolean enabled;
    public final boolean selected;
    public final Function3 content;
    /**
     * ButtonStyle for kind 0, SimpleButtonStyle for kind 1, and a second Function0 for kind 2.
     */
    public final Object style;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * MutableInteractionSource for kinds 0 and 1, MutableTransitionState for kind 2.
     */
    public final Object interactionSource;
    public final int changed;
    /**
     * Second mask, forwarded untouched; only changed gets bit 0 set and goes through
     * updateChangedFlags.
     */
    public final int extraChanged;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                ButtonContainerLayoutKt.ButtonContainerLayout(this.enabled, this.selected, (ButtonStyle) this.style, this.onClick, this.content, this.modifier, (MutableInteractionSource) this.interactionSource, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.extraChanged);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                SimpleButtonComponentKt.SimpleButtonComponent(this.content, this.onClick, (SimpleButtonStyle) this.style, this.modifier, this.enabled, this.selected, (MutableInteractionSource) this.interactionSource, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.extraChanged);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // For kind 2, onClick and style carry the constructor's first and second Function0
                // in that order, and enabled and selected fill PopupLayout's fifth and sixth
                // parameters whatever they mean there.
                PopupLayoutKt.PopupLayout(this.modifier, this.onClick, (Function0) this.style, (MutableTransitionState) this.interactionSource, this.enabled, this.selected, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.extraChanged);
                return Unit.INSTANCE;
        }
    }

    /**
     * Overload resolution on the parameter types picks the kind: a boolean first parameter selects
     * this kind 0 constructor, a Function3 first the kind 1 one, and a Modifier first the kind 2
     * one.
     */
    public ButtonLayoutContent(boolean z, boolean z2, ButtonStyle buttonStyle, Function0 function0, Function3 function3, Modifier modifier, MutableInteractionSource mutableInteractionSource, int i, int i2) {
        this.kind = 0;
        this.enabled = z;
        this.selected = z2;
        this.style = buttonStyle;
        this.onClick = function0;
        this.content = function3;
        this.modifier = modifier;
        this.interactionSource = mutableInteractionSource;
        this.changed = i;
        this.extraChanged = i2;
    }

    public ButtonLayoutContent(Function3 function3, Function0 function0, SimpleButtonStyle simpleButtonStyle, Modifier modifier, boolean z, boolean z2, MutableInteractionSource mutableInteractionSource, int i, int i2) {
        this.kind = 1;
        this.content = function3;
        this.onClick = function0;
        this.style = simpleButtonStyle;
        this.modifier = modifier;
        this.enabled = z;
        this.selected = z2;
        this.interactionSource = mutableInteractionSource;
        this.changed = i;
        this.extraChanged = i2;
    }

    public ButtonLayoutContent(Modifier modifier, Function0 function0, Function0 function02, MutableTransitionState mutableTransitionState, boolean z, boolean z2, Function3 function3, int i, int i2) {
        this.kind = 2;
        this.modifier = modifier;
        this.onClick = function0;
        this.style = function02;
        this.interactionSource = mutableTransitionState;
        this.enabled = z;
        this.selected = z2;
        this.content = function3;
        this.changed = i;
        this.extraChanged = i2;
    }
}
