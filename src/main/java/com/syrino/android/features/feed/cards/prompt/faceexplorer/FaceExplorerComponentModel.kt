/*
 * Caps the face explorer card at eleven displayed members and reports when the card's users exceed
 * that cap, which brings up the more-members overlay.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class FaceExplorerComponentModel : BasePromptCardModel<FaceExplorerComponentModel, FaceExplorerCard>() {
  companion object {
    const val MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD = 11
  }

  val maxShownMembers: Int get() = MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD

  fun shouldShowMoreMembers(): Boolean =
      cardModel.users.size > maxShownMembers
}
