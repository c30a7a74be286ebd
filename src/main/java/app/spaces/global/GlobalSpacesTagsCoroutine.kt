/*
 * Suspends while one page of up to 20 tags matching the model's searchTerm and page is requested
 * with content creation allowed, then returns what the deferred is completed with.
 */
package app.spaces.global

import app.chat.DeferredCompleter
import app.navigation.main.TaggedConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import kotlinx.coroutines.CompletableDeferred

suspend fun GlobalCreationSpacesPageableModel.GlobalSpacesTagsCoroutine(): Any? {
	val deferred = CompletableDeferred<Any?>()
	NetworkPresenter.getTags(
		handler = MBApplication.getMainActivity(),
		term = searchTerm,
		page = page,
		perPage = 20,
		canCreateContent = true,
		onSuccess = TaggedConsumer(this@GlobalSpacesTagsCoroutine, deferred, 20),
		onError = DeferredCompleter(deferred, 18)
	)
	// The deferred reaches only the success and error callbacks, so await resumes only through
	// them.
	return deferred.await()
}
