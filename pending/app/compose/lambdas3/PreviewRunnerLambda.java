/*
 * Maps an integer kind to one argument-less composable, mostly previews and loading placeholders
 * from many feature and UI packages, and calls it with the Composer passed to invoke. Kinds 0
 * through 27 each select a fixed call, and any other value, negatives included, falls to
 * GarlaLinComponentKt.Preview. Every branch hands the stored flags, with bit 0 set, to
 * updateChangedFlags and returns Unit, so the only thing that varies is which function runs.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.component.button.ButtonRowComponentKt;
import com.syrino.android.app.component.button.SelectableButtonRowComponentKt;
import com.syrino.android.app.component.icon.ComposableIconComponentKt;
import com.syrino.android.app.component.image.ComposableAvatarComponentKt;
import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.component.text.ComposableTextComponentKt;
import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionItemKt;
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemKt;
import com.syrino.android.features.drawer.components.links.LinkItemKt;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.ui.compose.components.avatar.AvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinComponentKt;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewRunnerLambda implements Function2 {
    // selects which argument-less composable is invoked
    public final int kind;
    /**
     * Base of the changed mask given to every target; it is never passed on without bit 0 set.
     */
    public final int flags;

    /**
     * Takes flags first and kind second, the reverse of the field order, so a call with the two
     * swapped selects whatever branch the flags value maps to.
     */
    public PreviewRunnerLambda(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int n = this.kind;
        final int flags = this.flags;
        final Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        // Example: kind 21 with flags 0 calls loadingBadgesShimmer with updateChangedFlags(1),
        // while kind 28 or -1 reaches the default branch.
        switch (n) {
            // Kinds 27, 26 and 25 select avatar previews from the single, bi and base avatar
            // packages under ui.compose.components.avatar.
            case 27: {
                SingleAvatarComponentKt.SingleAvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 26: {
                BiAvatarComponentKt.BiAvatarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // This AvatarComponentPreview comes from AvatarComponentKt, not the
            // ComposableAvatarComponentKt function of the same name used by kind 11.
            case 25: {
                AvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 24 down to 21 all call loading shimmer functions of ProfilePreviewScreenKt.
            case 24: {
                ProfilePreviewScreenKt.loadingPersonShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 23: {
                ProfilePreviewScreenKt.loadingMiniBioShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 22: {
                ProfilePreviewScreenKt.loadingActionsShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 21: {
                ProfilePreviewScreenKt.loadingBadgesShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 20 and 19 both call MNColorKt color previews, semantic first, then static.
            case 20: {
                MNColorKt.SemanticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 19: {
                MNColorKt.StaticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 18 and 17 call into ProfileEditScreenKt; the loadingPersonShimmer of kind 17
            // is a different function from the ProfilePreviewScreenKt one of kind 24, despite the
            // shared name.
            case 18: {
                ProfileEditScreenKt.itemSpacer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 17: {
                ProfileEditScreenKt.loadingPersonShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 16 down to 4 each call a function named as a preview of its component, spread
            // across the app.component, features and ui.compose packages.
            case 16: {
                ComposableTextComponentKt.TextComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 15: {
                TextFieldComponentKt.TextFieldPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 14: {
                ConversationListItemComponentKt.PreviewConversationListItemComponent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 13: {
                BottomWebNavBarKt.BottomWebNavBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 12: {
                LiveActivityIndicatorComponentKt.LiveActivityIndicatorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 11: {
                ComposableAvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 10: {
                ComposableIconComponentKt.IconComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 9: {
                PulsarComponentKt.PulsarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 8: {
                LinkItemKt.LinkItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 7: {
                GlobalFeatureItemKt.GlobalFeatureItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 6: {
                SolmeBexCollectionItemKt.SolmeBexCollectionItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 5: {
                SelectableButtonRowComponentKt.SelectableButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 4: {
                ButtonRowComponentKt.ButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 3 and 2 both come from InfiniteLoadingComponentKt and differ in the vertical
            // infinite-list variant they call, with spinner or with button.
            case 3: {
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithSpinner(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 2: {
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithButton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kinds 1 and 0 call DrawerIconComponent and gameCenterContent, which, like every
            // target here, take nothing but the Composer and the mask.
            case 1: {
                IconComponentKt.DrawerIconComponent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                GameCenterScreenKt.gameCenterContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 27 lands here, so an unknown or mistyped kind still renders
            // the GarlaLin preview instead of failing.
            default: {
                GarlaLinComponentKt.Preview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
