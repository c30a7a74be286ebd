package com.syrino.android.features.feed.screens

/**
 * What the post detail screen is asked to do while it is shown.
 */
sealed class PostDetailViewAction {
    /** The commented page of a space is hidden. */
    data object HideCommentedPage : PostDetailViewAction()

    /** The commented page of a space is shown again. */
    data object ShowCommentedPage : PostDetailViewAction()

    /** A form linked from the post opens; [magicBoxFormAction] is the form's link. */
    data class OpenMagicBoxForm(val magicBoxFormAction: String) : PostDetailViewAction()

    /** The settings page that moves the old widgets opens. */
    data object OpenOgWidgetsMigrator : PostDetailViewAction()
}
