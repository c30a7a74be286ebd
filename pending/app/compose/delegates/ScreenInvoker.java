/*
 * Replays one of a fixed set of composable calls when the Compose runtime asks for a restart. Each
 * ScreenInvoker is built once with the callee's receiver or first parameter (target), its second
 * parameter (argument), the flags captured at the original call and a selector. None of these
 * change afterwards, and nothing is shared between instances. On each invoke the boxed mask is
 * unboxed, some cases read a static member of the callee's class, and the captured flags get bit 0
 * set and go through updateChangedFlags. The chosen composable then runs with target, argument,
 * the given composer and those flags, and every path that does not throw returns Unit.INSTANCE.
 */
package app.compose.delegates;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Person;
import com.syrino.android.data.models.User;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.gamification.models.SendGiftModel;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownScreenKt;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.profile.screens.YourProfileFragment;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import app.search.ui.SearchFieldDecorator;
import app.textfield.ComposedTextFieldDecorator;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Restart lambda shared by many composables: Compose calls it with the composer and a changed mask
 * to rerun one call, and selector picks which call. Each case casts target and argument to that
 * callee's parameter types, so a selector paired with objects of other types fails with
 * ClassCastException at invoke time, not at construction.
 */
public final class ScreenInvoker implements Function2 {
    /**
     * Fixed at construction. Values 0 through 27 have their own case; any other value falls to the
     * default case, which expects a SearchFieldDecorator target.
     */
    public final int selector;
    /**
     * For the fragment and decorator cases this is the object whose member composable is called.
     * For the top-level composables it is their first parameter: cases 8, 11 to 14, 16, 17, 19 to
     * 21 and 25. The same reference is passed on every rerun.
     */
    public final Object target;
    /**
     * This is the callee's second parameter, and its type depends on the selector. It is a
     * Function2 content lambda for every Screen and Decoration case, PaddingValues for
     * PaddedContent and BoxScope for OverlayContent. The top-level composables take a List,
     * Function4, MutableState, Function1, Function0, SimilaritiesState, Modifier or ScrollState.
     */
    public final Object argument;
    /**
     * The changed-parameter bits captured when the call was first made; they are replayed on every
     * rerun instead of the mask passed to invoke.
     */
    public final int flags;

    /**
     * Parameters arrive as target, argument, flags, selector, which is not the field order. Flags
     * and selector are both int, so swapping them still compiles. For example, new
     * ScreenInvoker(fragment, content, 6, 1) replays NotificationFragment.Screen with flags 6,
     * while (fragment, content, 1, 6) selects case 6 and casts the target to BadgeListFragment on
     * invoke.
     */
    public ScreenInvoker(Object target, Object argument, int flags, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
        this.flags = flags;
    }

    /**
     * The incoming changed value is only unboxed and never used. Every case derives its flags from
     * the captured field instead, so repeated invokes of one instance always feed the same value
     * into updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object argument = this.argument;
        Object target = this.target;
        int flags = this.flags;
        int selector = this.selector;
        // This cast runs before the switch, so a composer of the wrong type fails for every
        // selector, ahead of the per-case unboxing of the mask.
        Composer composer = (Composer) composerArg;
        // Casting null to Integer succeeds, so a null mask gets past this line and only fails at
        // the unboxing inside the chosen case. A mask that is not an Integer fails here.
        Integer changed = (Integer) changedArg;
        // Each case block ends in its own return, so no case falls through into the next.
        switch (selector) {
            case 0: {
                // Unboxing throws NullPointerException if the runtime passes a null mask, before
                // any casting of target or argument happens.
                changed.intValue();
                // Reading the companion forces the fragment class to initialize before Screen
                // runs; the local itself is never used.
                CustomFieldsDrilldownFragment.Companion companion = CustomFieldsDrilldownFragment.Companion;
                // Setting bit 0 forces this call to recompose even when its parameters look
                // unchanged, since the restart means its scope was invalidated. For example flags
                // 6 becomes 7 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((CustomFieldsDrilldownFragment) target).Screen((Function2) argument, composer, updateChangedFlags);
                // Function2 must return an object, so each successful replay returns Unit.INSTANCE
                // and the caller gets no other result.
                return Unit.INSTANCE;
            }
            // Case 1 has the same shape as case 0: unbox the mask, read the fragment's Companion,
            // set bit 0 of the captured flags, then call Screen on the target with the content
            // lambda.
            case 1: {
                changed.intValue();
                NotificationFragment.Companion companion2 = NotificationFragment.Companion;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((NotificationFragment) target).Screen((Function2) argument, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            // This case shares its target type with case 1 but calls OverlayContent. The argument
            // must therefore be the BoxScope receiver, not a content lambda, and handing case 2 a
            // Function2 fails the BoxScope cast.
            case 2: {
                changed.intValue();
                NotificationFragment.Companion companion3 = NotificationFragment.Companion;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((NotificationFragment) target).OverlayContent((BoxScope) argument, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                // Only touches the class so its static state is initialized; the value is
                // discarded.
                int stable = ExternalChooserComposeFragment.$stable;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ExternalChooserComposeFragment) target).Screen((Function2) argument, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            // Cases 4 and 5 repeat case 3 for ExternalSplashComposeFragment and
            // SplashChooserTransitionFragment, reading $stable rather than a Companion before
            // calling Screen.
            case 4: {
                changed.intValue();
                int stable2 = ExternalSplashComposeFragment.$stable;
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ExternalSplashComposeFragment) target).Screen((Function2) argument, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                int stable3 = SplashChooserTransitionFragment.$stable;
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((SplashChooserTransitionFragment) target).Screen((Function2) argument, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.intValue();
                BadgeListFragment.Companion companion4 = BadgeListFragment.Companion;
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((BadgeListFragment) target).Screen((Function2) argument, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            }
            case 7: {
                changed.intValue();
                SettingsPrivateResponsesFragment.Companion companion5 = SettingsPrivateResponsesFragment.Companion;
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((SettingsPrivateResponsesFragment) target).Screen((Function2) argument, composer, updateChangedFlags8);
                return Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                // Read only to initialize GameCenterScreenKt before GameCenterContent runs.
                Map map = GameCenterScreenKt.mappings;
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Target is the Person and argument the List; the two are not interchangeable in
                // this constructor.
                GameCenterScreenKt.GameCenterContent((Person) target, (List) argument, composer, updateChangedFlags9);
                return Unit.INSTANCE;
            }
            case 9: {
                changed.intValue();
                ReceivedGiftsFragment.Companion companion6 = ReceivedGiftsFragment.Companion;
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ReceivedGiftsFragment) target).Screen((Function2) argument, composer, updateChangedFlags10);
                return Unit.INSTANCE;
            }
            // This is the second entry point on ReceivedGiftsFragment. Case 9 replays Screen with
            // a content lambda, while this case replays PaddedContent with the PaddingValues it
            // was first given, so the two selectors cannot share an argument.
            case 10: {
                changed.intValue();
                ReceivedGiftsFragment.Companion companion7 = ReceivedGiftsFragment.Companion;
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ReceivedGiftsFragment) target).PaddedContent((PaddingValues) argument, composer, updateChangedFlags11);
                return Unit.INSTANCE;
            }
            // Cases 11, 12, 15, 25 and the default read no static member before the call; they go
            // straight from the unboxing to the flags update.
            case 11: {
                changed.intValue();
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The SendGiftModel target and the Function4 argument are passed in that order as
                // SendGiftScreen's first two parameters.
                SendGiftScreenKt.SendGiftScreen((SendGiftModel) target, (Function4) argument, composer, updateChangedFlags12);
                return Unit.INSTANCE;
            }
            // This case takes a Person target like case 8, but MessageInput expects a MutableState
            // argument. A List, which case 8 uses, would fail the cast here.
            case 12: {
                changed.intValue();
                int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SendGiftScreenKt.MessageInput((Person) target, (MutableState) argument, composer, updateChangedFlags13);
                return Unit.INSTANCE;
            }
            case 13: {
                changed.intValue();
                // Read only to load PrivateResponsesScreenKt; the model itself is unused here.
                CustomFieldsPageableModel sampleFieldsModel = PrivateResponsesScreenKt.sampleFieldsModel;
                int updateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PrivateResponsesScreenKt.CustomField((CustomField) target, (Function1) argument, composer, updateChangedFlags14);
                return Unit.INSTANCE;
            }
            case 14: {
                changed.intValue();
                // Touches the shared interaction source so ChatMessageComponentKt is initialized
                // first.
                MutableInteractionSource interactionSource = ChatMessageComponentKt.interactionSource;
                int updateChangedFlags15 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ChatMessageComponentKt.EmojiMessage((ChatMessageTypeModel.EmojiMessage) target, (Function0) argument, composer, updateChangedFlags15);
                return Unit.INSTANCE;
            }
            case 15: {
                changed.intValue();
                int updateChangedFlags16 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ComposedTextFieldDecorator) target).Decoration((Function2) argument, composer, updateChangedFlags16);
                return Unit.INSTANCE;
            }
            case 16: {
                // getClass is used here instead of intValue; both only null-check the boxed mask.
                changed.getClass();
                SingleAvatarSize avatarSize = PersonScreenKt.avatarSize;
                int updateChangedFlags17 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Target must be the RowScopeInstance receiver, with the state passed as argument.
                PersonScreenKt.Similarities((RowScopeInstance) target, (SimilaritiesState) argument, composer, updateChangedFlags17);
                return Unit.INSTANCE;
            }
            case 17: {
                changed.getClass();
                SingleAvatarSize avatarSize2 = PersonScreenKt.avatarSize;
                int updateChangedFlags18 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Here target holds the state and argument the Modifier, which is the reverse of
                // the receiver order in case 16.
                PersonScreenKt.FollowButton((FollowButtonState) target, (Modifier) argument, composer, updateChangedFlags18);
                return Unit.INSTANCE;
            }
            // Case 18 replays the edit fragment's own Screen, while cases 19 to 21 replay
            // top-level composables of ProfileEditScreenKt with a User or UserState.Success
            // target.
            case 18: {
                changed.intValue();
                ProfileEditFragment.Companion companion8 = ProfileEditFragment.Companion;
                int updateChangedFlags19 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ProfileEditFragment) target).Screen((Function2) argument, composer, updateChangedFlags19);
                return Unit.INSTANCE;
            }
            case 19: {
                changed.intValue();
                // Touching avatarSize initializes ProfileEditScreenKt before its composables run;
                // cases 19 to 21 all do this.
                SingleAvatarSize avatarSize3 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags20 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ProfileEditScreenKt.location((User) target, (Function0) argument, composer, updateChangedFlags20);
                return Unit.INSTANCE;
            }
            // miniBio takes the same User target as case 19 but a MutableState argument instead of
            // a Function0.
            case 20: {
                changed.intValue();
                SingleAvatarSize avatarSize4 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags21 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ProfileEditScreenKt.miniBio((User) target, (MutableState) argument, composer, updateChangedFlags21);
                return Unit.INSTANCE;
            }
            case 21: {
                changed.intValue();
                SingleAvatarSize avatarSize5 = ProfileEditScreenKt.avatarSize;
                int updateChangedFlags22 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Only a UserState.Success target is accepted, so a rerun cannot happen for a
                // loading or error state.
                ProfileEditScreenKt.customFields((UserState.Success) target, (ScrollState) argument, composer, updateChangedFlags22);
                return Unit.INSTANCE;
            }
            // ProfileFragment and YourProfileFragment get separate selectors because each case
            // casts its target to exactly one class.
            case 22: {
                changed.intValue();
                ProfileFragment.Companion companion9 = ProfileFragment.Companion;
                int updateChangedFlags23 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ProfileFragment) target).Screen((Function2) argument, composer, updateChangedFlags23);
                return Unit.INSTANCE;
            }
            case 23: {
                changed.intValue();
                YourProfileFragment.Companion companion10 = YourProfileFragment.Companion;
                int updateChangedFlags24 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((YourProfileFragment) target).Screen((Function2) argument, composer, updateChangedFlags24);
                return Unit.INSTANCE;
            }
            // Cases 24 and 25 both cover the location drill-down. This one calls Screen on the
            // fragment; the next calls the top-level LocationDrilldownScreen with a
            // DrilldownSelectionModel target and a Function0 argument.
            case 24: {
                changed.intValue();
                int stable4 = LocationDrilldownFragment.$stable;
                int updateChangedFlags25 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((LocationDrilldownFragment) target).Screen((Function2) argument, composer, updateChangedFlags25);
                return Unit.INSTANCE;
            }
            case 25: {
                changed.intValue();
                int updateChangedFlags26 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LocationDrilldownScreenKt.LocationDrilldownScreen((DrilldownSelectionModel) target, (Function0) argument, composer, updateChangedFlags26);
                return Unit.INSTANCE;
            }
            // Here PaddedContent comes before Screen, the reverse of the ReceivedGiftsFragment
            // pair in cases 9 and 10. The PaddingValues selector is therefore 26 and the
            // content-lambda selector is 27.
            case 26: {
                changed.intValue();
                int stable5 = GlobalCreationFragment.$stable;
                int updateChangedFlags27 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((GlobalCreationFragment) target).PaddedContent((PaddingValues) argument, composer, updateChangedFlags27);
                return Unit.INSTANCE;
            }
            // This is the last selector with its own case; 28 and above fall to the default.
            case 27: {
                changed.intValue();
                int stable6 = GlobalCreationFragment.$stable;
                int updateChangedFlags28 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((GlobalCreationFragment) target).Screen((Function2) argument, composer, updateChangedFlags28);
                return Unit.INSTANCE;
            }
            // Catches every selector outside 0 to 27, including negative ones, so a mistyped
            // selector surfaces as a cast failure against SearchFieldDecorator.
            default: {
                // Even for an unknown selector the mask is unboxed first, so a null mask still
                // throws NullPointerException before the SearchFieldDecorator cast is reached.
                changed.intValue();
                int updateChangedFlags29 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((SearchFieldDecorator) target).Decoration((Function2) argument, composer, updateChangedFlags29);
                return Unit.INSTANCE;
            }
        }
    }
}
