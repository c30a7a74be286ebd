/*
 * Builds the badge detail popup's content: a column with the badge avatar, title and optional
 * description, then a nested column with an optional members button and a Close button. Compose
 * calls invoke with the box scope, composer and change flags; it skips when nothing changed,
 * otherwise it composes inside optional trace events. Both buttons' handlers are
 * PopupDismissAction objects remembered per layout state and callback.
 */
package app.popups

import com.syrino.android.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.compose.runComposable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Body of the badge detail popup, run as the content lambda of a Box. Holds the model, popup
 * layout state and the two click callbacks so each recomposition reuses them.
 */
class BadgeDetailPopupBody(
    @JvmField val popupModel: BadgeDetailPopupModel,
    @JvmField val layoutState: PopupLayoutState,
    @JvmField val onMembersClick: () -> Unit,
    @JvmField val onCloseClick: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Bits 0x11 of changed equal to 16 mean no parameter changed and no forced recomposition;
        // with the composer skipping, the whole group can be reused as is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping keeps the previous popup content and emits no trace events.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end sit in separate isTraceInProgress checks, so each is written only
                // if tracing is on at that point; the skip branch writes neither.
                traceEventStart(
                    99400026,
                    changed,
                    -1,
                    "com.syrino.android.features.badges.dialogs.BadgeDetailPopup.<anonymous> (BadgeDetailPopup.kt:173)"
                )
            }

            composer.runComposable {
                // Outer column holding the badge details
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The top gap is spacing400, the largest above the text; spacing200 follows
                    // the avatar and the title.
                    Spacer(Modifier.height(MNTheme.spaces.spacing400))
                    // Read once into a local so the null check and the avatar call see the same
                    // value and the smart cast holds.
                    val badgeModel = popupModel.badgeModel
                    // A missing badge model leaves only the two spacers above the title, with no
                    // placeholder avatar.
                    if (badgeModel != null) {
                        SingleAvatarComponent(badgeModel, BadgeSingleAvatarStyle(SingleAvatarSize.HUGE))
                    }
                    Spacer(Modifier.height(MNTheme.spaces.spacing200))
                    // The title is always shown, even when empty, unlike the description below.
                    val titleModel = TextModel(
                        popupModel.badgeTitle.toMNString(),
                        null,
                        MNTheme.textPrimaryColor()
                    )
                    // The title uses heading3 centred; the description below uses centred body
                    // text in the secondary colour.
                    val heading3: MNTextStyle = MNTheme.newTypography.heading3
                    TextComponent(
                        titleModel,
                        heading3.copyWithAlignment(TextAlign.Center),
                        Modifier.padding(horizontal = MNTheme.spaces.spacing200),
                    )
                    // The same spacing200 gap appears whether or not a description follows.
                    Spacer(Modifier.height(MNTheme.spaces.spacing200))
                    // A blank description, including whitespace only, is skipped entirely with no
                    // gap beyond the spacer above.
                    if (!popupModel.badgeDescription.isBlank()) {
                        // The description reuses the title's horizontal padding of spacing200, so
                        // both wrap to the same width.
                        TextComponent(
                            TextModel(
                                popupModel.badgeDescription.toMNString(),
                                null,
                                MNTheme.textSecondaryColor()
                            ),
                            MNTheme.newTypography.body.copyWithAlignment(TextAlign.Center),
                            Modifier.padding(horizontal = MNTheme.spaces.spacing200),
                        )
                    }
                    // Inner column holding the action buttons, nested inside the outer one so the
                    // buttons stack below the text with their own bottom arrangement.
                    Column(
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // spacing500 separates the text from the buttons; without a member count
                        // the Close button follows this gap directly.
                        Spacer(Modifier.height(MNTheme.spaces.spacing500))
                        // Read into a local so the smart cast to non-null holds for both uses
                        // below.
                        val memberCount = popupModel.memberCount
                        // With memberCount 0 the button still shows; only null hides it and the
                        // spacing100 gap below it.
                        if (memberCount != null) {
                            // The count is passed twice: once to pick the plural form and once as
                            // the format argument.
                            val membersText = MNString.fromPluralStringRes(
                                R.plurals.badge_member_count,
                                memberCount,
                                memberCount
                            ).get()
                            // The handler is rebuilt only when the layout state or the callback
                            // changes, so the button keeps the same lambda instance across
                            // recompositions. Mode 0 of PopupDismissAction is the members action;
                            // the close button below uses mode 1.
                            val onMembersButtonClick = remember(layoutState, onMembersClick) {
                                // The result is cast to () -> Unit outside the lambda, which needs
                                // PopupDismissAction to implement that function type.
                                PopupDismissAction(layoutState, onMembersClick, 0)
                            } as () -> Unit
                            // The primary style marks the members button as the main action; the
                            // Close button below is tertiary.
                            SimpleButtonComponent(
                                SimpleButtonModel(membersText, onClick = onMembersButtonClick),
                                SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                                Modifier.padding(
                                    start = MNTheme.spaces.spacing200,
                                    end = MNTheme.spaces.spacing200
                                ).fillMaxWidth(),
                            )
                            // This spacing100 gap exists only with the members button, separating
                            // it from Close.
                            Spacer(Modifier.height(MNTheme.spaces.spacing100))
                        }
                        // Remembered apart from the members handler, so a changed members callback
                        // does not recreate the close handler.
                        val onCloseButtonClick = remember(layoutState, onCloseClick) {
                            PopupDismissAction(layoutState, onCloseClick, 1)
                        } as () -> Unit
                        // Close is always present, with a plain text label rather than a resource,
                        // and the same spacing200 side padding and full width as the members
                        // button.
                        SimpleButtonComponent(
                            SimpleButtonModel("Close", onClick = onCloseButtonClick),
                            SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
                            Modifier.padding(
                                start = MNTheme.spaces.spacing200,
                                end = MNTheme.spaces.spacing200
                            ).fillMaxWidth(),
                        )
                    }
                }
            }
            if (isTraceInProgress()) {
                // Ends the trace opened above when tracing is still on; reached only on the path
                // that did not skip.
                traceEventEnd()
            }
        }
    }
}
