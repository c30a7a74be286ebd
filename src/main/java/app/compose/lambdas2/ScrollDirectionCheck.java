/*
 * Decides on each invocation whether a LazyListState has moved forward or backward since the
 * previous invocation, by comparing its first visible item index and offset with two
 * MutableIntState values and then storing the current position into them. Those two states are the
 * only memory between calls, so the first call compares against whatever values they started with.
 */
package app.compose.lambdas2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class ScrollDirectionCheck implements Function0 {
    // 0 checks for forward scrolling, anything else for backward scrolling
    public final int direction;
    public final LazyListState listState;
    public final MutableIntState lastOffset;
    public final MutableIntState lastIndex;

    /**
     * lastIndex comes before lastOffset, and direction is last.
     */
    public ScrollDirectionCheck(LazyListState lazyListState, MutableIntState lastIndex, MutableIntState lastOffset, int i) {
        this.direction = i;
        this.listState = lazyListState;
        this.lastIndex = lastIndex;
        this.lastOffset = lastOffset;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean scrolled;
        switch (direction) {
            case 0:
                // A different first item decides by index, otherwise the offset within the same item decides
                scrolled = lastIndex.getIntValue() != listState.getFirstVisibleItemIndex()
                        ? lastIndex.getIntValue() < listState.getFirstVisibleItemIndex()
                        : lastOffset.getIntValue() <= listState.getFirstVisibleItemScrollOffset();
                // Saving after the comparison makes the next call measure movement from this
                // position.
                lastIndex.setIntValue(listState.getFirstVisibleItemIndex());
                lastOffset.setIntValue(listState.getFirstVisibleItemScrollOffset());
                return scrolled;
            default:
                // Mirror of case 0: with index 4 then 4 and offset 30 then 30, both directions
                // report true, since equal offsets count as movement either way.
                scrolled = lastIndex.getIntValue() != listState.getFirstVisibleItemIndex()
                        ? lastIndex.getIntValue() > listState.getFirstVisibleItemIndex()
                        : lastOffset.getIntValue() >= listState.getFirstVisibleItemScrollOffset();
                lastIndex.setIntValue(listState.getFirstVisibleItemIndex());
                lastOffset.setIntValue(listState.getFirstVisibleItemScrollOffset());
                return scrolled;
        }
    }
}
