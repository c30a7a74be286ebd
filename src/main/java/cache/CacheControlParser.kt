/*
 * Wraps a cached response as a no-argument function; each call parses its stored headers into a
 * fresh CacheControl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cache

import coil.network.CacheResponse
import okhttp3.CacheControl

internal class CacheControlParser(private val response: CacheResponse) : () -> CacheControl {
    override fun invoke() = CacheControl.parse(response.responseHeaders)
}
