package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult

import kotlinx.coroutines.CompletableDeferred

/**
 * Invoke a call to network presenter and collect result.  Uses [CompletableDeferred]
 * to return results of our consumers and then translate them in to a simple result entity.
 */
class PostServiceImpl : PostService {
    override suspend fun fetchPost(postId: Long): SimpleResult<PostData, CommandError> =
        CompletableDeferred<SimpleResult<PostData, CommandError>>().let { deferred ->
            NetworkPresenter.getPost(
                MBApplication.getMainActivity(),
                postId,
                { post: PostData -> deferred.complete(SimpleResult.Success(post)) },
                { error: CommandError -> deferred.complete(SimpleResult.Failure(error)) }
            )
            // Suspends until one of the callbacks completes the deferred. Any later completion is
            // ignored. If neither callback fires, this never resumes.
            deferred.await()
        }
}
