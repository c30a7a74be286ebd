/*
 * Packs four different zero-argument callbacks into one Function0, with kind choosing which one
 * invoke runs on the stored receiver and argument. Kinds 0, 1 and the default branch pass the
 * argument to a listener or a fragment method and return Unit. Kind 2 installs a module into
 * KotlinBuiltIns and returns null.
 */
package app.compose.lambdas;

import com.syrino.android.data.models.Tag;
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel;
import com.syrino.android.features.gamification.data.GiftTransactionData;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

public final class DeferredCallback implements Function0 {

    /**
     * Selects the branch in invoke. 0, 1 and 2 have explicit branches, and any other value,
     * including a negative one, falls to the space-selection branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * Takes its arguments as (receiver, argument, kind), the reverse order of the two-argument
     * constructor below.
     */
    public DeferredCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.receiver).invoke((BadgeBarItemModel) this.argument);
                return Unit.INSTANCE;
            case 1:
                ReceivedGiftsFragment.showGiftDetailDialog((ReceivedGiftsFragment) this.receiver, (GiftTransactionData) this.argument);
                return Unit.INSTANCE;
            case 2:
                ModuleDescriptorImpl moduleDescriptorImpl = (ModuleDescriptorImpl) this.receiver;
                KotlinBuiltIns kotlinBuiltIns = (KotlinBuiltIns) this.argument;
                // The module can be set only once. A second invoke against the same KotlinBuiltIns
                // throws AssertionError naming both the current and the new module, and the first
                // module stays in place.
                if (kotlinBuiltIns.builtInsModule == null) {
                    kotlinBuiltIns.builtInsModule = moduleDescriptorImpl;
                    return null;
                }
                throw new AssertionError("Built-ins module is already set: " + kotlinBuiltIns.builtInsModule + " (attempting to reset to " + moduleDescriptorImpl + ")");
            default:
                ((SpaceSelectionModel) this.receiver).getOnSpaceSelected().invoke((Tag) this.argument);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 2 and takes the built-ins first, storing the module in receiver so that invoke
     * reads it from there.
     */
    public DeferredCallback(KotlinBuiltIns kotlinBuiltIns, ModuleDescriptorImpl moduleDescriptorImpl) {
        this.kind = 2;
        this.argument = kotlinBuiltIns;
        this.receiver = moduleDescriptorImpl;
    }
}
