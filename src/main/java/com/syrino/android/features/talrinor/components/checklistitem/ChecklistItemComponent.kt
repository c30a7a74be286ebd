package com.syrino.android.features.talrinor.components.checklistitem

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Post
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A welcome checklist row: subclasses lay out the item, this class runs its checkbox. Ticking the
 * box completes the item; a completed item stays ticked.
 */
abstract class ChecklistItemComponent<C : ChecklistItemComponent<C, M>, M : ChecklistItemModel<*>>(model: M) :
    BaseComponent<C, M>(model) {

    /**
     * The checkbox layout inside the subclass's layout.
     */
    abstract val checklistBinding: ComponentChecklistItemBinding

    override fun onInitializeLayout(view: View) {
        // A tap on the checkbox always goes through checkItem.
        checklistBinding.checkbox.setOnClickListener { checkItem() }
    }

    /**
     * Completes the item. It marks itself completed before the request, and back again if it fails.
     */
    fun checkItem() {
        // The success and failure callbacks both repopulate, so the row shows whatever state the
        // request left behind.
        model.item.updateProgress(this, true, MNAction { populateView() }, MNConsumer { populateView() })
        // Shows the state updateProgress set before the request answers.
        populateView()
    }

    /**
     * Opens the post of a checklist item.
     */
    protected fun openPost(post: Post) {
        PostNavigationBuilder()
            .withPostId(post.postData.id)
            .go()
    }

    override fun onPopulateView() {
        checklistBinding.checkbox.toggleVisibilityWithAction(model.shouldShowCheckbox, { checkbox ->
            checkbox.isChecked = model.checked
            // A checked box is disabled, so a completed item cannot be unticked here.
            checkbox.isEnabled = !model.checked
            if (!model.checked) {
                checkbox.buttonTintList = ColorStateList.valueOf(model.checkBoxUnselectedColor.get(checkbox))
            }
        })
    }
}
