/*
 * Dispatches one Function1 implementation across 28 unrelated UI and data callbacks, choosing the
 * branch by caseIndex and reading its two captured values from receiver and payload. Each invoke
 * casts the argument and both captured values to the types its branch expects, so a call site must
 * pair the right index with matching objects. Most branches drive views, Compose scopes, dialogs
 * or callbacks and return Unit, while the two indicator branches return an updated Indicators
 * copy. No state is kept between calls beyond the three fields; any shared state lives in the
 * objects the branches touch.
 */
package app.lambdas

import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.live.callbacks.LiveBroadcastAction
import com.facebook.login.LoginResult
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.GiftsRendererItemContent
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.components.semantics.setSemanticTextColor
import com.syrino.android.ui.compose.components.pulsar.PulsarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.KeyboardHandler
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DualStackedAvatarView
import com.syrino.android.ui.views.IndicatorView
import com.pusher.client.Pusher
import app.compose2.ComposeContentLambda
import io.intercom.android.sdk.state.OverlayState
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.intercom.android.sdk.store.Store
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import timber.log.Timber

/**
 * One function object shared by many call sites; [caseIndex] selects the behaviour,
 * [receiver] and [payload] are the values captured for it.
 */
class SwitchLambda(
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes the same three values in a different order and limits payload to String?, then
     * delegates to the primary constructor with payload and caseIndex swapped back.
     */
    constructor(receiver: Any?, caseIndex: Int, payload: String?) : this(receiver, payload, caseIndex)

    /**
     * Each branch casts value, receiver and payload without checks, so a wrong pairing of
     * caseIndex and objects fails with a ClassCastException at the first cast that does not match.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Space header avatars: the left slot shows the network avatar only when the header
            // model asks for it, and the right slot shows the space avatar only when the captured
            // url is empty.
            0 -> {
                val view = value as DualStackedAvatarView
                val component = receiver as SpaceHeaderComponent
                val model = component.model
                val url = payload as String
                // With isLeftAvatarVisible true, an empty url on a Network space clears the left
                // image; any other combination loads the current network's avatar, dark when
                // DARK_MODE_BRAND_ASSETS is enabled and light otherwise.
                if ((model as SpaceHeaderModel).isLeftAvatarVisible) {
                    view.setLeftImageUrl(
                        if (url.isEmpty() && model.space is Network) {
                            String.empty
                        } else {
                            val networkCompanion = Network.Companion
                            networkCompanion.current().darkAvatarUrl
                                .takeIf {
                                    networkCompanion.current()
                                        .isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS)
                                } ?: networkCompanion.current().lightAvatarUrl
                        }
                    )
                } else {
                    view.setLeftImageUrl(String.empty)
                }
                // Example: url "" with the flag off gives the space's lightAvatarUrl on the right;
                // any non-empty url clears the right image instead.
                val rightUrl = if (url.isEmpty()) {
                    ((component.model as SpaceHeaderModel).space.darkAvatarUrl)
                        .takeIf {
                            Network.Companion.current().isFeatureFlagEnabled(
                                FeatureFlag.DARK_MODE_BRAND_ASSETS
                            )
                        } ?: (component.model as SpaceHeaderModel).space.lightAvatarUrl
                } else {
                    String.empty
                }
                view.setRightImageUrl(rightUrl)
                Unit
            }
            // The payload string goes to the background colour and the receiver string to the text
            // colour, besides a fixed test tag.
            1 -> {
                val receiverSemantics = value as SemanticsPropertyReceiver
                receiverSemantics.testTag = "Button Component"
                receiverSemantics.setSemanticBackgroundColor(payload as String)
                receiverSemantics.setSemanticTextColor(receiver as String)
                Unit
            }
            // Cases 2 to 6 differ only in the data type and the search-result component passed to
            // name.get, which resolves the space tag's name for the badge title.
            2 -> {
                val view = value as BadgeView
                val postData = receiver as PostData
                view.setTitle(
                    postData.spaceTag.name.get(
                        payload as SearchResultArticleComponent
                    )
                )
                Unit
            }
            3 -> {
                val view = value as BadgeView
                val eventData = receiver as Event
                view.setTitle(
                    eventData.spaceTag.name.get(
                        payload as SearchResultEventComponent
                    )
                )
                Unit
            }
            4 -> {
                val view = value as BadgeView
                val postData = receiver as PostData
                view.setTitle(
                    postData.spaceTag.name.get(
                        payload as SearchResultPollComponent
                    )
                )
                Unit
            }
            5 -> {
                val view = value as BadgeView
                val postData = receiver as PostData
                view.setTitle(
                    postData.spaceTag.name.get(
                        payload as SearchResultSimplePostComponent
                    )
                )
                Unit
            }
            6 -> {
                val view = value as BadgeView
                val postData = receiver as PostData
                view.setTitle(
                    postData.spaceTag.name.get(
                        payload as SearchResultSpacePageComponent
                    )
                )
                Unit
            }
            // Emits one lazy list item per distinct gift definition id, since the ids are the keys
            // of the count map; an empty map emits nothing.
            7 -> {
                val lazyScope = value as LazyListScope
                val person = receiver as Person
                // The keys are copied into a list so the item content can look an id up by its
                // index.
                val giftIds = person.gamificationSummary.giftCountByDefinitionId.keys
                    .toList()
                lazyScope.items(
                    count = giftIds.size,
                    key = null,
                    contentType = { null },
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        GiftsRendererItemContent(
                            giftIds,
                            payload as List<*>,
                            person
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            // Ignores the invoked argument and forwards the captured gift definition to the
            // receiver function.
            8 -> {
                val lambda = receiver as Function1<Any?, Any?>
                val giftData = payload as GiftDefinitionData
                lambda.invoke(giftData)
                Unit
            }
            9 -> {
                val debouncer = receiver as MNDebouncer
                // The pending flag is set before the action runs, so a re-entrant call from inside
                // the action is dropped; releasePending clears the flag later.
                if (!debouncer.pending) {
                    debouncer.pending = true
                    val lambda = payload as Function1<Any?, Any?>
                    lambda.invoke(value)
                    debouncer.releasePending()
                }
                Unit
            }
            // Replaces the indicator fields with the fetched values from indicatorData and takes
            // the top feed ids from payload, leaving every other field of the Indicators copy as
            // it was.
            10 -> {
                val indicators = value as Indicators
                val indicatorData = receiver as IndicatorData
                val repository = IndicatorsRepository
                indicators.copy(
                    lastSeenFeedIds = indicatorData.lastSeenFeedIds,
                    topFeedIds = payload as List<String>,
                    hasNewEvents = indicatorData.hasNewEvents,
                    hasNewCoursework = indicatorData.hasNewCoursework,
                    unreadMessageCount = indicatorData.unreadMessageCount
                )
            }
            // A null list in either slot keeps the current value; for example receiver null and
            // payload ["a"] keeps lastSeenFeedIds and sets topFeedIds to ["a"].
            11 -> {
                val indicators = value as Indicators
                val lastSeen = receiver as List<String>?
                val repository = IndicatorsRepository
                indicators.copy(
                    lastSeenFeedIds = lastSeen ?: indicators.lastSeenFeedIds,
                    topFeedIds = payload as List<String>? ?: indicators.topFeedIds
                )
            }
            // Draws one circle per pulsar in the captured list, all in the style's colour; with no
            // centre given, each is drawn at the centre of the draw area.
            12 -> {
                val scope = value as DrawScope
                val pulsars = receiver as ArrayList<*>
                val style = payload as PulsarStyle
                for (pulsar in pulsars) {
                    pulsar as PulsarState
                    // The radius is converted to pixels through the scope's density before
                    // drawing, and the pulsar's alpha is applied unchanged.
                    val (radius, alpha) = pulsar
                    scope.drawCircle(
                        color = style.pulsarColor,
                        radius = with(scope) { radius.toPx() },
                        alpha = alpha
                    )
                }
                Unit
            }
            // NoOp and Success both run the same captured action, so a caller cannot tell them
            // apart; only Error goes to the consumer, with its CommandError.
            13 -> {
                val result = value as PageLoadResult
                val action = receiver as MNAction
                // NoOp is compared by equality, while Error and Success are matched by type.
                val isNoOp = result == PageLoadResult.NoOp
                if (isNoOp) {
                    action.run()
                } else if (result is PageLoadResult.Error) {
                    val onError = payload as MNConsumer<CommandError>
                    onError.accept(result.error)
                } else if (result is PageLoadResult.Success) {
                    action.run()
                } else {
                    // Reached only by a PageLoadResult that is none of the three handled kinds.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // On a successful Facebook login, the three clear calls run before the access token is
            // stored, and only then is the captured action invoked through safeInvoke.
            14 -> {
                val loginResult = value as LoginResult
                Timber.d("Facebook Authorization Successful")
                val credentials = receiver as ExternalUserCredentials
                credentials.clearEmail()
                credentials.clearPassword()
                credentials.clearExternalCredentials()
                credentials.setFacebookCredential(loginResult.accessToken.token)
                MNCallback.safeInvoke(payload as MNAction)
                Unit
            }
            // The "Profile Screen" tag is set only once both the person and the supplemental data
            // are Success; in any other state the tag is left unset.
            15 -> {
                val receiverSemantics = value as SemanticsPropertyReceiver
                val personState = receiver
                val supplementalDataState = payload
                if (personState is PersonState.Success &&
                    supplementalDataState is SupplementalDataState.Success
                ) {
                    receiverSemantics.testTag = "Profile Screen"
                }
                Unit
            }
            // A true answer saves the profile through the fragment's view model, handing it a
            // runner that wraps the callback; false discards the current user's changes and
            // invokes the callback directly.
            16 -> {
                val confirmed = value as Boolean
                val fragment = receiver
                val callback = payload as MNAction
                if (confirmed) {
                    val profileFragment = fragment as ProfileEditFragment
                    profileFragment.viewModel.onSaveProfile(
                        profileFragment,
                        ProfileActionRunner(callback, 7)
                    )
                } else {
                    User.Companion.current().clearChanges()
                    MNCallback.safeInvoke(callback)
                }
                Unit
            }
            // Updates the indicator view inside the captured ConstraintSet from the avatar model:
            // visibility follows showActivityIndicator, and the zero and non-zero cases set count,
            // style and size in different ways.
            17 -> {
                val constraintSet = value as ConstraintSet
                val avatarView = payload as AvatarView
                val showActivityIndicator = avatarView.model.showActivityIndicator
                val indicatorView = receiver as IndicatorView
                indicatorView.toggleShowGone(showActivityIndicator, constraintSet)
                // In the zero case the count is forced to 0; otherwise the model's
                // activityIndicatorCount is shown.
                if (avatarView.model.isActivityIndicatorZero()) {
                    indicatorView.setCount(0)
                    indicatorView.setStyle(0)
                    indicatorView.setSize(3)
                } else {
                    indicatorView.setStyle(1)
                    indicatorView.setCount(avatarView.model.activityIndicatorCount)
                    indicatorView.setSize(0)
                }
                Unit
            }
            // The same colour is used for the badge's right border and for the frame's background,
            // so the two stay matched.
            18 -> {
                val foreground = value as FrameLayout
                val view = receiver as BadgeView
                val badgeColor = payload as MNColor
                view.rightBorderColor = badgeColor
                ColorPainter.paintBackground(foreground, badgeColor)
                Unit
            }
            // Builds the recording-stopped dialog; tapping outside does not dismiss it, and the
            // payload string fills the title resource.
            19 -> {
                val dialog = value as SmallDialogBuilder
                dialog.withAutoDismissOnOutsideClick(false)
                val mnStringCompanion = MNString.Companion
                dialog.withTitle(
                    mnStringCompanion.fromStringRes(
                        R.string.recording_stopped,
                        payload as String
                    )
                )
                val fragment = receiver as LiveBroadcastFragment
                // Both subtitle resources take the privacy policy link; which one is used depends
                // on whether the live space is recording.
                val subtitle = if (fragment.liveBroadcast.liveSpace.isRecording) {
                    mnStringCompanion.fromStringRes(
                        R.string.recording_encode_subtitle,
                        AppConfig.privacyPolicyLink
                    )
                } else {
                    mnStringCompanion.fromStringRes(
                        R.string.recording_no_encode_subtitle,
                        AppConfig.privacyPolicyLink
                    )
                }
                dialog.withSubtitle(subtitle)
                // Both buttons wrap the same fragment and differ only in the action index given to
                // LiveBroadcastAction.
                dialog.withGutters(
                    ActionWithTitle(
                        R.string.show_me,
                        LiveBroadcastAction(fragment, 3)
                    ),
                    ActionWithTitle(
                        R.string.dismiss,
                        LiveBroadcastAction(fragment, 4)
                    )
                )
                Unit
            }
            // Reports keyboard visibility to the consumer only when it differs from the value last
            // stored in KeyboardHandler.
            20 -> {
                val unit = value as Unit
                val view = receiver as View
                // Root insets are null while the view is not attached to a window, so in that case
                // nothing is stored or reported.
                val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                val visible = rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime())
                // Example: stored false and the IME now visible stores true and passes true to the
                // consumer; a later call that still sees true does nothing.
                if (visible != null && visible != KeyboardHandler.isKeyboardShowing) {
                    KeyboardHandler.isKeyboardShowing = visible
                    (payload as MNConsumer<Boolean>).accept(visible)
                }
                Unit
            }
            // Shows how many characters remain, as inputLimit minus the payload text's length;
            // with a limit of 280 and 300 characters typed it shows "-20".
            21 -> {
                val textView = value as CustomEditText
                val composer = receiver as ComposerComponent
                val typingLength = (payload as Editable).length
                textView.setText((composer.model.inputLimit - typingLength).toString())
                Unit
            }
            22 -> {
                val overlayState = value as OverlayState
                val presenter = receiver as OverlayPresenter
                // R8's OverlayPresenter.c(presenter, Store, OverlayState): neither intercom-sdk-base 14.0.0, the version served here, nor 17.4.7 has such a member.
                // OverlayPresenter.c(presenter, payload as Store<*>, overlayState)
            }
            // Walks one HTML node into the receiver's text buffer or the payload component: inline
            // markup is buffered as raw HTML, and images break the buffer into blocks.
            23 -> {
                val node = value as Node
                when (node.nodeName()) {
                    "a" -> {
                        // An anchor whose first child is an img counts as an image, and the anchor
                        // element itself is passed to addImageFromTag; any other anchor is
                        // buffered as inline HTML.
                        if (node.childNodeSize() > 0 && node.childNode(0).nodeName() == "img") {
                            Timber.v("Adding Anchor-Wrapped Image")
                            val builder = receiver as StringBuilder
                            val component = payload as HtmlBlocksComponent
                            val content = builder.toString()
                            // Buffered text is flushed as one styled block before the image is
                            // added, so text and images keep their document order; an empty buffer
                            // adds no block.
                            if (content.length > 0) {
                                component.addStyledText(content, TextStyle.HTML_TEXT)
                            }
                            // The buffer is cleared after each flush so the same text is never
                            // added twice.
                            builder.clear()
                            component.addImageFromTag(node as Element)
                        } else {
                            Timber.v("Adding Anchor : '${node.outerHtml()}'")
                            (receiver as StringBuilder).append(node.outerHtml())
                        }
                    }
                    "img" -> {
                        Timber.v("Adding Image")
                        val builder = receiver as StringBuilder
                        val component = payload as HtmlBlocksComponent
                        val content = builder.toString()
                        if (content.length > 0) {
                            component.addStyledText(content, TextStyle.HTML_TEXT)
                        }
                        builder.clear()
                        component.addImageFromTag(node as Element)
                    }
                    "b", "strong", "i", "em", "strike", "br", "#text" -> {
                        // These tags and plain text nodes are appended as their outer HTML; node
                        // names not listed here are skipped without being buffered.
                        Timber.v("Applying Paragraph Block Content. Type: ${node.nodeName()}, '${node.outerHtml()}'")
                        (receiver as StringBuilder).append(node.outerHtml())
                    }
                    else -> {}
                }
                Unit
            }
            // Adds one lazy list item per selected item in the drilldown model, each rendered by
            // the captured content function through a ComposeContentLambda; an empty selection
            // adds nothing.
            24 -> {
                val lazyScope = value as LazyListScope
                val model = receiver as DrilldownSelectionModel<Any>
                val content = payload as Function3<Any?, Any?, Any?, Any?>
                for (item in model.selectedItems) {
                    item as DrilldownRendererData<*>
                    lazyScope.item(
                        content = composableLambdaInstance(
                            -1589116377,
                            true,
                            ComposeContentLambda(content, item, 12)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                Unit
            }
            // Passes the captured Pusher client and the connection flag to the receiver function,
            // in that order.
            25 -> {
                val connected = value as Boolean
                val realtime = Realtime
                val lambda = receiver as Function2<Any?, Any?, Any?>
                val pusher = payload as Pusher
                lambda.invoke(pusher, connected)
                Unit
            }
            // The consumer gets the ComposerBarModel captured as payload rather than the invoked
            // argument.
            26 -> {
                val model = value as ComposerBarModel
                (receiver as MNConsumer<ComposerBarModel>).accept(payload as ComposerBarModel)
                Unit
            }
            else -> {
                // Every caseIndex other than 0 through 26 lands here, so this branch also catches
                // any index with no case of its own.
                val textView = value as CustomTextView
                val model = receiver as ItemPreviewCardModel
                // HTML content wins over plain text; when the model has neither, the text view
                // keeps whatever text it already had.
                if (model.hasContentHtmlText()) {
                    val component = payload as ItemPreviewCardComponent
                    // The click listener is attached only on the HTML path, on the component's
                    // content text view.
                    component.attachViewClickListener(component.binding.contentTextview)
                    textView.setTextAsHtml(model.contentHtmlText)
                } else if (model.hasContentText()) {
                    textView.setText(model.contentText)
                }
                // Strikethrough and alpha are applied on every path, including when no text was
                // set.
                textView.toggleStrikethrough(model.shouldStrikethrough)
                textView.setAlpha(model.alphaFactor)
                Unit
            }
        }
    }
}
