/*
 * Refreshes one poll choice's row, with the constructor's argument order fixing a private mode:
 * choice first gives mode 0, component first gives mode 1. The view arrives untyped and is cast to
 * the type its mode needs, so a view of another type throws ClassCastException. Both modes take
 * their color from the component's PollMultipleChoiceModel.
 */
package feed.polls

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceModel
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.PrefixedStackedAvatarView
import com.syrino.android.ui.views.StackedAvatarView

class PollChoiceViewUpdater private constructor(internal val choice: ChoiceData,
                                                internal val component: PollMultipleChoiceComponent,
                                                private val mode: Int) : (Any) -> Unit {

    // Updates the vote count text.
    constructor(choice: ChoiceData, component: PollMultipleChoiceComponent) : this(choice, component, 0)

    // Updates the answerers' avatar stack.
    constructor(component: PollMultipleChoiceComponent, choice: ChoiceData) : this(choice, component, 1)

    override fun invoke(view: Any) {
        if (mode == 0) {
            with(view as CustomTextView) {
                // The tally is passed twice, once to pick the plural form and once as the format
                // argument.
                setText(MNString.fromPluralStringRes(R.plurals.vote_short_abbr_count, choice.tally, choice.tally))
                setTextColor((component.model as PollMultipleChoiceModel).foregroundColor)
            }
        }
        else {
            updateAvatars(view as PrefixedStackedAvatarView)
        }
    }

    private fun updateAvatars(view: PrefixedStackedAvatarView) {
        view.apply {
            size = StackedAvatarView.Size.TINY
            setSeparatorIconColor((component.model as PollMultipleChoiceModel).foregroundColor.get(this))
            maxItemCount = 3
            originalAvatarCount = choice.tally

            val answerers = choice.answerers.toMutableList()
            val currentUserIndex = choice.answerers.indexOfFirst { it.isCurrentUser() }

            when {
                // A found current user fills the leading slot and is dropped from the copied list
                // so they aren't stacked twice, e.g. answerers [A, me, B] give leading me and
                // stacked [A, B].
                currentUserIndex > -1L -> loadLeadingAvatar(choice.answerers[currentUserIndex].avatarUrl).also { answerers.removeAt(currentUserIndex) }
                else -> clearLeadingAvatar()
            }

            val avatars = answerers.map {
                AvatarUrlItem(it.avatarUrl)
            }

            setAvatars(avatars)
        }
    }
}
