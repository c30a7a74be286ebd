/*
 * Runs one stored composable call, or for one kind an update-prompt callback, chosen by kind, so a
 * single Function2 class can be handed to Compose wherever a (Composer, Integer) lambda is
 * expected. The constructor fixes target, changed and kind, and the fields are final, so an
 * instance repeats the same call each time it is invoked. invoke switches on kind and casts target
 * to the type that branch needs. The target is then passed either as the first argument of a
 * top-level composable or as the receiver of a member composable, together with the supplied
 * Composer and an adjusted copy of changed. All branches return Unit.INSTANCE.
 */
package app.compose2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.User;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.gamification.components.ReceivedGiftItemKt;
import com.syrino.android.features.gamification.components.StreaksComponentKt;
import com.syrino.android.features.gamification.data.StreakDayData;
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel;
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel;
import com.syrino.android.features.gamification.models.StreaksComponentModel;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.ui.DebugToolsScreenKt;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponentKt;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonSize;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.fragments.compose.BaseComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSlotInvoker implements Function2 {
    // Selects which composable or callback this lambda runs
    public final int kind;
    /**
     * Object the selected kind works on: a model, state or style passed as the composable's first
     * argument, or the instance whose member composable is called; for kind 17 it is a Context.
     */
    public final Object target;
    /**
     * Compose changed mask for the replayed call; kind 17 instead forwards it as a plain int to
     * AppUtil.launchUpdatePrompt.
     */
    public final int changed;

    /**
     * Expects (Composer, Integer) for every kind except 17, which expects (Boolean,
     * AppUpdateInfo); a mismatched argument or target type fails with ClassCastException only when
     * invoked, not when the object is built.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Each composable kind unboxes the Integer second argument and discards it, then
            // passes changed | 1, which sets bit 0 of the mask, through updateChangedFlags; the
            // unboxing still throws if that argument is null.
            case 0:
                ((Integer) obj2).intValue();
                // Top-level composables take the target as their first parameter, as in
                // PreviewSimpleButtonComponent(size, composer, mask).
                SimpleButtonComponentKt.PreviewSimpleButtonComponent((SimpleButtonSize) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Fragment and dialog targets are not arguments: their own member composable, here
            // TitleComponentSlot, is called on the target with only the Composer and the mask.
            case 1:
                ((Integer) obj2).intValue();
                ((CustomFieldsDrilldownFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                ((NotificationFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).intValue();
                // GarlaLin here and garlaLin in kind 8 live in different classes and are told
                // apart only by the model type the target holds.
                CollectionEmbeddedLinkComponentKt.GarlaLin((CollectionEmbeddedLinkModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                ReceivedGiftItemKt.ReceivedGiftItem((ReceivedGiftItemModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) obj2).intValue();
                StreaksComponentKt.StreaksComponent((StreaksComponentModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) obj2).intValue();
                StreaksComponentKt.StreakDay((StreakDayData) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) obj2).intValue();
                ((BadgeDetailPopup) this.target).Content((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) obj2).intValue();
                PlanEmbeddedLinkComponentKt.garlaLin((PlanEmbeddedLinkModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) obj2).intValue();
                ((BadgeListFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) obj2).intValue();
                ((SettingsPrivateResponsesFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) obj2).intValue();
                GiftTransactionDetailsScreenKt.GiftTransactionDetailsScreen((GiftTransactionDetailsModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                ((Integer) obj2).intValue();
                ((SendGiftDialog) this.target).Content((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                ((Integer) obj2).intValue();
                ComposableNavigationDrawerKt.renderHeader((NavigationDrawerState) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                ((Integer) obj2).intValue();
                ChatMessageComponentKt.ChatRepliesBar((ChatMessageScope) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                ((Integer) obj2).intValue();
                // Unlike kind 14, which accepts any ChatMessageScope, this kind needs the concrete
                // ChatMessageScopeImpl as its target.
                ChatMessageComponentKt.ChatMessageDateSeparator((ChatMessageScopeImpl) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                ((Integer) obj2).intValue();
                ((SmallDialog) this.target).Content((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Callback kind rather than a composable: the first argument is a Boolean flag and the
            // second a nullable AppUpdateInfo.
            case 17:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj2;
                AppUtil appUtil = AppUtil.INSTANCE;
                // The prompt is launched only when the flag is true and update info is present;
                // (true, null) or (false, info) just return Unit, while a null flag already throws
                // on unboxing above.
                if (zBooleanValue && appUpdateInfo != null) {
                    // target must be a Context here, and changed is forwarded as the third
                    // argument without going through updateChangedFlags.
                    AppUtil.launchUpdatePrompt((Context) this.target, appUpdateInfo, this.changed);
                }
                return Unit.INSTANCE;
            case 18:
                ((Integer) obj2).intValue();
                ((BaseComposeFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                ((Integer) obj2).intValue();
                ((BaseConversationDetailFragment) this.target).EmptyChatState((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                ((Integer) obj2).intValue();
                PersonScreenKt.PersonCollapsingToolbar((CollapsingToolbarState) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                ((Integer) obj2).intValue();
                PersonScreenKt.SimilaritiesSection((SimilaritiesState) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                ((Integer) obj2).intValue();
                ((ProfileEditFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                ((Integer) obj2).intValue();
                ProfileEditScreenKt.personalLinks((User) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                ((Integer) obj2).intValue();
                ((LocationDrilldownFragment) this.target).TitleComponentSlot((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                ((Integer) obj2).intValue();
                // The AlertDialog target is handed to DebugToolsScreen as its first argument.
                DebugToolsScreenKt.DebugToolsScreen((AlertDialog) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                ((Integer) obj2).intValue();
                ((ProfilePreviewDialog) this.target).Content((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 27:
                ((Integer) obj2).intValue();
                ProfilePreviewScreenKt.ProfilePreviewScreenPreview((PersonState) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 to 27, including negative values, lands here and renders
            // FileAttachmentComponentKt.Preview with a FileAttachmentStyle target.
            default:
                ((Integer) obj2).intValue();
                FileAttachmentComponentKt.Preview((FileAttachmentStyle) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Argument order is (target, changed, kind): the kind comes last and the middle int becomes
     * changed, so new ComposableSlotInvoker(model, 5, 3) selects kind 3 with changed 5.
     */
    public ComposableSlotInvoker(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.changed = i;
    }
}
