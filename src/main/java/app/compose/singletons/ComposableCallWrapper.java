/*
 * Holds the arguments of one call to one of three composables and repeats that call when invoked
 * with a Composer. Each constructor fixes a kind and stores its arguments in shared slots, and
 * invoke uses that kind to choose the target and cast the slots back. The slot meanings change by
 * kind, so a constructor and its invoke branch must stay in step.
 */
package app.compose.singletons;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.features.profile.screens.SharedProfileComposablesKt;
import com.syrino.android.ui.components.PillButtonKt;
import com.syrino.android.ui.compose.components.text.TextComponentKt;
import com.syrino.android.ui.compose.components.text.TextModel;

import java.util.Collection;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableCallWrapper implements Function2 {
    /**
     * 0 means TextComponent, 1 means FlowRowWithTitle, and any other value means PillButton; only
     * the constructors set it.
     */
    public final int kind;
    public final Object primaryArg;
    public final Object secondaryArg;
    public final Object tertiaryArg;
    public final Function onAction;
    public final Function content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    // TextComponent factory
    public ComposableCallWrapper(TextModel m, MNTextStyle s, Modifier mod,
                                 Function1 onLinkClicked, Function0 onClick, Function0 onLongPress,
                                 int changed, int defaults) {
        // Slots for kind 0: primaryArg holds the model, secondaryArg the style, tertiaryArg the
        // link-click function, onAction the click, and content the long-press function.
        this.kind = 0;
        this.primaryArg = m;
        this.secondaryArg = s;
        this.modifier = mod;
        this.tertiaryArg = onLinkClicked;
        this.onAction = onClick;
        this.content = onLongPress;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    // FlowRowWithTitle factory
    public ComposableCallWrapper(MNString title, MNString desc, Collection items,
                                 Function3 itemUi, Function2 helperLine, Modifier mod,
                                 int changed, int defaults) {
        // Slots for kind 1: tertiaryArg holds the item collection, onAction the per-item
        // Function3, and content the helper-line Function2.
        this.kind = 1;
        this.primaryArg = title;
        this.secondaryArg = desc;
        this.tertiaryArg = items;
        this.onAction = itemUi;
        this.content = helperLine;
        this.modifier = mod;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    // PillButton factory
    public ComposableCallWrapper(Function0 onClick, Modifier mod, MNColor bgColor,
                                 Shape shape, PaddingValues padding, Function3 content,
                                 int changed, int defaults) {
        // Slots for kind 2: primaryArg holds the background color, secondaryArg the shape,
        // tertiaryArg the padding, and content the Function3 body.
        this.kind = 2;
        this.onAction = onClick;
        this.modifier = mod;
        this.primaryArg = bgColor;
        this.secondaryArg = shape;
        this.tertiaryArg = padding;
        this.content = content;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    @Override
    public final Object invoke(Object o, Object p2) {
        final Composer p0 = (Composer) o;
        // The incoming int is read but not used; each call is rebuilt only from the stored flags.
        int p1 = (Integer) p2;

        switch (this.kind) {
            case 0: {
                // The stored changed flags get their low bit set and go through
                // updateChangedFlags, while the default mask is passed unchanged; for example, a
                // stored value of 6 is handed on as 7.
                TextComponentKt.TextComponent((TextModel) this.primaryArg, (MNTextStyle) this.secondaryArg, this.modifier, (Function1) this.tertiaryArg, (Function0) this.onAction, (Function0) this.content, p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                // The casts undo the kind-1 slot layout, so a change to that constructor must
                // change these casts too.
                SharedProfileComposablesKt.FlowRowWithTitle((MNString) this.primaryArg, (MNString) this.secondaryArg, (Collection) this.tertiaryArg, (Function3) this.onAction, (Function2) this.content, this.modifier, p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here, so an unexpected kind is treated as a
            // PillButton call.
            default: {
                PillButtonKt.PillButton((Function0) this.onAction, this.modifier, (MNColor) this.primaryArg, (Shape) this.secondaryArg, (PaddingValues) this.tertiaryArg, (Function3) this.content, p0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
