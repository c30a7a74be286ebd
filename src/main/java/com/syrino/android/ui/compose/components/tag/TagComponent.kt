/*
 * Draws a tag as a rounded, optionally clickable chip whose label sits between optional leading
 * and trailing icons, with an optional 4dp color bar on its trailing edge. The outer Row carries
 * the click, background, clip and semantics. An inner Box stacks the content row under an optional
 * spinner. While the spinner shows, the content is only made transparent, so the tag keeps the
 * size its label and icons give it. The TagIcon extension picks the leading or trailing source
 * from the model, tints resource images with the style's icon color, and draws the icon only when
 * the size allows an avatar.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import com.syrino.android.ui.components.semantics.semanticTextColor
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun TagComponent(
    model: TagModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The hex strings are computed once here, outside the semantics block, and exposed there for
    // tests to compare colors.
    val backgroundColorHex = model.style.backgroundColor().toHexString()
    val textColorHex = model.style.textColor().toHexString()
    // The same shape drives both the clickable background and its clip, so the ripple and the fill
    // share the corners.
    val shape = RoundedCornerShape(model.size.cornerRadius())
    val label = model.label.get()

    // IntrinsicSize.Min bounds the Row to its content's height, so the color bar's fillMaxHeight
    // matches the label rather than growing to the parent's maximum height.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .clickableWithBackground(
                backgroundColor = model.style.backgroundColor(),
                color = model.style.textColor(),
                shape = shape,
                clip = true,
                onClick = { onClick?.invoke() },
                enabled = onClick != null
            )
            .semantics {
                this.contentDescription = label
                this.text = AnnotatedString(text = label)
                // The colors go into the app's own semantics keys, for tests to read.
                this.semanticBackgroundColor = backgroundColorHex
                this.semanticTextColor = textColorHex
            }
            .then(modifier)
    ) {
        // weight with fill false lets the content shrink when space is short, so the 4dp color bar
        // stays visible, yet it never stretches past its own width.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .weight(1f, fill = false)
        ) {
            // Alpha 0 keeps this row measured and laid out while the spinner shows, so the tag
            // neither collapses nor jumps in width.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .alpha(if (model.showSpinner) 0f else 1f)
                    .padding(model.size.contentPadding())
            ) {
                model.TagIcon(leading = true)

                // With a single line, ellipsis and a non-filling weight, the label is the part
                // that truncates when the icons and text together are too wide.
                TextComponent(
                    model = TextModel(
                        text = model.label,
                        textColor = model.style.textColor(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    style = model.size.labelStyle(),
                    modifier = Modifier
                        .weight(1f, fill = false),
                )

                model.TagIcon(leading = false)
            }

            // The spinner is centered by the Box over the transparent content.
            if (model.showSpinner) {
                SpinnerComponent(
                    size = model.size.spinnerSize,
                    style = model.style.spinnerStyle
                )
            }
        }

        // A local copy lets the null check smart-cast colorBar for the background call.
        val colorBar = model.colorBar
        if (colorBar != null) {
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(colorBar)
            )
        }
    }
}

@Composable
fun TagModel.TagIcon(leading: Boolean) {
    // Resource-based icons are tinted with the style's icon color; other sources are shown as they are
    val image = when (val source = if (leading) leadingIcon else trailingIcon) {
        is ImageResourceId -> ImageModel(
            image = source.copy(
                colorFilter = ColorFilter.tint(color = style.iconColor())
            )
        )
        is RawResourceId -> ImageModel(
            image = source.copy(
                colorFilter = ColorFilter.tint(color = style.iconColor())
            )
        )
        is UrlImage,
        is BitmapImage -> ImageModel(image = source)
        // A missing source draws nothing for that side.
        null -> null
    }
    // avatarSize is force-unwrapped below, so any size that reports supportsAvatar must also give
    // a non-null avatarSize.
    if (image != null && size.supportsAvatar) {
        // Padding applied after size sits inside the avatar box on the side facing the label,
        // shrinking the drawn icon. Only a leading URL image is clipped to a circle, and only when
        // clipLeadingUrlImageToCircle is set.
        ImageComponent(
            model = image,
            modifier = Modifier
                .size(size.avatarSize!!)
                .padding(
                    start = if (leading) 0.dp else MNTheme.spaces.spacing050,
                    end = if (leading) MNTheme.spaces.spacing050 else 0.dp
                )
                .conditional(
                    condition = leading && image.image is UrlImage && clipLeadingUrlImageToCircle,
                    modifier = { Modifier.clip(CircleShape) }
                )
        )
    }
}
