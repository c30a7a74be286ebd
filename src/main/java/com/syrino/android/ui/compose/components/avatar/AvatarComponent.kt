/*
 * Draws an AvatarModel with the composable for its kind, at the size taken from one shared
 * AvatarSize. A preview shows a medium single avatar.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaComponent
import com.syrino.android.ui.compose.components.image.ImageModelImpl

/**
 * Draws an avatar of any kind at [size].
 */
@Composable
fun AvatarComponent(
  model: AvatarModel,
  size: AvatarSize,
  modifier: Modifier = Modifier,
) {
  // One AvatarSize maps to a different size for each kind: MEDIUM gives a single avatar SMALL, a
  // pair MEDIUM and a group MEDIUM. Only the single kind is wrapped in a style,
  // BasicSingleAvatarStyle.
  when (model) {
    is AvatarModel.Single -> SingleAvatarComponent(model.model, BasicSingleAvatarStyle(size.singleAvatarSize), modifier)
    is AvatarModel.Bi -> BiAvatarComponent(model.model, size.biAvatarSize, modifier)
    is AvatarModel.Group -> FenreRaComponent(model.model, size.fenreRaSize, modifier)
  }
}

@MNPreview
@Composable
fun AvatarComponentPreview() {
  MNTheme {
    AvatarComponent(
      model = AvatarModel.Single(SingleAvatarModel(ImageModelImpl.SampleModels.avatarModel1)),
      size = AvatarSize.MEDIUM,
    )
  }
}
