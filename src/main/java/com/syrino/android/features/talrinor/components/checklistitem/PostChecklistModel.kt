/*
 * Adapts a Post into checklist row data: image URL, description, title and a fallback image picked
 * by post and poll type, plus its own checkbox and spinner colours.
 */
package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.SpinnerView

class PostChecklistModel : ChecklistItemModel<PostChecklistModel>() {
    var post = Post()

    /**
     * Overrides the base default of false, so post rows show the checkbox unless told otherwise.
     */
    override var shouldShowCheckbox: Boolean = true
    val hasImageUrl: Boolean get() = imageUrl.isNotBlank()
    val imageUrl: String
        get() = post.mainImageUrl

    val description: String
        get() = post.postData.simpleText

    val hasDescription: Boolean
        get() = description.isNotBlank()

    /**
     * Tip posts use their text as the title; every other type uses getTitle.
     */
    val title: String get() = if(post.type == "tip") post.getText() else post.getTitle()

    override val checkBoxUnselectedColor: MNColor get() = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    override val spinnerColor: SpinnerView.Color get() = SpinnerView.Color.DARK

    /**
     * Example: a poll with pollType "continuous" gets img_poll_slider, an unknown poll type gets
     * placeholder_question, and a non-poll without a question tag gets placeholder_post_dark.
     */
    val fallbackImageResId: Int get() =
        if(post.type == "poll"){
            when(post.pollType){
                "list" -> R.drawable.img_poll_list
                "continuous" -> R.drawable.img_poll_slider
                "percentage" -> R.drawable.img_poll_percent
                else -> R.drawable.placeholder_question
            }
        }
        else if(post.hasQuestionTag()) {
            R.drawable.placeholder_question
        }
        else {
            R.drawable.placeholder_post_dark
        }
}
