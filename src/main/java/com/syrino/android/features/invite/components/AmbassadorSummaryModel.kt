/*
 * Gives the ambassador summary its values, reading User.current() again on each call so that it
 * never caches them.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AmbassadorSummaryModel : BaseComponentModel<AmbassadorSummaryModel>() {

  /**
   * Both arguments are evaluated before iff runs, so the name is read even when the level is
   * empty.
   */
  fun getNextLevelName() =
      (!User.current().nextAmbassadorLevel.isEmpty)
          .iff(User.current().nextAmbassadorLevel.name, String.empty())

  fun getReferralCount() = User.current().referralCount

  /**
   * Example: minimumReferral 10 and 7 referrals gives 3.
   */
  fun getReferralsToNextLevel() =
      (!User.current().nextAmbassadorLevel.isEmpty)
          .iff(User.current().nextAmbassadorLevel.minimumReferral - getReferralCount(), 0)
}
