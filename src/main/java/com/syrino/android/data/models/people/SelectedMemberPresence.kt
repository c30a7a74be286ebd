package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar

/**
 * Members picked by the user, as avatars, starting from the injected list. Nothing is loaded from
 * the server; subclasses set when the selection is full.
 */
abstract class SelectedMemberPresence<T : Avatar>(injectedMemberList: List<T>) : SpacePresence<T>() {

    /**
     * There is no paging, so the list changes only through init, add and remove.
     */
    override val nextPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Run after the selection changes, or when a selected member comes online or goes offline.
     */
    var dataChangedHandler: (() -> Unit)? = null

    /**
     * Subclasses override this to cap the selection; add ignores new members while it is true.
     */
    open val isFull: Boolean get() = false

    /**
     * A copy, so callers cannot change the selection through it and it does not change under them.
     */
    val selectedMembers: List<T> get() = memberList.toList()

    // Held here because Presence keeps its callbacks only weakly.
    private val presenceCallback = MNConsumer<PresenceData> { data ->
        if (memberList.any { it.id == data.id }) {
            notifyDataChanged()
        }
    }

    init {
        // Injected members are added as given, without the duplicate and isFull checks of add, and
        // no handler runs.
        memberList.addAll(injectedMemberList)
    }

    fun registerPresenceMonitoring() {
        Presence.registerCallback(presenceCallback)
    }

    fun isEmpty(): Boolean = memberList.isEmpty()

    /**
     * A member already selected, by id, or a full selection leaves the list as it is.
     */
    fun add(member: T) {
        if (isFull || memberList.any { it.id == member.id }) return

        memberList.add(member)
        notifyDataChanged()
    }

    fun remove(memberId: Long) {
        // Removes every avatar with that id. The handler runs only when something was removed.
        if (memberList.removeAll { it.id == memberId }) {
            notifyDataChanged()
        }
    }

    private fun notifyDataChanged() {
        dataChangedHandler?.let { AppUtil.runOnUiThread(it) }
    }
}
