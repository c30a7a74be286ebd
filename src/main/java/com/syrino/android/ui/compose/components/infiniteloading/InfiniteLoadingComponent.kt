/*
 * Builds vertical lazy lists that page in more items at either end. Both composables and the
 * list-building function read the pageable model's previous and next load strategies each time the
 * list content is built. A side with more to load gets an item that launches that side's fetch in
 * a coroutine scope tied to the composition. The header or footer on that side is held back unless
 * the model always shows it. In a reversed layout everything is added in mirror order, so the
 * header still lands at the top of the screen.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.infinite.DefaultSpinnerItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A vertical list of the model's pageable items that loads more as it is scrolled: while the
 * model has more pages before or after what it holds, a spinner stands at that end of the list,
 * and showing it asks the model for that page.
 *
 * [headerContent] shows above the items once the first page is in (or always, when the model
 * says so), [footerContent] below them once the last page is in (or always).
 */
@Composable
fun <Key, Value> VerticalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    itemContent: LazyListScope.(Value) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    lazyListState: LazyListState = rememberLazyListState(),
    headerContent: LazyListScope.() -> Unit = {},
    footerContent: LazyListScope.() -> Unit = {},
) {
    // Fetches are launched in this scope, so they are cancelled when the list leaves the
    // composition.
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        reverseLayout = model.reverseLayout,
    ) {
        addInfiniteLoadingContent(
            model = model,
            headerContent = headerContent,
            itemContent = itemContent,
            previousPageContent = { trigger -> defaultSpinner(model.pageableModel.previousPageKey, trigger) },
            nextPageContent = { trigger -> defaultSpinner(model.pageableModel.nextPageKey, trigger) },
            footerContent = footerContent,
            scope = scope,
            reverseLayout = model.reverseLayout,
        )
    }
}

/**
 * The same list for callers that lay out the model's items themselves: [bodyContent] adds them
 * all at once, in the order they are to be listed, and [previousPageContent] adds the item that
 * loads the previous page, given its trigger. In a reversed layout the body is taken to list the
 * newest first, so the previous-page item comes after it (at the top of the screen) and the
 * next-page spinner before it.
 */
@Composable
fun <Key, Value> VerticalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<Key, Value>,
    bodyContent: LazyListScope.() -> Unit,
    previousPageContent: LazyListScope.((LazyItemScope) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    lazyListState: LazyListState = rememberLazyListState(),
    headerContent: LazyListScope.() -> Unit = {},
    footerContent: LazyListScope.() -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val reverseLayout = model.reverseLayout
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
    ) {
        val pageableModel = model.pageableModel
        val previousStrategy = pageableModel.previousPageLoadStrategy
        val nextStrategy = pageableModel.nextPageLoadStrategy
        // A missing strategy counts as nothing more to load: a null hasMore is not true, so the
        // header shows.
        val showHeader = model.alwaysShowHeader || previousStrategy?.hasMore != true
        val showFooter = model.alwaysShowFooter || nextStrategy?.hasMore != true
        val previousPage: LazyListScope.() -> Unit = {
            if (previousStrategy?.hasMore == true) {
                previousPageContent { scope.launch { previousStrategy.fetchMore() } }
            }
        }
        val nextPage: LazyListScope.() -> Unit = {
            if (nextStrategy?.hasMore == true) {
                // Only the previous side is drawn by the caller here; the next side always uses
                // the default spinner.
                defaultSpinner(pageableModel.nextPageKey) { _: LazyItemScope ->
                    scope.launch { nextStrategy.fetchMore() }
                }
            }
        }
        // A reversed LazyColumn puts its first item at the bottom, so adding footer, next spinner,
        // body, previous item and header in that order shows them, from the top, as header,
        // previous item, body, next spinner and footer.
        if (reverseLayout) {
            if (showFooter) footerContent()
            nextPage()
            bodyContent()
            previousPage()
            if (showHeader) headerContent()
        } else {
            if (showHeader) headerContent()
            previousPage()
            bodyContent()
            nextPage()
            if (showFooter) footerContent()
        }
    }
}

/**
 * Adds the header, the previous-page item, the items, the next-page item and the footer to the
 * list. The page items are added only while that side has more to load; each gets the trigger
 * that loads its page (the fetch of that side's strategy, which runs once at a time). In a
 * reversed layout the header and footer swap places, so the header still ends up at the top of
 * the screen.
 */
fun <Key, Value> LazyListScope.addInfiniteLoadingContent(
    model: InfiniteLoadingModel<Key, Value>,
    headerContent: LazyListScope.() -> Unit,
    itemContent: LazyListScope.(Value) -> Unit,
    previousPageContent: LazyListScope.((LazyItemScope) -> Unit) -> Unit,
    nextPageContent: LazyListScope.((LazyItemScope) -> Unit) -> Unit,
    footerContent: LazyListScope.() -> Unit,
    scope: CoroutineScope,
    reverseLayout: Boolean,
) {
    val pageableModel = model.pageableModel
    val previousStrategy = pageableModel.previousPageLoadStrategy
    val nextStrategy = pageableModel.nextPageLoadStrategy
    val hasPrevious = previousStrategy?.hasMore == true
    val hasNext = nextStrategy?.hasMore == true
    val showHeader = model.alwaysShowHeader || !hasPrevious
    val showFooter = model.alwaysShowFooter || !hasNext

    // Example: in a reversed layout, start is the footer and is added first, so it ends up at the
    // bottom of the screen.
    val start: LazyListScope.() -> Unit = if (reverseLayout) footerContent else headerContent
    val end: LazyListScope.() -> Unit = if (reverseLayout) headerContent else footerContent
    if (if (reverseLayout) showFooter else showHeader) start()

    val previousPage: LazyListScope.() -> Unit = {
        if (hasPrevious && previousStrategy != null) {
            previousPageContent { scope.launch { previousStrategy.fetchMore() } }
        }
    }
    val nextPage: LazyListScope.() -> Unit = {
        if (hasNext && nextStrategy != null) {
            nextPageContent { scope.launch { nextStrategy.fetchMore() } }
        }
    }
    // Whichever page item is added before the items ends up at the top of the screen.
    if (reverseLayout) nextPage() else previousPage()
    for (index in 0 until pageableModel.getCount()) {
        // Items are added in index order, and a null item adds nothing.
        pageableModel.getItem(index)?.let { itemContent(it) }
    }
    if (reverseLayout) previousPage() else nextPage()

    if (if (reverseLayout) showHeader else showFooter) end()
}

/**
 * Adds a full-width spinner item with [key]; once it is shown, [pageLoaderTrigger] runs in its
 * item scope to ask for the page it stands for.
 */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.defaultSpinner(key: Any?, pageLoaderTrigger: Function1<*, *>) {
    item(key = key) {
        // The trigger is cast back to a function taking an item scope and is given this item's
        // scope.
        DefaultSpinnerItem { (pageLoaderTrigger as (LazyItemScope) -> Unit).invoke(this) }
    }
}
