/*
 * Wraps a composable lambda in a class that callers can invoke in its compiled form, taking the
 * lazy item scope, the composer and the changed flags. The invoke method casts the stored lambda
 * to that form and passes all three arguments through unchanged. The tile takes its size and
 * corner radius from avatarStyle, so it lines up with the avatars beside it.
 */
package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The "see more" item after a badge bar's badges: a tile of the badges' size and shape with the
 * see-more label, calling [onSeeMore] when tapped.
 */
class BadgeBarSeeMoreContent(
    val avatarStyle: BadgeSingleAvatarStyle,
    val onSeeMore: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * Modifier order matters here: clip comes before background and clickable, so both the fill
     * and the click feedback follow the rounded shape. The colors are read from MNTheme each time
     * the lambda composes.
     */
    private val content: @Composable LazyItemScope.() -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(avatarStyle.size.diameter)
                .clip(RoundedCornerShape(avatarStyle.shape.cornerRadius))
                .background(MNTheme.colors.fillSecondary)
                .clickable(onClick = onSeeMore),
        ) {
            // The Box has a fixed size of the avatar diameter, so the label wraps inside it and is
            // cut off after two lines.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.see_more),
                    textColor = MNTheme.colors.textPrimary,
                    maxLines = 2,
                ),
                style = MNTheme.newTypography.labelSmallBold,
            )
        }
    }

    // The composable lambda is a Function3 of scope, composer and changed flags once compiled.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (content as (LazyItemScope, Composer, Int) -> Unit).invoke(scope, composer, changed)
    }
}
