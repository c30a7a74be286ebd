/*
 * Holds what an action card shows: a picture, title, subtitle, button and divider, with has*
 * checks a renderer can query. Each picture setter also switches pictureType to match, so
 * whichever of emoji, URL or resource id was assigned last decides the picture kind.
 * setStateLessonCompleted puts the card into a text-only state using a title from the course's
 * space.
 */
package com.syrino.android.features.detail.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionCardModel : BaseComponentModel<ActionCardModel>() {

  var pictureType: PictureType = PictureType.NONE
  var pictureSize: PictureSize = PictureSize.DEFAULT
  /**
   * Assigning switches pictureType to EMOJI even when the new value is null.
   */
  var pictureEmoji: String? = null
    set(value) {
      field = value
      this.pictureType = PictureType.EMOJI
    }

  var pictureUrl: String? = null
    set(value) {
      field = value
      this.pictureType = PictureType.SERVER_IMAGE
    }

  /**
   * Any assignment, including 0, switches pictureType to RESOURCE_IMAGE.
   */
  var pictureResId: Int = 0
    set(value) {
      field = value
      this.pictureType = PictureType.RESOURCE_IMAGE
    }

  var titleText: MNString = MNString.EMPTY
  var subTitleText: MNString = MNString.EMPTY
  var buttonText: MNString = MNString.EMPTY
  var buttonImage : Int? = null

  var showDivider: Boolean = true
  var buttonStyle = ButtonStyle.DEFAULT

  /**
   * Only the type is reset; the stored emoji, URL and resource id remain, and assigning any of
   * them again brings the picture back.
   */
  fun removePicture() {
    pictureType = PictureType.NONE
  }

  fun removeButton() {
    buttonText = MNString.EMPTY
    buttonImage = null
  }

  fun removeSubtitle() {
    subTitleText = MNString.EMPTY
  }

  fun hasPicture() = pictureType != PictureType.NONE

  fun hasButtonText() = buttonText.isNotBlank()
  fun hasButtonImage() = buttonImage != null
  /**
   * A button counts as present if it has non-blank text or an image, so an image-only button
   * qualifies.
   */
  fun hasButton() = hasButtonText() || hasButtonImage()

  fun hasTitleText() = titleText.isNotBlank()

  fun hasSubTitleText() = subTitleText.isNotBlank()

  /**
   * Clears the picture, takes the title from the course feature of the space looked up by
   * courseId, then drops the button text and image; the subtitle is left as it was.
   */
  fun setStateLessonCompleted(courseId: Long, card: CourseItemCard, nextPostData: PostData) {
    removePicture()
    val space = SolmeBex.get(courseId)
    titleText =
      space.courseFeature.getActionPromptTitle(card, nextPostData, false)

    removeButton()
  }

  enum class PictureType {
    NONE, SERVER_IMAGE, RESOURCE_IMAGE, EMOJI
  }

  enum class ButtonStyle {
    DEFAULT, GREYED
  }

  enum class PictureSize(@DimenRes val value: Int) {
    DEFAULT(R.dimen.space_16),
    SMALL(R.dimen.space_6)
  }
}
