/*
 * Packs one of eight composable calls, with three captured arguments and a saved changed mask,
 * into a Function2 that Compose can call again later with a Composer and an Integer. A constructor
 * fixes the selector, the three objects and the mask. invoke picks the target by selector, casts
 * the objects to that target's parameter types, derives a new mask, calls the target and returns
 * Unit. Selectors 0 to 6 have their own cases, and any other value goes to FeatureSelectionScreen.
 * An object of the wrong type for its selector only fails, with ClassCastException, when invoke
 * runs.
 */
package app.compose.delegates;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel;
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreenKt;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownScreenKt;
import com.syrino.android.features.gamification.data.GiftDefinitionData;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.GeneratedAboutMeState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    /**
     * Chooses the target in invoke: 0 to 6 each name one call, and every other value falls to the
     * default case.
     */
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Changed mask saved at construction; invoke builds its mask from this, not from the Integer
     * it receives.
     */
    public final int flags;

    /**
     * Always sets selector 2, so objects built here only ever call ChatMessageAttribution, which
     * reads first, second and third in that same order.
     */
    public ComposableInvoker(ChatMessageScopeImpl first, Function0 second, ComposableLambda third, int flags) {
        this.selector = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        int flags = this.flags;
        int selector = this.selector;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (selector) {
            case 0: {
                // The unboxed value is discarded; the call only throws NullPointerException when
                // changedArg is null.
                changed.intValue();
                // ORs in bit 0 before the runtime's updateChangedFlags adjusts the mask, so saved
                // flags of 6 reach it as 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Note the order first, third, second; most cases pass third before second.
                CustomFieldsDrilldownScreenKt.CustomFieldsDrilldownScreen((Function2) first, (DrilldownSelectionModel) third, (Function0) second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SendGiftScreenKt.GiftSelection((List) first, (Function1) third, (GiftDefinitionData) second, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                // getClass here serves only as the null check that intValue gives in the other
                // cases.
                changed.getClass();
                MutableInteractionSource interactionSource = ChatMessageComponentKt.interactionSource;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ChatMessageComponentKt.ChatMessageAttribution((ChatMessageScopeImpl) first, (Function0) second, (ComposableLambda) third, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                SingleAvatarSize avatarSize = PersonScreenKt.avatarSize;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PersonScreenKt.CollapsingHeader((CollapsingToolbarState) first, (PersonState) third, (FollowButtonState) second, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                SingleAvatarSize avatarSize2 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ProfileEditScreenKt.firstLastName((User) first, (MutableState) third, (MutableState) second, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                SingleAvatarSize avatarSize3 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ProfileEditScreenKt.aboutMe((User) first, (MutableState) third, (GeneratedAboutMeState) second, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.getClass();
                SingleAvatarSize avatarSize4 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScrollState state = (ScrollState) third;
                Modifier modifier = (Modifier) second;
                ProfileEditScreenKt.editableFields((UserState.Success) first, state, modifier, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            }
            // Any selector outside 0 to 6, negative ones included, ends here.
            default: {
                changed.intValue();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FeatureSelectionScreenKt.FeatureSelectionScreen((FeatureSelectionModel) first, (AnimatedVisibilityScope) third, (SharedTransitionScope) second, composer, updateChangedFlags8);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Parameters come in the order first, flags, third, second, selector, unlike the fields; a
     * caller must put in the fourth slot the object its case reads from second, for example the
     * GiftDefinitionData for selector 1.
     */
    public ComposableInvoker(Object first, int flags, Object third, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }
}
