/*
 * Holds the composable bodies of several screen parts and an avatar preview behind one lambda
 * class, which takes only the composer and change flags. The constructor fixes two untyped values,
 * subject and target, plus a selector. Each branch casts subject and target to the types it needs,
 * so an instance works only with the pairing its branch expects, and any other pairing fails at
 * the cast. Every branch has the same shape: skip when the flags allow, open a trace section if
 * tracing is on, remember any callbacks, compose the screen part, then close the trace section.
 */
package app.compose.delegates

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.lambdas.ScreenCallback
import app.compose.runComposable
import app.compose.lambdas2.SwitchedComposeLambda
import app.theme.preview.ThemeLocalDefaults
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.badges.screens.BadgeListTitle
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownScreen
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import notifications.compose.NotificationListContent
import notifications.compose.TracedContentLambda

// Composable bodies of several screens; [selector] picks which one runs.
class ScreenContentLambda(
    val subject: Any?,
    val target: Any?,
    val selector: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * No value arguments are passed in, so intValue carries only the caller's flags, and no
     * composer.changed compare comes before the skip test.
     */
    override fun invoke(composer: Composer, intValue: Int) {
        when (selector) {
            0 -> {
                // Mask 3 tests the low two bits. intValue 2 skips when the composer is skipping,
                // while 0, 1 or 3 always runs the body. The same test opens every branch.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -829553814,
                            intValue,
                            -1,
                            "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.Screen.<anonymous> (CustomFieldsDrilldownFragment.kt:155)",
                        )
                    }
                    // target must be a CustomFieldsDrilldownFragment. Its viewModel is read twice:
                    // once for the selection model and once to build the segment callback.
                    val drilldownSelectionModel =
                        (target as CustomFieldsDrilldownFragment).viewModel.drilldownSelectionModel
                    val viewModel = (target as CustomFieldsDrilldownFragment).viewModel
                    // Each remember sits in its own replaceable group, so its slot is looked up
                    // within that group on every run.
                    composer.startReplaceGroup(454347751)
                    // changedInstance compares by identity. A new viewModel instance, even an
                    // equal one, replaces the bound reference, while the same instance keeps the
                    // stored one.
                    val changedInstance = composer.changedInstance(viewModel)
                    var onSegmentSelected = composer.rememberedValue()
                    if (changedInstance || onSegmentSelected === Composer.Empty) {
                        // The bound reference is later cast to Function0<Unit>, which holds only
                        // if onSegmentSelected takes no arguments.
                        onSegmentSelected = viewModel::onSegmentSelected
                        composer.updateRememberedValue(onSegmentSelected)
                    }
                    composer.endReplaceGroup()
                    composer.runComposable {
                        // subject is passed through as the screen's first argument without being
                        // read here.
                        CustomFieldsDrilldownScreen(
                            subject as @Composable () -> Unit,
                            drilldownSelectionModel,
                            onSegmentSelected as Function0<Unit>,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            1 -> {
                // This is the notification screen. subject is the top bar body, and target is the
                // NotificationFragment whose list fills the Scaffold.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            370360822,
                            intValue,
                            -1,
                            "com.syrino.android.features.notifications.screens.NotificationFragment.Screen.<anonymous> (NotificationFragment.kt:156)",
                        )
                    }
                    composer.runComposable {
                        // Colours are read on each composition so a theme change recolours the
                        // Scaffold.
                        val background = MNTheme.colors.background
                        val textPrimary = MNTheme.colors.textPrimary
                        // A new NotificationListContent is built on every run rather than
                        // remembered. The Scaffold's content block forwards its padding to it.
                        val content = NotificationListContent(target as NotificationFragment)
                        // Only topBar, background, content colour and content are given.
                        Scaffold(
                            topBar = TracedContentLambda(0, subject as Function2<Composer?, Int, Unit>)
                                as @Composable () -> Unit,
                            backgroundColor = background,
                            contentColor = textPrimary,
                        ) { padding -> content(padding) }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            2 -> {
                // This is the badge list title. target is a State read for the user's first name,
                // and subject is the BadgeListFragment that is queried for popup navigation.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            309346362,
                            intValue,
                            -1,
                            "com.syrino.android.features.badges.screens.BadgeListFragment.TitleComponentSlot.<anonymous> (BadgeListFragment.kt:135)",
                        )
                    }
                    val usersFirstName = BadgeListFragment.titleScreenModel(target as State<*>).usersFirstName
                    val popupNavigation = (subject as BadgeListFragment).isPopupNavigation()
                    composer.startReplaceGroup(756254107)
                    // This is remembered without a key, so the back callback made on the first
                    // composition stays for the life of this group.
                    var onBackPressed = composer.rememberedValue()
                    if (onBackPressed === Composer.Empty) {
                        onBackPressed = ScreenCallback(17)
                        composer.updateRememberedValue(onBackPressed)
                    }
                    composer.endReplaceGroup()
                    composer.runComposable {
                        // usersFirstName and popupNavigation are plain values computed on this
                        // run, so the title changes only when this lambda runs again.
                        BadgeListTitle(usersFirstName, popupNavigation, onBackPressed as Function0<Unit>)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            3 -> {
                // This is the received gifts screen, with the same Scaffold layout as the
                // notification branch. Here the top bar uses TracedContentLambda variant 2, and
                // the content comes from SwitchedComposeLambda variant 5 over the
                // ReceivedGiftsFragment in target.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -823688371,
                            intValue,
                            -1,
                            "com.syrino.android.features.gamification.screens.ReceivedGiftsFragment.Screen.<anonymous> (ReceivedGiftsFragment.kt:125)",
                        )
                    }
                    composer.runComposable {
                        // Unlike the notification branch, content is passed as a ready lambda
                        // object instead of a trailing block that forwards padding.
                        val background = MNTheme.colors.background
                        val textPrimary = MNTheme.colors.textPrimary
                        // Only topBar, background, content colour and content are given.
                        Scaffold(
                            topBar = TracedContentLambda(2, subject as Function2<Composer?, Int, Unit>)
                                as @Composable () -> Unit,
                            backgroundColor = background,
                            contentColor = textPrimary,
                            content = SwitchedComposeLambda(target as ReceivedGiftsFragment, 5)
                                as @Composable (PaddingValues) -> Unit,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            4 -> {
                // This is the mini event card. subject is the Event and target the Modifier.
                // Nothing is remembered, so the card reads the event's fields afresh on every run.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1850548781,
                            intValue,
                            -1,
                            "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:39)",
                        )
                    }
                    val event = subject as Event
                    composer.runComposable {
                        // The arguments are positional, so their order must match the component's
                        // parameters: start, response, timezone flag, title, modifier.
                        MiniEventCardComponent(
                            event.eventStart,
                            event.response,
                            event.shouldShowTimezone(),
                            event.title,
                            target as Modifier,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            5 -> {
                // This is the referrer tag. subject is the referring person's thin data, and
                // target is the Person being shown.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -42571279,
                            intValue,
                            -1,
                            "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (PersonScreen.kt:911)",
                        )
                    }
                    val referrer = subject as PersonThinData
                    // The tag model is rebuilt on every run. Its label comes from the Person's
                    // referred-by user, and the !! throws NullPointerException when
                    // getReferredByUser returns null.
                    val tagModel = TagModel(
                        size = TagSize.Large,
                        leadingIcon = UrlImage(
                            imageUrl = referrer.avatarUrl,
                            scaleType = ImageScale.FIT,
                            aspectRatio = AspectRatio.SQUARE,
                            contentDescription = MNString.EMPTY
                        ),
                        label = (target as Person).getReferredByUser()!!.fullName.toMNString()
                    )
                    composer.startReplaceGroup(525587237)
                    // This is keyed by identity on referrer. A new PersonThinData instance builds
                    // a new ProfileActionRunner, while the same instance keeps the stored one.
                    val changedInstance = composer.changedInstance(referrer)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = ProfileActionRunner(referrer, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // onClick is the remembered runner, so the tag keeps the same callback object
                    // across runs as long as referrer stays the same instance.
                    composer.runComposable {
                        TagComponent(tagModel, onClick = onClick as Function0<Unit>)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> {
                // This is the avatar preview, reached by selector 6 and any other value not
                // matched above. subject is the SingleAvatarModel, and target is the
                // BasicSingleAvatarStyle.
                if ((intValue and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            547849780,
                            intValue,
                            -1,
                            "com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentPreview.<anonymous> (SingleAvatarComponent.kt:466)",
                        )
                    }
                    composer.startReplaceGroup(-972952760)
                    // This is remembered once with no key. The click callback is a
                    // ThemeLocalDefaults instance cast to Function0<Unit>.
                    var onAvatarClicked = composer.rememberedValue()
                    if (onAvatarClicked === Composer.Empty) {
                        onAvatarClicked = ThemeLocalDefaults(16)
                        composer.updateRememberedValue(onAvatarClicked)
                    }
                    composer.endReplaceGroup()
                    composer.runComposable {
                        SingleAvatarComponent(
                            subject as SingleAvatarModel,
                            target as BasicSingleAvatarStyle,
                            onClick = onAvatarClicked as Function0<Unit>,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
