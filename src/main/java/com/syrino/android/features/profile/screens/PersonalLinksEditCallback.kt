/*
 * Handles the personal links edit screen's callbacks for [fragment], selected by [kind], with each
 * input cast from Any. Kind 0 is the save flow. It stops with a toast if the first visitor pass
 * sets its flag, and saves at once when all items are idle and the second pass sets nothing.
 * Otherwise it may finish editing, then shows a loading dialog and saves once the list creator
 * reports idle. The other kinds call finishEditing when a Boolean arrives false or, for kind 2,
 * when the Int equals 6.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import java.io.Serializable
import kotlin.jvm.internal.Ref

// One class for several personal links callbacks; [kind] selects which one runs.
class PersonalLinksEditCallback(
    @JvmField val fragment: PersonalLinksEditFragment,
    @JvmField val kind: Int,
) : MNConsumer<Any>,
    Serializable {
    override fun acceptThrows(value: Any) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val model = value as TextGutterModel
                val companion = PersonalLinksEditFragment
                val saveAction = ProfileActionRunner(fragment, 6)

                // Ref.BooleanRef gives the visitor a flag it can set while iterating; the flag
                // starts false, so an empty list leaves it false.
                val hasEmptyItems = Ref.BooleanRef()
                fragment.listCreator.iterateOnItems(ListItemVisitor(hasEmptyItems, 0))

                if (hasEmptyItems.element) {
                    ToastUtil.showNeutral(R.string.fill_fields_before_saving)
                } else {
                    val hasDirtyItems = Ref.BooleanRef()
                    fragment.listCreator.iterateOnItems(ListItemVisitor(hasDirtyItems, 1))
                    val anyItemDirty = hasDirtyItems.element

                    // It saves right away only when no wait is needed: every item is idle and no
                    // item was flagged.
                    if (fragment.listCreator.areAllItemsIdle() && !anyItemDirty) {
                        saveAction()
                    } else {
                        if (anyItemDirty) {
                            // Only the flagged case ends editing before the wait; the idle-check
                            // case waits without it.
                            fragment.finishEditing()
                        }
                        // The loading dialog shows before the wait, and waitForIdle later runs the
                        // ActionSwitchRunnable that wraps saveAction.
                        LoadingDialog.showDark()
                        fragment.listCreator.waitForIdle(ActionSwitchRunnable(fragment, saveAction, 9))
                    }
                }
            }
            1 -> {
                val open = value as Boolean
                val companion = PersonalLinksEditFragment
                if (!open) {
                    fragment.finishEditing()
                }
            }
            2 -> {
                val actionId = value as Int
                val companion = PersonalLinksEditFragment
                // Only action id 6 ends editing; every other id is ignored.
                if (actionId == 6) {
                    fragment.finishEditing()
                }
            }
            else -> {
                val hasFocus = value as Boolean
                val companion = PersonalLinksEditFragment
                // Editing ends only when focus is lost, and gaining focus does nothing.
                if (!hasFocus) {
                    fragment.finishEditing()
                }
            }
        }
    }
}
