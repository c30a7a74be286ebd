/*
 * Adds custom-field content to a lazy list. An instance is called with a LazyListScope and a
 * scroll-target callback, and appends an item whose content is a CustomFieldRow. That row is built
 * from the three constructor models plus the callback, and the same models are reused by every
 * item the instance adds.
 */
package features.settings.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

/**
 * Implementing Function2 lets an instance be passed wherever a (LazyListScope,
 * (ScrollTargetState?) -> Unit) -> Unit is expected.
 */
class CustomFieldListLambda(
    private val highlightState: CustomFieldScrollTargetState,
    private val pageableModel: CustomFieldsPageableModel,
    private val loadingModel: InfiniteLoadingModel<*, *>,
) : Function2<LazyListScope, Function1<@ParameterName(name = "target") ScrollTargetState?, Unit>, Unit> {
    /**
     * The function emits a single unkeyed item, which holds the whole CustomFieldRow together with
     * the scroll-target callback.
     */
    override fun invoke(p1: LazyListScope, p2: Function1<ScrollTargetState?, Unit>) {
        // Each call adds one more item, so invoking twice on one scope yields two rows. With a
        // null key, the lazy list identifies the item by its position.
        p1.item(key = null, contentType = null, content = composableLambdaInstance(-621286502, true, CustomFieldRow(highlightState, pageableModel, p2, loadingModel)) as @Composable LazyItemScope.() -> Unit)
    }
}
