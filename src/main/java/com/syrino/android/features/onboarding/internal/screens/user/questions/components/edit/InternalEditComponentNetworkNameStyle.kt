/*
 * Variant of the onboarding edit style with a heading-sized input, a subhead hint, no background
 * resource (id 0) and an empty stroke.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

class InternalEditComponentNetworkNameStyle : InternalEditComponentOnboardingStyle()
{
    companion object
    {
        // Exposed for callers; the style itself sets no length limit.
        const val NETWORK_NAME_MAX_LENGTH = 40
    }

    override val inputTextStyleResId: Int = R.style.TextStyle_9_Heading_7_Highlight

    override val inputBackgroundResId: Int = 0

    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.empty()

    override val hintTextStyleResId: Int = R.style.TextStyle_11_Subhead

}
