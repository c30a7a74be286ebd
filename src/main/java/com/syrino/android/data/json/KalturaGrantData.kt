/*
 * Holds an upload grant: the session, the upload URL and id, the chunk size, and the chunks
 * tracked during the upload. computeChunkedUploadUrl adds one chunk's finalChunk, resume and
 * resumeAt values to uploadUrl as query parameters. computeOverallProgress sums the bytes read
 * across all chunks into a whole percentage of the content length.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.addQueryParameters
import com.syrino.android.features.media.data.json.ChunkData

class KalturaGrantData : JsonData()
{
    @SerializedName("kaltura_session")
    @JvmField
    var kalturaSession: String = DEFAULT_STRING

    @SerializedName("upload_url")
    @JvmField
    var uploadUrl: String = DEFAULT_STRING

    @SerializedName("upload_id")
    @JvmField
    var uploadId: String = DEFAULT_STRING

    @SerializedName("chunk_size")
    @JvmField
    var chunkSize: Long = DEFAULT_LONG

    @SerializedName("chunks")
    @JvmField
    var chunks: List<ChunkData> = mutableListOf()

    override fun isEmpty(): Boolean = kalturaSession.isEmpty()

    fun computeChunkedUploadUrl(chunkData: ChunkData): String
    {
        // Each key maps to a single value, the chunk field turned into a string.
        val parametersMap = mapOf(
            FINAL_CHUNK_KEY to listOf(chunkData.isFinal.toString()),
            RESUME_KEY to listOf(chunkData.resume.toString()),
            RESUME_AT_KEY to listOf(chunkData.resumeAt.toString())
        )

        return uploadUrl.addQueryParameters(parametersMap)
    }

    fun computeOverallProgress(contentLength: Long): Int
    {
        var overallProgress = INITIAL_PROGRESS

        chunks.forEach {
            // Negative counts are skipped, so chunks still at -1 add nothing.
            if (it.bytesRead > -1)
            {
                overallProgress += it.bytesRead
            }
        }

        // Multiplying before dividing keeps integer precision: three chunks of 500 bytes against
        // 2000 bytes give 1500 * 100 / 2000 = 75. A contentLength of 0 throws ArithmeticException.
        return (overallProgress * PERCENT_MULTIPLIER / contentLength).toInt()
    }

    companion object
    {
        private const val INITIAL_PROGRESS: Long = 0
        private const val PERCENT_MULTIPLIER: Int = 100

        private const val FINAL_CHUNK_KEY: String = "finalChunk"
        private const val RESUME_KEY: String = "resume"
        private const val RESUME_AT_KEY: String = "resumeAt"
    }
}
