package com.syrino.android.features.chat.data.start

import androidx.databinding.BaseObservable
import chat.members.MembersFetchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.contracts.PageableModel
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The members offered when starting a chat: a space's members, fetched page by page and filtered
 * by [searchTerm], or the fixed members of a partial conversation. Each member's row keeps its
 * selection; observers hear of each change.
 */
class ChatSelectableMembers private constructor(
    private val spaceId: Long?
) : BaseObservable(), LegacyIndexablePageableModel<ChatSelectableMemberModel> {

    /**
     * Every member fetched or given, the current user included; shownMembers filters this.
     */
    val startMembers: MutableList<ChatSelectableMemberModel> = ArrayList()

    // The page the next fetch asks for; a failed fetch steps it back.
    var page: Int = PageableModel.FIRST_PAGE

    /**
     * A blank term is sent as null, that is, with no filter.
     */
    var searchTerm: String = ""

    // A fixed list has nothing to fetch.
    override var hasNext: Boolean = spaceId != null

    override val hasPrevious: Boolean = false

    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    private var excludesCurrentUser = false

    // The members offered: all fetched ones, less the current user when excluded.
    private val shownMembers: List<ChatSelectableMemberModel>
        get() = if (excludesCurrentUser) startMembers.filter { it.memberData.id != User.current().id } else startMembers

    /**
     * Count, lookup and position all go through shownMembers, so indexes match the rows shown.
     */
    override val count: Int
        get() = shownMembers.size

    /**
     * An index out of range gives null.
     */
    override fun getItem(index: Int): ChatSelectableMemberModel? = shownMembers.getOrNull(index)

    override fun getItemPosition(item: ChatSelectableMemberModel): Int = shownMembers.indexOf(item)

    override fun iterator(): Iterator<ChatSelectableMemberModel> = shownMembers.iterator()

    /**
     * Leaves the current user out of the members offered.
     */
    fun excludeCurrentUser(exclude: Boolean) {
        excludesCurrentUser = exclude
        notifyChange()
    }

    /**
     * searchTerm and the exclusion survive; a list from createFromList has no space to fetch its
     * members from again.
     */
    override fun clear() {
        startMembers.clear()
        page = PageableModel.FIRST_PAGE
        hasNext = spaceId != null
    }

    @Suppress("UNCHECKED_CAST")
    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // A fixed list returns here without calling either callback.
        val spaceId = spaceId ?: return
        // Observers (the list's adapter) hear of each page added.
        val onPage = MembersFetchConsumer(this, MNConsumer<Any> { count -> notifyChange(); onSuccess.accept(count as Int) }, 0)
        // The unchecked cast lets the CommandError consumer take the Any the wrapper hands on.
        val onFailure = MembersFetchConsumer(this, onError as MNConsumer<Any>, 1)
        // page++ sends the current page and then advances it: the first call asks for FIRST_PAGE,
        // PER_PAGE members at a time.
        NetworkPresenter.getSpaceAllMembers(
            handler, spaceId, page++, PER_PAGE, null, searchTerm.ifBlank { null }, null,
            { onPage.accept(it) }, { onFailure.accept(it) }
        )
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
    }

    /**
     * Flips the member's selection, or sets it to [selected] when given.
     */
    fun toggleMemberSelection(memberId: Long, selected: Boolean? = null) {
        // Every row with this id changes; markDirty redraws each one.
        startMembers.filter { it.memberData.id == memberId }.forEach {
            // null flips the selection; true or false sets it.
            it.isSelected = selected ?: !it.isSelected
            it.markDirty()
        }
        notifyChange()
    }

    // Once the selection is full, only the selected rows stay enabled.
    fun disableAllUnselected() {
        // enableAll undoes this for every row.
        startMembers.filter { !it.isSelected }.forEach { it.markEnabled(false) }
        notifyChange()
    }

    fun enableAll() {
        startMembers.forEach { it.markEnabled(true) }
        notifyChange()
    }

    /**
     * Lists the members matching [term] from the first page again.
     */
    fun searchChatMembers(term: String) {
        // Set before clear, which keeps searchTerm. Nothing is fetched here; the next fetchNext
        // asks for the first page with the new term.
        searchTerm = term
        clear()
        notifyChange()
    }

    companion object {
        private const val PER_PAGE = 20

        @JvmStatic
        fun create(spaceId: Long): ChatSelectableMembers = ChatSelectableMembers(spaceId)

        @JvmStatic
        fun createFromList(members: List<PersonThinData>): ChatSelectableMembers =
            ChatSelectableMembers(null).apply {
                // Rows are built once here; with no space id there is no next page.
                startMembers.addAll(members.map { ChatSelectableMemberModel.create(it) })
            }
    }
}
