package com.syrino.android.features.content.composer.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ItemMentionMemberBinding
import com.syrino.android.extensions.load
import com.syrino.android.presenters.utils.SubscriptionHandler
import onboarding2.DispatchConsumer

/**
 * The members suggested while a mention is typed in a composer. Each search replaces the list;
 * a tap on a member hands it to the selection handler.
 */
class MentionMemberAdapter @JvmOverloads constructor(
    private val handler: SubscriptionHandler? = null
) : RecyclerView.Adapter<MentionMemberAdapter.MentionViewHolder>() {

    private val results = ArrayList<MemberMention>()
    /**
     * The latest term searched for. An answer for any other term is dropped.
     */
    private var searchTerm: String = ""

    /**
     * Terms that found nobody: a longer term starting with one of them cannot find anybody either.
     */
    private val emptyResultTerms = HashSet<String>()

    /**
     * Called with the new results after every accepted search, and with the emptied list in
     * onFetchFail.
     */
    private var onSearchResultHandler: MNConsumer<List<MemberMention>>? = null
    private var onResultSelectedHandler: MNConsumer<MemberMention>? = null

    fun setOnSearchResultHandler(handler: MNConsumer<List<MemberMention>>) {
        onSearchResultHandler = handler
    }

    fun setOnResultSelectedHandler(handler: MNConsumer<MemberMention>) {
        onResultSelectedHandler = handler
    }

    /**
     * Always asks for page 1 with up to PER_PAGE members. The term is stored before the request,
     * so a late answer can be recognised.
     */
    fun beginSearch(keywords: String) {
        val term = keywords.trim()
        searchTerm = term
        NetworkPresenter.getMembersForMention(
            handler,
            1,
            PER_PAGE,
            term,
            { members -> onFetchSuccess(term, members) },
            { error -> DispatchConsumer(this, 9).accept(error) }
        )
    }

    /**
     * True when [token], without its leading "@", extends a term that found nobody.
     */
    fun predictablyEmptyResult(token: String): Boolean {
        // Lowercased to match the stored terms, which are lowercased too. For example, if "ab"
        // found nobody, "@Abc" is predictably empty.
        val term = token.removePrefix("@").trim().lowercase()
        return emptyResultTerms.any { term.startsWith(it) }
    }

    /**
     * Empties the list and still tells the handler, so the old suggestions do not stay shown.
     */
    fun onFetchFail(error: CommandError) {
        results.clear()
        notifyDataSetChanged()
        onSearchResultHandler?.accept(results)
    }

    private fun onFetchSuccess(term: String, members: List<MemberMention>) {
        // An answer to an older search is dropped once the member typed on.
        if (term != searchTerm) return
        // An empty term is never recorded. Every term starts with "", so recording it would mark
        // every later search as empty.
        if (members.isEmpty() && term.isNotEmpty()) {
            emptyResultTerms.add(term.lowercase())
        }
        // The handler gets the adapter's own list, which the next search clears and refills.
        results.clear()
        results.addAll(members)
        notifyDataSetChanged()
        onSearchResultHandler?.accept(results)
    }

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder =
        MentionViewHolder(ItemMentionMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val member = results[position]
        holder.binding.avatar.load(member.avatarUrl)
        holder.binding.nameText.text = member.fullName
        // The member is captured when the row is bound, so a tap hands over that row's member.
        holder.binding.root.setOnClickListener { onResultSelectedHandler?.accept(member) }
    }

    class MentionViewHolder(val binding: ItemMentionMemberBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The most members asked for in one search.
         */
        private const val PER_PAGE = 10
    }
}
