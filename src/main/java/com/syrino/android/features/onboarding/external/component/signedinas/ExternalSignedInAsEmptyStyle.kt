/*
 * Supplies an ExternalSignedInAsStyle that returns MNColor.EMPTY for both the email color and the
 * label text color, ignoring the theme data passed in.
 */
package com.syrino.android.features.onboarding.external.component.signedinas

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle

class ExternalSignedInAsEmptyStyle : ExternalSignedInAsStyle {
    override fun computeEmailColor(themeData: ThemeData) = MNColor.EMPTY

    override fun computeLabelTextColor(themeData: ThemeData) = MNColor.EMPTY
}
