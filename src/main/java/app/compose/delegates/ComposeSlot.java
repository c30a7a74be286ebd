/*
 * Supplies one Compose content function whose body is chosen by an integer tag, so a single class
 * can act as the title bar, screen body, popup content, theme reader or image slot for many
 * screens. Each instance pairs a tag with a target object, and invoke casts that target to the
 * type its tag expects. invoke also casts its two arguments to the active Composer and the change
 * mask. Most branches skip their work when the mask and the composer allow it; otherwise they wrap
 * their drawing in optional trace events. Callbacks passed to child composables are cached in the
 * composer's slot table and rebuilt only when the slot is empty or, for keyed ones, when the
 * target changes.
 */
package app.compose.delegates;

import notifications.compose.TitleSlot;

import app.compose.lambdas3.SendGiftPopupContent;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import app.session.flow.ProfileLaunchAction;

import com.syrino.android.app.constants.TestTags;
import com.syrino.android.app.models.images.UrlImage;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.chat.fragments.EmptyStateContent;
import com.syrino.android.features.chat.fragments.ScaffoldedConversationBody;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationTitleIconsKt;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.ProfilePreviewModel;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.profile.screens.YourProfileFragment;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.ui.components.ComposeComponentAdapter;
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;
import com.syrino.android.ui.compose.components.image.ImageComponentKt;
import com.syrino.android.ui.compose.components.image.ImageModel;
import com.syrino.android.ui.compose.components.popups.PopupLayoutKt;
import com.syrino.android.ui.compose.components.popups.PopupLayoutState;
import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;
import com.syrino.android.ui.dialogs.compose.BaseComposePopup;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.theme.preview.ThemeLocalDefaults;

import app.compose.ComposeHelpers;
import app.compose.lambdas.ScreenCallback;
import app.compose.lambdas2.SwitchedComposeLambda;
import app.delay.ChooserActionCallback;
import app.dispatch2.LazyValueProvider;
import app.dispatch4.CallbackDispatcher;
import app.dispatch5.DispatchingLambda;
import app.spaces.creation.DispatchLambda;
import app.profile.preview.ProfilePreviewContent;
import verifyemail.ResendEmailAction;
import notifications.compose.FlagUpdateAction;

/**
 * Composable content lambda shared by several screens; the tag selects which screen's content is emitted.
 */
@SuppressWarnings({"squid:MethodCyclomaticComplexity", "squid:S1067"})
public final class ComposeSlot implements Function2 {
    // Picks the branch of invoke. Tags 0 to 18 each have their own case, and every other value,
    // including negatives and 19 or more, runs the default branch built around
    // SentVerifyEmailPopup.
    public final int tag;
    // Object the selected branch works on. Its runtime type must match the tag, for example a
    // NotificationFragment for tag 1, an Event for tag 7 or a MutableState for tag 9. Otherwise
    // the cast inside invoke throws ClassCastException.
    public final Object target;

    // Stores both values without checking them, so a target whose type does not fit the tag is
    // only detected when invoke first runs for this instance.
    public ComposeSlot(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    // p1 must be the current Composer and p2 a Number holding the change mask; each case casts
    // them itself. Every branch returns Unit except tag 7, which returns the event's ThemeData.
    @Override
    @SuppressWarnings("squid:S1481")
    public final Object invoke(Object p1, Object p2) {
        switch (this.tag) {
            case 0: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // Skip rule shared by every branch except tag 7. With changed = 2 or 6, the low
                // two bits are 2, so the body is skipped if the composer reports skipping. With
                // changed = 0 or 1, the body always runs.
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    // Tracing is optional and checked twice, here and before traceEventEnd. The
                    // start and end calls must stay paired inside the same branch, or the trace
                    // nesting breaks.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1221633968, changed, -1, "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous> (CustomFieldsDrilldownFragment.kt:100)");
                    }
                    ColorStyle style = ColorStyle.SEMANTIC;
                    // Tag 0 uses the SEMANTIC colour style with false as the first TitleModel
                    // flag, while tag 1 passes true with the same style.
                    TitleModel model = new TitleModel(false, style);
                    MNTheme theme = MNTheme.INSTANCE;
                    // Both spacing tokens are read from the theme through the composer on every
                    // pass that is not skipped. They are turned into the PaddingValues that
                    // TitleComponent receives as its padding argument.
                    PaddingValues padding = ComposeHelpers.paddingValues(theme.getSpaces(composer, 6).getSpacing150_D9Ej5fM(), theme.getSpaces(composer, 6).getSpacing050_D9Ej5fM());
                    Function3<RowScope, Composer, Integer, Unit> leadingContent = callbacks.PrivateResponsesRowContent1.INSTANCE; // the back arrow (the compiler's singleton lambda can't be reached from Java)
                    var drilldownFragment = (CustomFieldsDrilldownFragment) this.target;
                    // Both slot lambdas are remembered under fixed keys, so the same wrapper
                    // objects survive recomposition while their captured fragment is refreshed.
                    // The first slot uses SwitchedComposeLambda with selector 1, and the second
                    // uses DrilldownTitleSlot.
                    TitleComponentKt.TitleComponent(model, null, leadingContent, (Function3) ComposableLambdaKt.rememberComposableLambda(167035435, true, new SwitchedComposeLambda(drilldownFragment, 1), composer, 54), (Function3) ComposableLambdaKt.rememberComposableLambda(1639314028, true, new DrilldownTitleSlot(drilldownFragment), composer, 54), padding, null, composer, 28032, 66);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped pass keeps the output from the last composition of this group
                    // unchanged.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1887654832, changed, -1, "com.syrino.android.features.notifications.screens.NotificationFragment.TitleComponentSlot.<anonymous> (NotificationFragment.kt:110)");
                    }
                    ColorStyle style = ColorStyle.SEMANTIC;
                    TitleModel model = new TitleModel(true, style);
                    // These two content functions are plain lambdas rebuilt each time the branch
                    // runs and are not remembered. TitleComponent therefore receives new instances
                    // on every pass that is not skipped.
                    Function3<RowScope, Composer, Integer, Unit> leadingContent = (rowScope, c, ch) -> { NotificationTitleIconsKt.DrawerIcon(c, 0); return Unit.INSTANCE; };
                    // ClickableIcon receives a content function and calls it with a modifier. That
                    // function draws CogIcon with the modifier it was given, so clickability is
                    // supplied by ClickableIcon rather than by CogIcon.
                    Function3<RowScope, Composer, Integer, Unit> actionsContent = (rowScope, c, ch) -> { NotificationTitleIconsKt.ClickableIcon((iconModifier, c2, ch2) -> { NotificationTitleIconsKt.CogIcon(iconModifier, c2, 0, 0); return Unit.INSTANCE; }, c, 0); return Unit.INSTANCE; };
                    var notificationFragment = (NotificationFragment) this.target;
                    // Unlike tag 0, this passes an actions slot instead of a second remembered
                    // lambda. It leaves padding null, and the title text comes from a remembered
                    // TitleSlot bound to the fragment.
                    TitleComponentKt.TitleComponent(model, null, leadingContent, (Function3) ComposableLambdaKt.rememberComposableLambda(-1757592299, true, new TitleSlot(notificationFragment), composer, 54), actionsContent, null, null, composer, 28032, 98);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-528822094, changed, -1, "com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment.Screen.<anonymous> (ExternalChooserComposeFragment.kt:30)");
                    }
                    // Each of the three replace groups remembers one ChooserActionCallback.
                    // changedInstance compares by identity, so a new fragment object rebuilds all
                    // three, while the same fragment reuses them. Selectors 0, 1 and 2 tell them
                    // apart. Remembered slots are positional, so reordering these groups would
                    // hand the old cached callbacks to the wrong parameters on the next pass.
                    composer.startReplaceGroup(-1361697327);
                    var externalChooserComposeFragment = (ExternalChooserComposeFragment) this.target;
                    boolean firstChanged = composer.changedInstance(externalChooserComposeFragment);
                    Object firstValue = composer.rememberedValue();
                    if (firstChanged || firstValue == Composer.Companion.getEmpty()) {
                        firstValue = new ChooserActionCallback(externalChooserComposeFragment, 0);
                        composer.updateRememberedValue(firstValue);
                    }
                    Function0 firstAction = (Function0) firstValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1361695501);
                    boolean secondChanged = composer.changedInstance(externalChooserComposeFragment);
                    Object secondValue = composer.rememberedValue();
                    if (secondChanged || secondValue == Composer.Companion.getEmpty()) {
                        secondValue = new ChooserActionCallback(externalChooserComposeFragment, 1);
                        composer.updateRememberedValue(secondValue);
                    }
                    Function0 secondAction = (Function0) secondValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1361693606);
                    boolean thirdChanged = composer.changedInstance(externalChooserComposeFragment);
                    Object thirdValue = composer.rememberedValue();
                    if (thirdChanged || thirdValue == Composer.Companion.getEmpty()) {
                        thirdValue = new ChooserActionCallback(externalChooserComposeFragment, 2);
                        composer.updateRememberedValue(thirdValue);
                    }
                    Function0 thirdAction = (Function0) thirdValue;
                    composer.endReplaceGroup();
                    // Tag 2 calls ChooserScreen with false and no fourth action, while tag 3 calls
                    // the same screen with true and a fourth action.
                    ChooserScreenKt.ChooserScreen(firstAction, secondAction, thirdAction, false, null, composer, 0, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-571062532, changed, -1, "com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment.Screen.<anonymous> (SplashChooserTransitionFragment.kt:23)");
                    }
                    // The first three callbacks capture no target and have no key. Each is
                    // therefore created once, when its slot is still Empty, and then reused for
                    // the life of this composition position.
                    composer.startReplaceGroup(-470865968);
                    Object firstValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (firstValue == companion.getEmpty()) {
                        firstValue = new ScreenCallback(10);
                        composer.updateRememberedValue(firstValue);
                    }
                    Function0 firstAction = (Function0) firstValue;
                    // The second and third values are read through ComposeHelpers.nextGroupValue
                    // with their own keys. Each result is still compared against the Empty
                    // sentinel before a ScreenCallback is created and stored.
                    Object secondValue = ComposeHelpers.nextGroupValue(composer, -470864784);
                    if (secondValue == companion.getEmpty()) {
                        secondValue = new ScreenCallback(11);
                        composer.updateRememberedValue(secondValue);
                    }
                    Function0 secondAction = (Function0) secondValue;
                    Object thirdValue = ComposeHelpers.nextGroupValue(composer, -470863600);
                    if (thirdValue == companion.getEmpty()) {
                        thirdValue = new ScreenCallback(12);
                        composer.updateRememberedValue(thirdValue);
                    }
                    Function0 thirdAction = (Function0) thirdValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-470860392);
                    var transitionFragment = (SplashChooserTransitionFragment) this.target;
                    // This uses composer.changed, which compares with equals, rather than the
                    // identity check used by the other branches. A new fragment that equals the
                    // old one keeps the cached provider.
                    boolean fragmentChanged = composer.changed(transitionFragment);
                    Object fourthValue = composer.rememberedValue();
                    if (fragmentChanged || fourthValue == companion.getEmpty()) {
                        fourthValue = new LazyValueProvider(transitionFragment, 28);
                        composer.updateRememberedValue(fourthValue);
                    }
                    Function0 fourthAction = (Function0) fourthValue;
                    composer.endReplaceGroup();
                    // The remembered fourth action is passed together with the true flag. That
                    // combination is the only difference from the call made for tag 2.
                    ChooserScreenKt.ChooserScreen(firstAction, secondAction, thirdAction, true, fourthAction, composer, 3510, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Tag 4 only forwards the composer to the fragment's TitleContent with a zero change
            // mask. That function then makes its own decisions about what to recompose.
            case 4: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2102696909, changed, -1, "com.syrino.android.features.gamification.screens.ReceivedGiftsFragment.TitleComponentSlot.<anonymous> (ReceivedGiftsFragment.kt:118)");
                    }
                    ((ReceivedGiftsFragment) this.target).TitleContent(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(377481657, changed, -1, "com.syrino.android.features.gamification.screens.SendGiftDialog.Content.<anonymous> (SendGiftDialog.kt:67)");
                    }
                    var sendGiftDialog = (SendGiftDialog) this.target;
                    // The popup state belongs to the dialog and is passed through unchanged, so
                    // PopupLayout and the dialog share the same state object.
                    PopupLayoutState popupLayoutState = sendGiftDialog.popupLayoutState;
                    composer.startReplaceGroup(683628783);
                    // The dismiss callback is rebuilt only when a different dialog instance
                    // arrives. Otherwise the same CallbackDispatcher is handed to PopupLayout on
                    // every pass.
                    boolean dialogChanged = composer.changedInstance(sendGiftDialog);
                    Object dismissValue = composer.rememberedValue();
                    if (dialogChanged || dismissValue == Composer.Companion.getEmpty()) {
                        dismissValue = new CallbackDispatcher(sendGiftDialog, 13);
                        composer.updateRememberedValue(dismissValue);
                    }
                    Function0 dismissAction = (Function0) dismissValue;
                    composer.endReplaceGroup();
                    // The popup's inner content is the remembered SendGiftPopupContent wrapper
                    // bound to this dialog. A null modifier is passed first, so PopupLayout uses
                    // its own default for that argument.
                    PopupLayoutKt.PopupLayout(null, popupLayoutState, dismissAction, (Function3) ComposableLambdaKt.rememberComposableLambda(2007518248, true, new SendGiftPopupContent(sendGiftDialog), composer, 54), composer, 3072, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2071017517, changed, -1, "com.syrino.android.features.drawer.pages.SolmeBexNavigationDrawer.<anonymous> (ComposableNavigationDrawer.kt:88)");
                    }
                    // The drawer header is drawn entirely by renderHeader from the
                    // NavigationDrawerState target, with a zero change mask.
                    ComposableNavigationDrawerKt.renderHeader((NavigationDrawerState) this.target, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // Tag 7 has no skip check because it computes a value. Its replace group always
                // opens, runs and closes, so the Event's theme is looked up on every call.
                composer.startReplaceGroup(-1568337803);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1568337803, changed, -1, "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:38)");
                }
                // The theme is read through the event's space tag each time, with no remembered
                // cache. A change in that tag shows up on the next call.
                ThemeData theme = ((Event) this.target).getSpaceTag().getTheme();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                // invoke returns Object, which is what allows this branch to hand ThemeData back
                // to the caller instead of Unit.
                return theme;
            }
            // Tag 8 forwards to the popup's own Content function with a zero change mask, so
            // BaseComposePopup decides everything drawn inside.
            case 8: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1130511506, changed, -1, "com.syrino.android.ui.dialogs.compose.BaseComposePopup.onCreateView.<anonymous>.<anonymous> (BaseComposePopup.kt:31)");
                    }
                    ((BaseComposePopup) this.target).Content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-347140431, changed, -1, "com.syrino.android.ui.dialogs.compose.ComposableSingletons$SmallDialogKt.lambda-2.<anonymous>.<anonymous> (SmallDialog.kt:550)");
                    }
                    var mutableState = (MutableState) this.target;
                    // The state is set to true each time this branch runs past the skip check. A
                    // skipped pass leaves the state untouched.
                    mutableState.setValue(Boolean.TRUE);
                    composer.startReplaceGroup(-403793423);
                    // The dismiss action has no key, so it keeps the MutableState seen on the
                    // first composition at this position. A later slot instance with a different
                    // state would still reuse that first action.
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == Composer.Companion.getEmpty()) {
                        dismissValue = new FlagUpdateAction(mutableState, 2);
                        composer.updateRememberedValue(dismissValue);
                    }
                    Function0 dismissAction = (Function0) dismissValue;
                    composer.endReplaceGroup();
                    // The dialog content comes from a shared singleton lambda. The dialog is
                    // recreated on each pass, while its dismiss action is not.
                    // Not in the first commit: SmallDialog.kt's preview content lambda; the preview shows nothing.
                    // Function3<SmallDialogScope, Composer, Integer, Unit> dialogContent = ComposableSingletons$SmallDialogKt.INSTANCE.getLambda_1$app_edenMethodRelease();
                    // new SmallDialog(null, null, dismissAction, null, dialogContent, 11, null).Content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-139137365, changed, -1, "com.syrino.android.ui.dialogs.compose.SmallDialog.Content.<anonymous> (SmallDialog.kt:171)");
                    }
                    var smallDialog = (SmallDialog) this.target;
                    PopupLayoutState popupLayoutState = smallDialog.popupLayoutState;
                    // The dialog's own modifier is extended with the SMALL_DIALOG test tag, so UI
                    // tests can locate the dialog by that tag.
                    Modifier modifier = TestTagKt.testTag(smallDialog.modifier, TestTags.INSTANCE.getSMALL_DIALOG());
                    composer.startReplaceGroup(1083202092);
                    // This dismiss action is keyed with composer.changed, which compares with
                    // equals, so a new SmallDialog that equals the old one keeps the existing
                    // DispatchingLambda.
                    boolean dialogChanged = composer.changed(smallDialog);
                    Object dismissValue = composer.rememberedValue();
                    if (dialogChanged || dismissValue == Composer.Companion.getEmpty()) {
                        dismissValue = new DispatchingLambda(smallDialog, 15);
                        composer.updateRememberedValue(dismissValue);
                    }
                    Function0 dismissAction = (Function0) dismissValue;
                    composer.endReplaceGroup();
                    // The content slot is remembered with a fixed key and bound to this dialog.
                    // Not in the first commit: SmallDialogContentSlot (SmallDialog.Content draws its popup itself); nothing drawn here.
                    // PopupLayoutKt.PopupLayout(modifier, popupLayoutState, dismissAction, (Function3) ComposableLambdaKt.rememberComposableLambda(942048348, true, new SmallDialogContentSlot(smallDialog), composer, 54), composer, 3072, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1090596680, changed, -1, "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous> (BaseConversationDetailFragment.kt:713)");
                    }
                    // The conversation body is wrapped in MNTheme with TRUE as the first argument
                    // and every other optional parameter left null. The body is a remembered
                    // ScaffoldedConversationBody bound to the fragment, so its wrapper object is
                    // reused across passes.
                    MNThemeKt.MNTheme(Boolean.TRUE, null, null, null, null, null, null, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1352332770, true, new ScaffoldedConversationBody((BaseConversationDetailFragment) this.target), composer, 54), composer, 6, 6, 1022);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1783524477, changed, -1, "com.syrino.android.features.chat.fragments.ConversationListFragment.onSetupComponents.<anonymous> (ConversationListFragment.kt:162)");
                    }
                    var conversationListFragment = (ConversationListFragment) this.target;
                    // Same theme wrapping as tag 11, but with the remembered EmptyStateContent for
                    // the conversation list fragment as the themed content.
                    MNThemeKt.MNTheme(Boolean.TRUE, null, null, null, null, null, null, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-524840937, true, new EmptyStateContent(conversationListFragment), composer, 54), composer, 6, 6, 1022);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(625883623, changed, -1, "com.syrino.android.features.profile.screens.ProfileFragment.Screen.<anonymous> (ProfileFragment.kt:125)");
                    }
                    composer.startReplaceGroup(424229411);
                    // The user id is read from the fragment arguments only once per composition
                    // position, because no key is involved. For example, when "user_id" is absent
                    // the default -1 is stored, and later passes reuse -1 even if the arguments
                    // change afterwards.
                    Object userIdValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    Object empty = companion.getEmpty();
                    var profileFragment = (ProfileFragment) this.target;
                    if (userIdValue == empty) {
                        userIdValue = Long.valueOf(((Number) profileFragment.getArgumentSafe("user_id", -1L)).longValue());
                        composer.updateRememberedValue(userIdValue);
                    }
                    long userId = ((Number) userIdValue).longValue();
                    composer.endReplaceGroup();
                    // Every state object is read from the view model on each pass, so PersonScreen
                    // always receives the view model's current instances.
                    CollapsingToolbarLayoutState collapsingToolbarState = profileFragment.getViewModel().getCollapsingToolbarState();
                    PersonState personState = profileFragment.getViewModel().getPersonState();
                    SupplementalDataState supplementalDataState = profileFragment.getViewModel().getSupplementalDataState();
                    SimilaritiesState similaritiesState = profileFragment.getViewModel().getSimilaritiesState();
                    FollowButtonState followButtonState = profileFragment.getViewModel().getFollowButtonState();
                    boolean privateChatEnabled = profileFragment.getViewModel().isPrivateChatEnabled();
                    ScrollState scrollState = profileFragment.getViewModel().getScrollState();
                    composer.startReplaceGroup(424250191);
                    // The launch action captures both the fragment and the remembered user id. It
                    // is rebuilt only when the fragment instance changes, and otherwise keeps the
                    // user id it was created with.
                    boolean fragmentChanged = composer.changedInstance(profileFragment);
                    Object launchValue = composer.rememberedValue();
                    if (fragmentChanged || launchValue == companion.getEmpty()) {
                        launchValue = new ProfileLaunchAction(profileFragment, userId, 2);
                        composer.updateRememberedValue(launchValue);
                    }
                    Function0 launchAction = (Function0) launchValue;
                    composer.endReplaceGroup();
                    // The remembered user id and the view-model states are passed to PersonScreen
                    // together with the cached launch action.
                    PersonScreenKt.PersonScreen(userId, collapsingToolbarState, personState, supplementalDataState, similaritiesState, followButtonState, privateChatEnabled, scrollState, launchAction, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Tag 14 mirrors tag 4: after the skip check, the whole title comes from
            // YourProfileFragment's TitleContent.
            case 14: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(54347681, changed, -1, "com.syrino.android.features.profile.screens.YourProfileFragment.TitleComponentSlot.<anonymous> (YourProfileFragment.kt:89)");
                    }
                    ((YourProfileFragment) this.target).TitleContent(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Tag 15 invokes the adapter's renderContent function with this composer and a zero
            // change mask. What the slot shows therefore depends on whichever function the adapter
            // holds at that moment.
            case 15: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1924997961, changed, -1, "com.syrino.android.ui.components.ComposeComponentAdapter.onComponentViewAttached.<anonymous> (ComposeComponentAdapter.kt:36)");
                    }
                    ((ComposeComponentAdapter) this.target).renderContent.invoke(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1297800509, changed, -1, "com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog.Content.<anonymous> (ProfilePreviewDialog.kt:65)");
                    }
                    var profilePreviewDialog = (ProfilePreviewDialog) this.target;
                    PopupLayoutState popupLayoutState = profilePreviewDialog.popupLayoutState;
                    // Same pattern as tag 5. The dismiss action is rebuilt only for a different
                    // dialog instance, and the popup shares the dialog's own PopupLayoutState.
                    composer.startReplaceGroup(-1299615446);
                    boolean dialogChanged = composer.changedInstance(profilePreviewDialog);
                    Object dismissValue = composer.rememberedValue();
                    if (dialogChanged || dismissValue == Composer.Companion.getEmpty()) {
                        dismissValue = new DispatchLambda(profilePreviewDialog, 26);
                        composer.updateRememberedValue(dismissValue);
                    }
                    Function0 dismissAction = (Function0) dismissValue;
                    composer.endReplaceGroup();
                    // The popup content is the remembered ProfilePreviewContent wrapper bound to
                    // this dialog, and the modifier argument is left null.
                    PopupLayoutKt.PopupLayout(null, popupLayoutState, dismissAction, (Function3) ComposableLambdaKt.rememberComposableLambda(-2119453580, true, new ProfilePreviewContent(profilePreviewDialog), composer, 54), composer, 3072, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(780091856, changed, -1, "com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenPreview.<anonymous> (ProfilePreviewScreen.kt:413)");
                    }
                    var personState = (PersonState) this.target;
                    // The preview model is fixed at id 1 with true as its flag, and the
                    // supplemental state is derived from the target PersonState via
                    // supplementalState. All later optional arguments are null.
                    ProfilePreviewScreenKt.ProfilePreviewScreen(new ProfilePreviewModel(1L, true), personState, ProfilePreviewScreenKt.supplementalState(personState), null, null, null, null, null, composer, 6, 248);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-80269445, changed, -1, "com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent.<anonymous> (ImageAttachmentComponent.kt:38)");
                    }
                    // The image is built fresh on each pass from the attachment's URL, with CROP
                    // scaling, the HD aspect ratio and MNString.EMPTY as its text. The remaining
                    // UrlImage fields are null.
                    ImageComponentKt.ImageComponent(new ImageModel(new UrlImage(((ImageAttachmentModel) this.target).getUrl(), ImageScale.CROP, AspectRatio.HD, null, null, null, MNString.EMPTY)), null, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any tag not handled above lands here, so this branch also runs for values outside 0
            // to 18.
            default: {
                var composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 0x3) != 0x2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1356217220, changed, -1, "com.syrino.android.features.migration.screens.SentVerifyEmailPopup.Screen.<anonymous> (SentVerifyEmailPopup.kt:107)");
                    }
                    SentVerifyEmailPopup sentVerifyEmailPopup = (SentVerifyEmailPopup) this.target;
                    // The email address is read from the view model on every pass that is not
                    // skipped.
                    String sentToEmailAddress = sentVerifyEmailPopup.getViewModel().getSentToEmailAddress();
                    composer.startReplaceGroup(1406129035);
                    // The first action has no key and captures no target, so it is created once
                    // per position. The resend action at the next group is rebuilt whenever the
                    // popup instance changes.
                    Object firstValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (firstValue == companion.getEmpty()) {
                        firstValue = new ThemeLocalDefaults(22);
                        composer.updateRememberedValue(firstValue);
                    }
                    Function0 firstAction = (Function0) firstValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1406131684);
                    boolean popupChanged = composer.changedInstance(sentVerifyEmailPopup);
                    Object resendValue = composer.rememberedValue();
                    if (popupChanged || resendValue == companion.getEmpty()) {
                        resendValue = new ResendEmailAction(sentVerifyEmailPopup, 1);
                        composer.updateRememberedValue(resendValue);
                    }
                    Function0 resendAction = (Function0) resendValue;
                    composer.endReplaceGroup();
                    // The sending flag is read fresh on each pass, so the screen reflects the
                    // current send state.
                    // Not in the first commit: SentVerifyEmailScreen (SentVerifyEmailPopup.Screen shows VerifyEmailPopup); nothing drawn here.
                    // SentVerifyEmailScreenKt.SentVerifyEmailScreen(sentToEmailAddress, firstAction, resendAction, sentVerifyEmailPopup.getViewModel().isSendingEmail(), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
