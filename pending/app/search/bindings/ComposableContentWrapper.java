/*
 * Stores the arguments of one composable call and replays that call each time it is invoked with a
 * Composer, the (Composer, Int) lambda shape that Compose recompose scopes accept. The int kind,
 * fixed at construction, picks one of 29 call sites. model, modifier and extra are cast to that
 * target's parameter types and placed in its argument order, which varies between targets.
 * changedFlags gets its lowest bit set and passes through RecomposeScopeImplKt.updateChangedFlags,
 * while defaultMask goes through unchanged. All fields are final, so one instance replays the same
 * arguments on every invocation.
 */
package app.search.bindings;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.component.image.ComposableAvatarComponentKt;
import com.syrino.android.app.component.indicators.NumberActivityIndicatorComponentKt;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.chat.compose.ChatEmptyStateComponentKt;
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel;
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemKt;
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayoutKt;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt;
import com.syrino.android.features.search.models.SearchResultSegmentModel;
import com.syrino.android.ui.compose.PreviewableKt;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponentKt;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle;
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponentKt;
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel;
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle;
import com.syrino.android.ui.compose.components.avatar.AvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.AvatarModel;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarModel;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarSize;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle;
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaComponentKt;
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaModel;
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaSize;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel;
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentKt;
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarModel;
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponentKt;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle;
import com.syrino.android.ui.compose.components.spinner.SpinnerComponentKt;
import com.syrino.android.ui.compose.components.spinner.SpinnerSize;
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle;
import com.syrino.android.ui.compose.components.tag.TagComponentKt;
import com.syrino.android.ui.compose.components.tag.TagModel;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Re-invokes the composable selected by kind with the captured arguments.
public final class ComposableContentWrapper implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 27 have their own cases, and every other int, negative
     * ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * Usually the target's Modifier, but kind 7 casts it to Person, so its static type is Object.
     */
    public final Object modifier;
    /**
     * The target's leading argument, usually its model; for kinds 11, 12 and 16 it holds an
     * Alignment, a PulsarStyle or a SpinnerSize instead.
     */
    public final Object model;
    /**
     * The remaining argument, which can be a style, a callback, an interaction source, a
     * ScrollState or a String, depending on kind.
     */
    public final Object extra;
    /**
     * Caller's changed bitmask; invoke ORs in bit 0 before handing it to updateChangedFlags,
     * except for kind 7.
     */
    public final int changedFlags;
    /**
     * Passed unchanged as the target's default bitmask; kind 7 uses it as the changed flags
     * instead.
     */
    public final int defaultMask;

    /**
     * General constructor; its parameter order differs from the field order, so callers must pass
     * (changedFlags, model, defaultMask, modifier, kind, extra) exactly as listed.
     */
    public ComposableContentWrapper(
            int changedFlags,
            Object model,
            int defaultMask,
            Object modifier,
            int kind,
            Object extra
    ) {
        this.kind = kind;
        this.model = model;
        this.modifier = modifier;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * Shortcut for the OnboardingLayout branch, storing the alignment in model and the content
     * lambda in extra so that the casts in case 11 line up.
     */
    public ComposableContentWrapper(
            Modifier modifier,
            Alignment alignment,
            Function3 function3,
            int changedFlags,
            int defaultMask
    ) {
        // Must stay equal to the case label that calls OnboardingLayout, because no other branch
        // casts model to Alignment.
        kind = 11;
        this.modifier = modifier;
        model = alignment;
        extra = function3;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * Variant whose modifier is already typed as Modifier and whose kind comes last; it suits
     * every branch except kind 7, where modifier must be a Person.
     */
    public ComposableContentWrapper(
            Modifier modifier,
            Object model,
            Object extra,
            int changedFlags,
            int defaultMask,
            int kind
    ) {
        this.kind = kind;
        this.model = model;
        this.extra = extra;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * Reruns the selected composable with the given Composer; the second argument is unboxed but
     * its value is ignored, and a non-Integer there throws ClassCastException before any branch
     * runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is ORed into the flags sent to each target, for example changedFlags 0b0110
        // becomes 0b0111 before updateChangedFlags runs.
        final int p1 = 1;
        // The cast fails with ClassCastException if the first argument is not a Composer, so
        // callers must pass the composer first.
        final Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each branch casts the stored Objects to its target's types; a field holding the wrong
        // type for its kind throws ClassCastException, while null passes the cast and reaches the
        // target unchanged.
        switch (kind) {

            case 0:
                // Search result segments take (model, modifier, callback), with extra used as a
                // no-argument Function0.
                SearchResultSegmentComponentKt.SearchResultSegmentComponent((SearchResultSegmentModel) model, (Modifier) modifier, (Function0) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 1:
                // Embedded-link targets take the style before the modifier, which is the reverse
                // of the order the search segment uses, so extra is cast to EmbeddedLinkStyle in
                // this slot.
                CollectionEmbeddedLinkComponentKt.CollectionEmbeddedLinkComponent((CollectionEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 2:
                EventEmbeddedLinkComponentKt.EventEmbeddedLinkComponent((EventEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 3:
                ExternalEmbeddedLinkComponentKt.ExternalEmbeddedLinkComponent((ExternalEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 4:
                InternalEmbeddedLinkComponentKt.InternalEmbeddedLinkComponent((InternalEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 5:
                // Follows the same (model, style, modifier) order as the other embedded-link
                // branches; only the model type differs.
                PlanEmbeddedLinkComponentKt.PlanEmbeddedLinkComponent((PlanEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 6:
                PollEmbeddedLinkComponentKt.PollEmbeddedLinkComponent((PollEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            // model and modifier are both cast to Person here, so this kind is the only one whose
            // modifier field holds something other than a Modifier.
            case 7:
                // Here changedFlags is a plain argument and defaultMask carries the changed flags.
                SendGiftScreenKt.sendGiftContent((Person) model, (Person) modifier, (String) extra, changedFlags, composer, RecomposeScopeImplKt.updateChangedFlags(defaultMask | p1));
                return Unit.INSTANCE;

            case 8:
                SpaceEmbeddedLinkComponentKt.SpaceEmbeddedLinkComponent((SpaceEmbeddedLinkModel) model, (EmbeddedLinkStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 9:
                MutableInteractionSource mutableInteractionSource = IconButtonComponentKt.defaultInteractionSource;
                // extra is handed over as the MutableInteractionSource, so a null stored here
                // reaches IconButtonComponent as null.
                IconButtonComponentKt.IconButtonComponent((IconButtonModel) model, (Modifier) modifier, (MutableInteractionSource) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 10:
                mutableInteractionSource = IconButtonComponentKt.defaultInteractionSource;
                // Same argument layout as kind 9, but the model must be a FilledIconButtonModel.
                IconButtonComponentKt.FilledIconButtonComponent((FilledIconButtonModel) model, (Modifier) modifier, (MutableInteractionSource) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 11:
                // Matches the dedicated constructor: modifier first, then the Alignment stored in
                // model, then the three-argument content lambda.
                OnboardingLayoutKt.OnboardingLayout((Modifier) modifier, (Alignment) model, (Function3) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 12:
                // Pulsar takes its style first, so model holds a PulsarStyle and extra holds the
                // PulsarModel, the opposite of what the field names suggest.
                PulsarComponentKt.Pulsar((PulsarStyle) model, (Modifier) modifier, (PulsarModel) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 13:
                // extra is a one-argument callback here, unlike the Function0 callbacks in kinds 0
                // and 18.
                QuickCreateItemKt.QuickCreateItem((QuickCreateItemType) model, (Modifier) modifier, (Function1) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 14:
                SpaceTagComponentKt.SpaceTagComponent((SpaceTagModel) model, (SpaceTagStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 15:
                // The legacy avatar is driven by a plain String model plus a SingleAvatarStyle,
                // placed before the modifier.
                ComposableAvatarComponentKt.LegacyAvatarComponent((String) model, (SingleAvatarStyle) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 16:
                // model carries a SpinnerSize and extra a SpinnerStyle, so both fields hold
                // configuration enums or objects rather than a data model.
                SpinnerComponentKt.SpinnerComponent((SpinnerSize) model, (Modifier) modifier, (SpinnerStyle) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 17:
                // The indicator receives its text as an MNString and its color through extra as an
                // MNColor.
                NumberActivityIndicatorComponentKt.NumberActivityIndicator((MNString) model, (Modifier) modifier, (MNColor) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 18:
                TagComponentKt.TagComponent((TagModel) model, (Modifier) modifier, (Function0) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 19:
                // extra must be a two-argument function, passed on as the empty state's slot
                // content.
                ChatEmptyStateComponentKt.ChatEmptyStateComponent((ChatEmptyStateModel) model, (Modifier) modifier, (Function2) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 20:
                mutableInteractionSource = TextFieldComponentKt.focusedInteractionSource;
                TextFieldComponentKt.TextFieldComponent((TextFieldModel) model, (Modifier) modifier, (MutableInteractionSource) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 21:
                SingleAvatarSize profileAvatarSize = ProfileEditScreenKt.profileAvatarSize;
                // The cast requires the UserState.Success variant, so any other UserState stored
                // for this kind throws ClassCastException; kind 22 accepts any UserState.
                ProfileEditScreenKt.profileEditContent((UserState.Success) model, (ScrollState) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 22:
                profileAvatarSize = ProfileEditScreenKt.profileAvatarSize;
                // The same arguments as kind 21, but the screen receives the broader UserState
                // type.
                ProfileEditScreenKt.ProfileEditScreen((UserState) model, (ScrollState) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 23:
                // extra is the Function2 content wrapped by Previewable, with an MNString as its
                // leading argument.
                PreviewableKt.Previewable((MNString) model, (Modifier) modifier, (Function2) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 24:
                // File and image attachments take (model, modifier, style), keeping the style last
                // unlike the embedded-link branches.
                FileAttachmentComponentKt.FileAttachmentComponent((FileAttachmentModel) model, (Modifier) modifier, (FileAttachmentStyle) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 25:
                ImageAttachmentComponentKt.ImageAttachmentComponent((ImageAttachmentModel) model, (Modifier) modifier, (ImageAttachmentStyle) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 26:
                // The avatar branches pass the size in the second slot, ahead of the modifier.
                AvatarComponentKt.AvatarComponent((AvatarModel) model, (AvatarSize) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            case 27:
                // Uses the same layout as kind 26 with the two-avatar model and size types.
                BiAvatarComponentKt.BiAvatarComponent((BiAvatarModel) model, (BiAvatarSize) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

            // Handles kind 28 and every value above 27 that is not listed. New kinds must be added
            // as explicit cases before this default, or they will be routed to FenreRaComponent.
            default:
                // The fallback also accepts negative kinds, so any unlisted value needs a
                // FenreRaModel in model and a FenreRaSize in extra, or the casts fail.
                FenreRaComponentKt.FenreRaComponent((FenreRaModel) model, (FenreRaSize) extra, (Modifier) modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | p1), defaultMask);
                return Unit.INSTANCE;

        }
    }
}
