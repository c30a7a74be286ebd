package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.semantics.semanticFontWeight
import com.syrino.android.ui.components.semantics.semanticTextColor
import com.syrino.android.ui.components.semantics.semanticTextSize

/**
 * Draws the text of [model] in [style] (the theme's body style when none is given). HTML text
 * gets its links coloured with the theme's link colour (or the text colour when the model says
 * not to); a link tap goes to [onLinkClicked] with the link's URL and text, or
 * opens the URL when none is given. Taps on the text itself go to [onClick] and [onLongClick].
 * Its colour, weight, size and text go into the semantics, for tests.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TextComponent(
    model: TextModel,
    style: MNTextStyle = MNTheme.newTypography.body,
    modifier: Modifier = Modifier,
    onLinkClicked: ((LinkInfo) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    val string = model.text.get()
    // A null model colour falls back to the surrounding content colour, which links also follow
    // when theme links are off.
    val color = model.textColor ?: LocalContentColor.current
    val uriHandler = LocalUriHandler.current
    val linkColor = if (model.useThemeForLinks) MNTheme.colors.textLink else color
    var text = AnnotatedString(string)
    // The link listener reads text when a link is tapped, by which time it holds this parsed
    // result rather than the plain string.
    text = if (model.isHtmlText) {
        AnnotatedString.fromHtml(
            htmlString = string,
            linkStyles = TextLinkStyles(style = SpanStyle(color = linkColor)),
            linkInteractionListener = LinkInteractionListener { link ->
                val url = (link as? LinkAnnotation.Url)?.url
                // Only URL links are handled; with isHtmlLinkClickEnabled off, a tap does nothing,
                // not even opening the URL.
                if (url != null && model.isHtmlLinkClickEnabled) {
                    // The link's shown text comes from its span in the parsed string.
                    val linkText = text.getLinkAnnotations(0, text.length).firstOrNull { it.item == link }
                        ?.let { text.substring(it.start, it.end) } ?: url
                    // When no span matches, the URL itself is passed as the link's text.
                    if (onLinkClicked != null) onLinkClicked(LinkInfo(url, linkText)) else uriHandler.openUri(url)
                }
            }
        )
    } else {
        text
    }
    // The model's colour replaces the style's; the shadow is half-opaque black, 2 px down with a 4
    // px blur.
    val textStyle = style.style.copy(
        color = color,
        fontWeight = model.fontWeightOverride?.fontWeight ?: style.style.fontWeight,
        textDecoration = if (model.isStrikeThrough) TextDecoration.LineThrough else style.style.textDecoration,
        shadow = if (model.hasShadow) Shadow(Color.Black.copy(alpha = 0.5f), Offset(0f, 2f), 4f) else style.style.shadow,
    )
    val clickModifier = if (onClick != null || onLongClick != null) {
        // onClick is always given a handler, so text with only a long press still becomes
        // clickable; a plain tap then does nothing.
        Modifier.combinedClickable(onClick = { onClick?.invoke() }, onLongClick = onLongClick)
    } else {
        Modifier
    }
    val content = @Composable {
        Text(
            text = text,
            modifier = modifier
                .then(clickModifier)
                .semantics {
                    semanticTextColor = color.toHexString()
                    semanticFontWeight = textStyle.fontWeight
                    semanticTextSize = textStyle.fontSize
                    testTag = "Text Component"
                    // Semantics get the raw string, so HTML text shows its tags to tests.
                    this.text = AnnotatedString(string)
                },
            style = textStyle,
            maxLines = model.maxLines,
            softWrap = model.softWrap,
            overflow = model.overflow,
        )
    }
    // Selectable text is wrapped for selection; the click handling stays on the inner text.
    if (model.isSelectable) SelectionContainer { content() } else content()
}
