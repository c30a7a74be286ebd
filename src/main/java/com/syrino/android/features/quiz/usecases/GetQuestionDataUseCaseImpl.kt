/*
 * Resolves a quiz question id to a course item card, first from the QuizQuestions store and
 * otherwise by fetching the post through PostService. Only posts of type poll are turned into
 * cards and added to that store, so later calls for the same id skip the network.
 */
package com.syrino.android.features.quiz.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.posts.services.PostService
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizQuestions

import kotlinx.coroutines.CompletableDeferred

class GetQuestionDataUseCaseImpl(
    private val postService: PostService
) : GetQuestionDataUseCase {

    override suspend fun invoke(questionId: Long): SimpleResult<CourseItemCard, CommandError> {
        // Each branch completes this deferred before awaiting it, so the await returns at once.
        val result = CompletableDeferred<SimpleResult<CourseItemCard, CommandError>>()
        val card = QuizQuestions.get(questionId)

        // Cached question: no need to fetch the post again
        card?.let {
            result.complete(SimpleResult.Success(card))
            return result.await()
        }

        when (val post = postService.fetchPost(questionId)) {
            is SimpleResult.Success -> {
                result.complete(
                    if (post.data.type == "poll") {
                        val result = CourseItemCard(FeedData.fromPostData(post.data))
                        QuizQuestions.addQuizQuestion(questionId, result)
                        SimpleResult.Success(result)
                    } else {
                        SimpleResult.Failure(CommandError.genericError())
                    }
                )
            }
            is SimpleResult.Failure -> result.complete(SimpleResult.Failure(post.error))
        }

        return result.await()
    }
}
