package com.syrino.android.ui.compose.components.badgebar

/**
 * The content type of a badge bar item: none, so all badge rows share one type.
 */
object BadgeBarComponentBadgeBarComponentLambdaLambdaLambdaInlinedItemsDefaultClosure8x7x6x1 : (Any?) -> Any? {
    /**
     * Always null, so every badge shares one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
