/*
 * Re-runs one of thirteen composables from a single Function2, choosing the branch by an int
 * selector fixed at construction. A constructor stores two untyped arguments and the changed and
 * default bitmasks. invoke casts the first Object to a Composer, unboxes the second and then
 * ignores it, and hands the stored values to the chosen composable. Every branch sets bit 0 of the
 * stored changed mask, passes it through updateChangedFlags, forwards the default mask untouched
 * and returns Unit. The four-argument constructor always selects the activity-pill branch.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.compose.ChatConversationStarterComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.drawer.components.SharedComponentsKt;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt;
import com.syrino.android.features.gamification.models.GiftReceivedModel;
import com.syrino.android.features.gamification.screens.GiftReceivedScreenKt;
import com.syrino.android.features.indicators.components.MoreActivityIndicatorComponentKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarModel;
import com.syrino.android.ui.components.search.SearchComponentKt;
import com.syrino.android.ui.components.search.SearchModel;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.icon.IconModel;
import com.syrino.android.ui.compose.components.image.ImageComponentKt;
import com.syrino.android.ui.compose.components.image.ImageModel;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComponentRenderLambda implements Function2 {

    /**
     * First argument of most branches. In case 5 it is the second argument (the modifier), and in
     * case 11 it is the fragment the method is called on.
     */
    public final Object target;
    /**
     * Changed bitmask captured from the original call. It is never passed on raw: it is always
     * ORed with 1 and normalized first.
     */
    public final int changedFlags;
    /**
     * Second argument of most branches. In case 5 it becomes the first argument (the action), and
     * in case 11 it is the only explicit argument.
     */
    public final Object payload;
    /**
     * Default-argument mask, forwarded unchanged as the last argument of every branch so that
     * omitted parameters keep their defaults.
     */
    public final int defaultFlags;
    // Chooses which composable this instance re-invokes on recomposition.
    public final int selector;

    /**
     * Parameter order differs from field order: payload comes before the two masks and the
     * selector comes last, so callers must match this order or the casts in invoke fail.
     */
    public ComponentRenderLambda(Object target, Object payload, int changedFlags, int defaultFlags, int selector) {
        this.selector = selector;
        this.target = target;
        this.payload = payload;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaults = this.defaultFlags;
        Object targetInstance = this.payload;
        Object objTarget = this.target;
        int changed = this.changedFlags;
        int which = this.selector;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (which) {
            case 0:
                // Setting bit 0 marks the call as forced, so the re-run composable does not skip.
                // For a captured mask of 6, the value becomes 7 before updateChangedFlags
                // normalizes it.
                int giftFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                GiftReceivedModel giftReceivedModel = (GiftReceivedModel) objTarget;
                Function0 giftAction = (Function0) targetInstance;
                GiftReceivedScreenKt.GiftReceivedScreen(giftReceivedModel, giftAction, composer, giftFlags, defaults);
                return Unit.INSTANCE;
            case 1:
                int iconFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                IconModel iconModel = (IconModel) objTarget;
                Modifier iconModifier = (Modifier) targetInstance;
                IconComponentKt.IconComponent(iconModel, iconModifier, composer, iconFlags, defaults);
                return Unit.INSTANCE;
            case 2:
                int imageFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ImageModel imageModel = (ImageModel) objTarget;
                Modifier imageModifier = (Modifier) targetInstance;
                ImageComponentKt.ImageComponent(imageModel, imageModifier, composer, imageFlags, defaults);
                return Unit.INSTANCE;
            case 3:
                // Reading the static ensures the file class is initialized.
                float iconSize = SharedComponentsKt.smallIconSize;
                int containerFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Modifier containerModifier = (Modifier) objTarget;
                Function3 containerContent = (Function3) targetInstance;
                SharedComponentsKt.IconContainer(containerModifier, containerContent, composer, containerFlags, defaults);
                return Unit.INSTANCE;
            case 4:
                // Same static read as in case 3, done before the call for the same reason.
                float itemMinHeight = NotificationListItemComponentKt.minHeight;
                int notificationFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Modifier notificationModifier = (Modifier) objTarget;
                NotificationListItemModel notificationListItemModel = (NotificationListItemModel) targetInstance;
                NotificationListItemComponentKt.NotificationListItemComponent(notificationModifier, notificationListItemModel, composer, notificationFlags, defaults);
                return Unit.INSTANCE;
            case 5:
                int pillFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Unlike the other two-argument branches, the action comes from payload and the
                // modifier from target, matching how the second constructor stores them.
                Function0 pillAction = (Function0) targetInstance;
                Modifier pillModifier = (Modifier) objTarget;
                MoreActivityIndicatorComponentKt.MoreActivityPill(pillAction, pillModifier, composer, pillFlags, defaults);
                return Unit.INSTANCE;
            case 6:
                int drawerFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Modifier drawerModifier = (Modifier) objTarget;
                NavigationDrawerState navigationDrawerState = (NavigationDrawerState) targetInstance;
                ComposableNavigationDrawerKt.SolmeBexNavigationDrawer(drawerModifier, navigationDrawerState, composer, drawerFlags, defaults);
                return Unit.INSTANCE;
            case 7:
                int starterFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ChatConversationStarterModel chatConversationStarterModel = (ChatConversationStarterModel) objTarget;
                Modifier starterModifier = (Modifier) targetInstance;
                ChatConversationStarterComponentKt.ChatConversationStarterComponent(chatConversationStarterModel, starterModifier, composer, starterFlags, defaults);
                return Unit.INSTANCE;
            case 8:
                // Static read mirroring case 3, so the holder class is initialized before the
                // separator composes.
                MutableInteractionSource mutableInteractionSource = ChatMessageComponentKt.interactionSource;
                int messageFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ChatMessageScope chatMessageScope = (ChatMessageScope) objTarget;
                Modifier messageModifier = (Modifier) targetInstance;
                ChatMessageComponentKt.ChatMessageLineSeparator(chatMessageScope, messageModifier, composer, messageFlags, defaults);
                return Unit.INSTANCE;
            case 9:
                int eventCardFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MiniEventCardComponentKt.MiniEventCardComponent((Event) objTarget, (Modifier) targetInstance, composer, eventCardFlags, defaults);
                return Unit.INSTANCE;
            case 10:
                int navBarFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BottomWebNavBarModel bottomWebNavBarModel = (BottomWebNavBarModel) objTarget;
                Modifier navBarModifier = (Modifier) targetInstance;
                BottomWebNavBarKt.BottomWebNavBar(bottomWebNavBarModel, navBarModifier, composer, navBarFlags, defaults);
                return Unit.INSTANCE;
            case 11:
                // Same static-read pattern, here touching the fragment class's stability field.
                int stableFlag = ConversationListFragment.$stable;
                int chatItemFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 chatItemAction = (Function0) targetInstance;
                ((ConversationListFragment) objTarget).startNewChatItem(chatItemAction, composer, chatItemFlags, defaults);
                return Unit.INSTANCE;
            // Any selector outside 0 to 11, including negative values, renders the search
            // component. A mismatched selector therefore fails only at the casts, if the stored
            // types differ.
            default:
                int searchFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SearchModel searchModel = (SearchModel) objTarget;
                Modifier searchModifier = (Modifier) targetInstance;
                SearchComponentKt.SearchComponent(searchModel, searchModifier, composer, searchFlags, defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the selector at 5 and stores the action as payload and the modifier as target, which
     * is the layout case 5 reads back.
     */
    public ComponentRenderLambda(Function0 action, Modifier modifier, int changedFlags, int defaultFlags) {
        this.selector = 5;
        this.payload = action;
        this.target = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
