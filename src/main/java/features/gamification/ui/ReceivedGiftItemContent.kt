/*
 * Renders one received-gift row from a ReceivedGiftItemModel as a composable lambda object that a
 * Composer invokes with a change bitmask. The model is fixed at construction and read on every
 * invoke. Each invoke either skips its group or lays out the row inside optional trace events. The
 * row is an avatar pairing the gift image with the sender's avatar, then the sender's name above
 * badges for the gift name and, when present, its source.
 */
package features.gamification.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ComposeHelpers
import app.compose.runComposable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Suppress("ktlint")
internal class ReceivedGiftItemContent (
    @JvmField val model: ReceivedGiftItemModel,
    ) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        _changed: Int,
        ) {
        // Renders unless the low two bits of _changed equal 2 and the composer is skipping. For
        // example, 6 and 3 gives 2, so a skipping composer jumps to the group end, while 7 and 3
        // gives 3 and always renders.
        if (((_changed and 3) != 2) || !composer.skipping) {
            // The trace start is guarded by the same check as the end below, so a trace opened
            // here is also closed.
            if (isTraceInProgress()) {
                traceEventStart(1856570682,
                    _changed, -1, "com.syrino.android.features.gamification.components.ReceivedGiftItem.<anonymous> (ReceivedGiftItem.kt:46)")
            }
            composer.runComposable {
                // The outer row centers the avatar and the text column vertically and pads all
                // sides by spacing200.
                Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(MNTheme.spaces.spacing200)) {
                    // The gift image is the main avatar and the sender's avatar is the small
                    // sub-avatar, laid out by the badge avatar style.
                    SingleAvatarComponent(
                        model = SingleAvatarModel(
                            image = ImageModel.Companion.simpleAvatarImageModel(
                                model.giftAvatarUrl,
                                ),
                            subAvatarModel = ImageModel.Companion.simpleAvatarImageModel(
                                imageUrl = model.sender.avatarUrl,
                                ),
                            ),
                        style = BadgeSingleAvatarStyle(),
                        )
                    HorizontalSpacer150()
                    // Stacks the sender name over the badge row, separated by VerticalSpacer050.
                    Column {
                        // The primary text color is resolved through ComposeHelpers using the
                        // current composer.
                        TextComponent(
                            model = TextModel(
                                text = MNString.fromString(model.sender.fullName),
                                textColor = ComposeHelpers.textPrimaryColor(MNTheme, composer, 6),
                                ),
                            style = MNTheme.newTypography.labelLargeBold,
                            )
                        VerticalSpacer050()
                        Row {
                            // The gift-name badge is always shown, and it shares tertiary text,
                            // labelSmallBold and the fillSecondary background with the source
                            // badge so the two match.
                            Badge(
                                content = {
                                    TextComponent(
                                        model = TextModel(
                                            text = MNString.fromString(model.giftName),
                                            textColor = MNTheme.colors.textTertiary,
                                            ),
                                        style = MNTheme.newTypography.labelSmallBold,
                                        modifier = Modifier.padding(
                                            vertical = MNTheme.spaces.spacing050,
                                            horizontal = MNTheme.spaces.spacing100,
                                            ),
                                        )
                                },
                                backgroundColor = MNTheme.colors.fillSecondary,
                                )
                            // The source badge and its leading spacer sit together inside this
                            // check, so an empty sourceName leaves no stray gap after the gift
                            // badge.
                            if (model.sourceName.isNotEmpty()) {
                                HorizontalSpacer050()
                                Badge(
                                    content = {
                                        TextComponent(
                                            model = TextModel(
                                                text = MNString.fromString(model.sourceName),
                                                textColor = MNTheme.colors.textTertiary,
                                                ),
                                            style = MNTheme.newTypography.labelSmallBold,
                                            modifier = Modifier.padding(
                                                vertical = MNTheme.spaces.spacing050,
                                                horizontal = MNTheme.spaces.spacing100,
                                                ),
                                            )
                                    },
                                    backgroundColor = MNTheme.colors.fillSecondary,
                                    )
                            }
                        }
                    }
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping moves past this lambda's group, so the content it emitted earlier stays as
            // it was.
            composer.skipToGroupEnd()
        }
    }
}
