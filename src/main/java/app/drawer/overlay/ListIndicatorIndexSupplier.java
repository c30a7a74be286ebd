/*
 * Each invoke reads the current list state from $state and passes it to selector to get an index,
 * so the answer tracks the list's latest scroll position. Null comes back when selector gives no
 * index, when no items are visible, or when the index is not strictly beyond the visible edge
 * being checked.
 */
package app.drawer.overlay;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlayState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Yields the selected index only while it lies outside the visible items:
   kind 0 checks above the first visible item, any other kind below the last one. */
public final class ListIndicatorIndexSupplier<R> implements Function0<R> {
    public final int kind;
    public final Function1 selector;
    public final ListIndicatorOverlayState $state;

    /**
     * kind picks the check: 0 looks above the first visible item, and any other value looks below
     * the last.
     */
    public ListIndicatorIndexSupplier(Function1 function1, ListIndicatorOverlayState listIndicatorOverlayState, int kind) {
        this.kind = kind;
        this.selector = function1;
        this.$state = listIndicatorOverlayState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final R invoke() {
        switch (this.kind) {
            case 0: {
                LazyListState lazyListState = this.$state.getListState();
                Integer num = (Integer) this.selector.invoke(lazyListState);
                if (num != null) {
                    LazyListItemInfo info = CollectionsKt.firstOrNull(this.$state.getListState().getLayoutInfo().getVisibleItemsInfo());
                    // Strictly less than. With the first visible index 4, a selected 2 returns 2,
                    // while a selected 4 returns null.
                    if (info != null && num.intValue() < info.getIndex()) {
                        return (R) num;
                    }
                }
                return null;
            }
            default: {
                LazyListState lazyListState = this.$state.getListState();
                Integer num = (Integer) this.selector.invoke(lazyListState);
                if (num != null) {
                    LazyListItemInfo info = CollectionsKt.lastOrNull(this.$state.getListState().getLayoutInfo().getVisibleItemsInfo());
                    // Strictly greater than. With the last visible index 10, a selected 12 returns
                    // 12, while a selected 10 returns null.
                    if (info != null && num.intValue() > info.getIndex()) {
                        return (R) num;
                    }
                }
                return null;
            }
        }
    }
}
