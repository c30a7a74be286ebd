/*
 * Wraps one image URL in an avatar model with no indicator and draws it through the shared
 * single-avatar component, with the caller's style and modifier passed on. The rendered node is
 * tagged with the URL for tests, and a preview shows it in the Large style inside the app theme.
 */
package com.syrino.android.app.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.compose.components.image.ImageModel

@Deprecated(
    "This Component has been deprecated and should no longer be used." +
            "Instead use: com/syrino/android/ui/compose/components/avatar/AvatarComponent"
)
@Composable
fun LegacyAvatarComponent(
    url: String,
    style: SingleAvatarStyle,
    modifier: Modifier = Modifier,
) {
    // The indicator is fixed to None, so this wrapper can never show a status badge, whatever the
    // caller passes.
    val avatarModel = SingleAvatarModel(
        image = ImageModel.simpleAvatarImageModel(url),
        indicatorType = SingleAvatarIndicator.None,
    )

    // The test tag is the URL itself, so two avatars showing the same image carry the same tag.
    SingleAvatarComponent(
        model = avatarModel,
        style = style,
        modifier = modifier.semantics { testTag = url }
    )
}

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun AvatarComponentPreview() {
    MNTheme { LegacyAvatarComponent(url = "", style = SingleAvatarStyle.Large) }
}
