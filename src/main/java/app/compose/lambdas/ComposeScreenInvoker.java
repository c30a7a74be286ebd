/*
 * Replays one of five composable calls with five stored arguments, chosen by kind, when invoked
 * with a Composer and an Integer. Each branch casts first through fifth to its composable's
 * parameter types, derives the changed flags from the stored mask, passes the stored defaults
 * unchanged and returns Unit. The targets are the badge bar, the game center screen, the private
 * responses screen, the drawer text and the media attachment component.
 */
package app.compose.lambdas;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState;
import com.syrino.android.features.drawer.components.SharedComponentsKt;
import com.syrino.android.features.gamification.models.GameCenterScreenModel;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponentKt;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarStyle;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponentKt;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentStyle;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenInvoker implements Function2 {

    /**
     * Selects the target: 0 is the badge bar, 1 the game center screen, 2 private responses, 3
     * drawer text, and any other value the media attachment component.
     */
    public final int kind;
    /**
     * first to fifth are untyped and are cast only inside invoke, so an object of the wrong type
     * for the chosen kind fails with ClassCastException on the call, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Changed-parameter mask captured from the original call. invoke sets its lowest bit before
     * passing it through updateChangedFlags.
     */
    public final int changed;
    /**
     * Default-parameter mask, handed on as is so that the replayed call treats the same parameters
     * as defaulted.
     */
    public final int defaults;

    public ComposeScreenInvoker(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        int changed = this.changed;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For example, a stored changed of 6 becomes 7 before updateChangedFlags
                // normalises it. Every branch repeats this step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BadgeBarComponentKt.BadgeBarComponent((BadgeBarModel) first, (Modifier) second, (BadgeBarStyle) third, (Function1) fourth, (Function0) fifth, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                GameCenterScreenKt.GameCenterScreen((GameCenterScreenModel) first, (PaddingValues) second, (PersonState) third, (SupplementalDataState) fourth, (Function0) fifth, composer2, updateChangedFlags2, this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                CustomFieldsPageableModel customFieldsPageableModel = PrivateResponsesScreenKt.getSampleFieldsModel();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                PrivateResponsesScreenKt.PrivateResponsesScreen((LazyListState) first, (InfiniteLoadingModel) second, (CustomFieldsPageableModel) third, (Function1) fourth, (CustomFieldScrollTargetState) fifth, composer3, updateChangedFlags3, this.defaults);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                float smallIconSize = SharedComponentsKt.getSMALL_ICON_SIZE();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SharedComponentsKt.DrawerText((MNString) first, (Modifier) second, (TextStyle) third, (FontWeight) fourth, (MNColor) fifth, composer4, updateChangedFlags4, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // third and fourth are both cast to MediaAttachmentClickHandler, so the casts
                // cannot tell them apart if they are swapped at construction.
                MediaAttachmentComponentKt.MediaAttachmentComponent((MediaAttachmentModel) first, (Modifier) second, (MediaAttachmentClickHandler) third, (MediaAttachmentClickHandler) fourth, (MediaAttachmentStyle) fifth, composer5, updateChangedFlags5, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
