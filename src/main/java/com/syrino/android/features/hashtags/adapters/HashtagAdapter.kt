package com.syrino.android.features.hashtags.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.linkedin.android.spyglass.tokenization.QueryToken
import app.callbacks2.DispatchingConsumer
import callbacks.ConversationListCallback
import callbacks.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import kotlinx.coroutines.launch

/**
 * The hashtags suggested while a hashtag is typed in a composer. Each search replaces the list; a
 * tap on a hashtag hands it to the selection handler.
 */
class HashtagAdapter(
    private val getHashtags: GetHashtagsUseCaseImpl = GetHashtagsUseCaseImpl(HashtagsServiceImpl()),
) : RecyclerView.Adapter<HashtagAdapter.ViewHolder>()
{
    /**
     * The rows on screen. Each search result or failure replaces the whole list. The handler gets
     * this same list, not a copy, so the next search changes what it holds.
     */
    val mItems = ArrayList<HashtagData>()

    /**
     * Set only through setOnResultSelectedHandler.
     */
    var onHashtagSelected: MNConsumer<HashtagData>? = null
        private set

    private var onSearchResult: MNConsumer<List<HashtagData>>? = null
    /**
     * Stays -1 until setSpaceId is called, and is sent with the search as it is.
     */
    private var spaceId = -1L
    private var entityType = HashtagEntityType.NONE
    private var field = HashtagField.NONE
    /**
     * The latest term asked for. A response for any other term is dropped.
     */
    private var searchTerm = ""

    /**
     * Terms that found nothing: a longer term starting with one of them cannot find anything
     * either.
     */
    private val emptyResultTerms = HashSet<String>()

    fun setSpaceId(spaceId: Long)
    {
        this.spaceId = spaceId
    }

    fun setHashtagEntityType(entityType: HashtagEntityType)
    {
        this.entityType = entityType
    }

    fun setHashtagField(field: HashtagField)
    {
        this.field = field
    }

    fun setOnSearchResultHandler(handler: MNConsumer<List<HashtagData>>)
    {
        onSearchResult = handler
    }

    fun setOnResultSelectedHandler(handler: MNConsumer<HashtagData>)
    {
        onHashtagSelected = handler
    }

    /**
     * Searches hashtags for [keywords], the hashtag typed so far, ranked for [text], the text
     * before it.
     */
    fun beginSearch(keywords: String, text: String)
    {
        // "#Kotlin " becomes "Kotlin". It is recorded before the request starts, so a slower
        // answer to an earlier term is recognised as stale.
        val term = keywords.removePrefix("#").trim()
        searchTerm = term
        // This runs on the application scope, so it can finish after the user has typed on.
        // onSearchResults filters those late answers out.
        MBApplication.getScope().launch {
            when (val result = getHashtags(term, text, spaceId, entityType, field))
            {
                is SimpleResult.Success -> ConversationListCallback(term, this@HashtagAdapter, 7)
                    .accept(ListData<HashtagData>().apply { items = result.data })
                is SimpleResult.Failure -> DispatchingConsumer<CommandError>(this@HashtagAdapter, 11).accept(result.error)
            }
        }
    }

    /**
     * Searches for the hashtag of [query]; the text before it is not known here, so the
     * suggestions are not ranked for it.
     */
    fun search(query: QueryToken, cursorStartPosition: Int)
    {
        beginSearch(query.keywords, "")
    }

    /**
     * True when [token], without its leading "#", extends a term that found nothing.
     */
    fun predictablyEmptyResult(token: String): Boolean
    {
        // Lowercased to match the stored terms. If "kot" found nothing, "#Kotlin" is predicted
        // empty.
        val term = token.removePrefix("#").trim().lowercase()
        return emptyResultTerms.any { term.startsWith(it) }
    }

    /**
     * A failure shows an empty list rather than the previous results, and the result handler is
     * still called.
     */
    fun onFetchFail(error: CommandError)
    {
        mItems.clear()
        notifyDataSetChanged()
        onSearchResult?.accept(mItems)
    }

    override fun getItemCount(): Int = mItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.universal_spacer_12)
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val hashtag = mItems[position]
        // The stored text has no '#'. It is added only for display.
        holder.textView.text = "#${hashtag.text}"
        holder.textView.setOnClickListener {
            DispatchConsumer(hashtag, this, 15, holder).accept(hashtag.text)
        }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    companion object
    {
        /**
         * Shows the hashtags found for [term], unless the user has typed on since it was asked.
         */
        @JvmStatic
        fun onSearchResults(term: String, adapter: HashtagAdapter, results: ListData<HashtagData>)
        {
            // This drops answers for terms other than the latest one.
            if (term != adapter.searchTerm) return
            // The empty term is never recorded, because every term starts with it and all later
            // searches would be predicted empty.
            if (results.items.isEmpty() && term.isNotEmpty())
            {
                adapter.emptyResultTerms.add(term.lowercase())
            }
            adapter.mItems.clear()
            adapter.mItems.addAll(results.items)
            adapter.notifyDataSetChanged()
            // The handler receives mItems itself.
            adapter.onSearchResult?.accept(adapter.mItems)
        }
    }
}
