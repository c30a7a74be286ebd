/*
 * Closed set of indicator states a single avatar can show, None included. Each case is a data
 * object, so a when over them needs no else branch.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Immutable

@Immutable
sealed class SingleAvatarIndicator {
  @Immutable
  data object None : SingleAvatarIndicator()

  @Immutable
  data object ChatOff : SingleAvatarIndicator()

  @Immutable
  data object Blocked : SingleAvatarIndicator()

  @Immutable
  data object Online : SingleAvatarIndicator()

  @Immutable
  data object Activity : SingleAvatarIndicator()
}
