/*
 * Replays one of six composable calls from four captured objects, chosen by type: chat message
 * content, a text message, the long-text custom field screen, the profile custom field container,
 * the drilldown item renderer, or the space selection screen. Each invocation casts the captured
 * objects to the types its branch needs. It forwards them with the composer passed in and flags
 * derived from changed, so one object shape serves every screen. A type that does not match the
 * objects it was built with fails with ClassCastException when invoked.
 */
package chat.compose.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel;
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel;
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreenKt;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.LongTextCustomFieldScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponentKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableScreenLambda implements Function2 {

    /**
     * Values 0 to 4 pick the branches below; any other value, not just 5, falls to the space
     * selection screen.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Every branch ORs in 1 before RecomposeScopeImplKt.updateChangedFlags, so 6 becomes 7 while 7
     * stays 7.
     */
    public final int changed;

    /**
     * changed comes first here but is stored last. The four objects must be given in the order the
     * chosen branch casts them.
     */
    public ComposableScreenLambda(int changed, int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0:
                ((Integer) p2).intValue();
                Composer messageComposer = (Composer)p1;
                int messageFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatMessageScope scope = (ChatMessageScope)this.first;
                Function0 onFirstAction = (Function0)this.second;
                Function0 onSecondAction = (Function0)this.third;
                MutableInteractionSource interactionSource = (MutableInteractionSource)this.fourth;

                MutableInteractionSource defaultSource = ChatMessageComponentKt.defaultInteractionSource;
                // The scope, both actions and the interaction source pass through in the order
                // they were captured.
                ChatMessageComponentKt.ChatMessageContent(scope, onFirstAction, onSecondAction, interactionSource, messageComposer, messageFlags);

                return Unit.INSTANCE;
            case 1:
                ((Integer) p2).intValue();
                Composer textComposer = (Composer)p1;
                MutableInteractionSource textDefaultSource = ChatMessageComponentKt.defaultInteractionSource;
                int textFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatMessageTypeModel.TextMessage textMessage = (ChatMessageTypeModel.TextMessage)this.first;
                Function0 onFirstActionTextMessage = (Function0)this.second;
                Function0 onSecondActionTextMessage = (Function0)this.third;
                MutableInteractionSource interactionSourceTextMessage = (MutableInteractionSource)this.fourth;

                // Same argument shape as case 0, but the model is a single TextMessage instead of
                // a chat scope.
                ChatMessageComponentKt.TextMessageComponent(textMessage, onFirstActionTextMessage, onSecondActionTextMessage, interactionSourceTextMessage, textComposer, textFlags);

                return Unit.INSTANCE;
            case 2:
                ((Integer) p2).intValue();
                Function2 onClick = (Function2)this.first;
                ScrollState textScrollState = (ScrollState)this.second;
                CustomField customField = (CustomField)this.third;
                MutableState textState = (MutableState)this.fourth;

                int fieldChanged = this.changed | 1;

                // Here first is a two-argument function, not a Function0 as in the chat branches.
                LongTextCustomFieldScreenKt.LongTextCustomFieldScreen(onClick, textScrollState, customField, textState, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(fieldChanged));

                return Unit.INSTANCE;
            case 3:
                ((Integer) p2).intValue();
                ScrollState scrollState = (ScrollState)this.first;
                UserState.Success currentSpaceUser = (UserState.Success)this.second;
                CustomField containerField = (CustomField)this.third;
                ComposableLambda content = (ComposableLambda)this.fourth;

                Composer profileComposer = (Composer)p1;
                int profileFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                // The second object must be a UserState.Success and the fourth a ComposableLambda,
                // or the casts above throw before this call.
                ProfileEditScreenKt.customFieldContainer(scrollState, currentSpaceUser, containerField, content, profileComposer, profileFlags);

                return Unit.INSTANCE;
            case 4:
                ((Integer) p2).intValue();
                DrilldownRendererData rendererData = (DrilldownRendererData)this.first;
                Function1 onItemClick = (Function1)this.second;
                DrilldownSelectionModel model = (DrilldownSelectionModel)this.third;
                Function1 canClick = (Function1)this.fourth;

                Composer drilldownComposer = (Composer)p1;
                int drilldownFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                // onItemClick and canClick are both Function1. Swapping them would still cast
                // cleanly but change behaviour, so their order matters.
                DrilldownSelectionComponentKt.DefaultItemRenderer(rendererData, onItemClick, model, canClick, drilldownComposer, drilldownFlags);

                return Unit.INSTANCE;
            // Covers every type outside 0 to 4. It expects a space selection model, padding, and
            // the animated visibility and shared transition scopes.
            default:
                ((Integer) p2).intValue();
                SpaceSelectionModel spaceSelectionModel = (SpaceSelectionModel)this.first;
                PaddingValues paddingValues = (PaddingValues)this.second;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope)this.third;
                SharedTransitionScope sharedTransitionScope = (SharedTransitionScope)this.fourth;

                Composer spaceComposer = (Composer)p1;
                int spaceFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                SnapshotStateList stateList = SpaceSelectionScreenKt.spaceStateList;
                SpaceSelectionScreenKt.SpaceSelectionScreen(spaceSelectionModel, paddingValues, animatedVisibilityScope, sharedTransitionScope, spaceComposer, spaceFlags);

                return Unit.INSTANCE;
        }
    }
}
