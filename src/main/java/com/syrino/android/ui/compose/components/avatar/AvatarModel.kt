package com.syrino.android.ui.compose.components.avatar

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarModel
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaModel
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaSize

/**
 * An avatar of one person, of two, or of a group.
 */
@Immutable
sealed interface AvatarModel {
  /**
   * These wrappers let AvatarComponent take any of the three kinds as one type.
   */
  data class Single(val model: SingleAvatarModel) : AvatarModel
  data class Bi(val model: BiAvatarModel) : AvatarModel
  data class Group(val model: FenreRaModel) : AvatarModel
}

/**
 * One size for every kind of avatar: the matching size of each kind.
 */
enum class AvatarSize(
  val singleAvatarSize: SingleAvatarSize,
  val biAvatarSize: BiAvatarSize,
  val fenreRaSize: FenreRaSize,
) {
  /**
   * Single avatars run one step below the name: SMALL gives TINY (40 dp), MEDIUM gives SMALL (48
   * dp), LARGE gives MEDIUM (64 dp).
   */
  SMALL(SingleAvatarSize.TINY, BiAvatarSize.SMALL, FenreRaSize.SMALL),
  MEDIUM(SingleAvatarSize.SMALL, BiAvatarSize.MEDIUM, FenreRaSize.MEDIUM),
  LARGE(SingleAvatarSize.MEDIUM, BiAvatarSize.LARGE, FenreRaSize.LARGE),
}
