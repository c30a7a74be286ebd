/*
 * Holds the texts and the style for a post navigation card. A blank text means the component hides
 * the matching view, and a non-blank message replaces the title and subtitle.
 */
package com.syrino.android.features.detail.components

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PostNavigationCardModel : BaseComponentModel<PostNavigationCardModel>() {
  var postTitle : MNString = MNString.EMPTY
  var subtitle : MNString = MNString.EMPTY
  var message: MNString = MNString.EMPTY
  var style: PostNavigationCardStyle = PostNavigationCardStyle.UNLOCKED

  fun hasMessage() = message.isNotBlank()
  fun hasPostTitle() = postTitle.isNotBlank()
  fun hasSubtitle() = subtitle.isNotBlank()

  fun setPostTitle(title: String) {
    postTitle = MNString.fromString(title)
  }

  /**
   * A null or blank unlockTime leaves the current subtitle unchanged. Otherwise the time is
   * formatted as a long relative phrase, with a minimum delta of 60000, and inserted into the
   * lesson_next_recommended string.
   */
  fun setTimeUnlockedAsSubtitle(unlockTime: String?) {
    unlockTime?.let {
      if (unlockTime.isNotBlank()) {
        subtitle = MNString.fromStringRes(
          R.string.lesson_next_recommended,
          TimeWizard.formatRelative(
            unlockTime,
            TimeFormat.Relative.Long,
            minimumAbsoluteDelta = 60000L,
            context = TechDebt.getContext()
          )
        )
      }
    }
  }
}
