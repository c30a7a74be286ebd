/*
 * Declares a suspending fetch of one post by id, whose outcome, PostData or a CommandError, comes
 * back as a SimpleResult.
 */
package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult

/**
 * Service used to fetch post data.
 */
interface PostService
{
    suspend fun fetchPost(postId: Long): SimpleResult<PostData, CommandError>
}
