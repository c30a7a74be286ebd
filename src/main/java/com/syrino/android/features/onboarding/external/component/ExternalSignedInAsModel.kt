/*
 * Model for the signed-in-as row, holding the email and the style that colors it.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsEmptyStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSignedInAsModel : BaseComponentModel<ExternalSignedInAsModel>() {
    /**
     * Read from User.current() when the model is built, so later user changes don't reach it.
     */
    var email: String = User.current().email
    var componentStyle: ExternalSignedInAsStyle = ExternalSignedInAsEmptyStyle()
}
