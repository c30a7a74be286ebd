/*
 * Bundles several unrelated two-argument callbacks into one class, with the constructor's kind
 * choosing the branch. Kinds 0, 1, 4 and any other unlisted kind read only the second argument,
 * kind 2 reads both as a count and error pair, and kind 3 combines both into one value. An
 * argument of the wrong type for the chosen kind throws a cast exception.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

class MultiCaseLambda(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                val conversation = second as Conversation
                return conversation.id
            }
            1 -> {
                val avatar = second as Avatar
                avatar.person?.let { person ->
                    sendNavigationCommand(NavigateToProfile(person.id))
                }
                return Unit
            }
            // With no error the count, which may be null, is logged and stored as
            // DBPresenter.lastLogId; with an error only a warning is logged.
            2 -> {
                val count = first as Int?
                val error = second as Throwable?
                if (error == null) {
                    Timber.d("Log count: " + count)
                    DBPresenter.lastLogId = count
                } else {
                    Timber.w("Error getting log count: " + error)
                }
                return Unit
            }
            3 -> return CourseProgressAndContent(first as CourseProgressData, second as ListData<CourseContentTinyData>)
            4 -> return (second as Tag).id
            else -> return (second as GarlaLinItem).id
        }
    }
}
