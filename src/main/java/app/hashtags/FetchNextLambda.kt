/*
 * Wraps HighlightedHashtags.fetchNext as a suspend function object that returns an untyped result.
 */
package app.hashtags

import com.syrino.android.features.search.HighlightedHashtags

class FetchNextLambda(private val hashtags: HighlightedHashtags) : suspend () -> Any? {
    override suspend fun invoke(): Any? = hashtags.fetchNext()
}
