/*
 * mCurrentX is the scroll position applied by the last layout, and mNextX is the position the next
 * layout moves to. Scrolling and flinging only change mNextX and request a layout. Each onLayout
 * then clamps mNextX, computes the shift dx, detaches views that left the screen, attaches views
 * from the adapter, positions them, and commits mNextX. mLeftViewIndex and mRightViewIndex mark
 * the adapter positions just outside the attached views. The right bound stays open until the last
 * item has been attached.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.Scroller
import java.util.LinkedList

/**
 * A list that lays its adapter's views out side by side and scrolls sideways, with flinging and a
 * small overscroll that springs back. Only the views on screen are attached; views that scroll off
 * are kept for reuse. Touches are read by a [HorizontalGestureListener].
 */
open class HorizontalListView(context: Context, attrs: AttributeSet?) : AdapterView<ListAdapter>(context, attrs)
{
    /**
     * Told the first and last adapter positions on screen after each scroll step.
     */
    interface OnScrollListener
    {
        fun onScroll(view: HorizontalListView, firstVisiblePosition: Int, lastVisiblePosition: Int)
    }

    @JvmField var mAdapter: ListAdapter? = null
    @JvmField var mItemsPerGroup = 1
    /**
     * The adapter position just left of the first attached view; it is -1 while position 0 is
     * attached.
     */
    @JvmField var mLeftViewIndex = -1
    /**
     * The adapter position just right of the last attached view, which is the next one fillList
     * adds on the right.
     */
    @JvmField var mRightViewIndex = 0
    @JvmField var mCurrentX = 0
    @JvmField var mNextX = 0
    @JvmField var mMinX = 0
    /**
     * Stays Int.MAX_VALUE until fillList attaches the last adapter item; until then onLayout sets
     * no right bound.
     */
    @JvmField var mMaxX = Int.MAX_VALUE
    /**
     * The left edge of the first attached view, measured from mMinX. Adding views on the left
     * makes it more negative, and removing them there makes it larger.
     */
    @JvmField var mDisplayOffset = 0
    /**
     * Set in init from 48 dp; for example, density 2 gives 96 px.
     */
    @JvmField var mMaxOverscroll = 0
    @JvmField var mScrollEnabled = true
    @JvmField var mTouchEnabled = true
    @JvmField var mOnItemClicked: OnItemClickListener? = null
    @JvmField var mOnItemLongClicked: OnItemLongClickListener? = null
    @JvmField var mOnItemSelected: OnItemSelectedListener? = null
    @JvmField var mOnScrollListener: OnScrollListener? = null

    /**
     * False keeps the list from scrolling past its ends.
     */
    var overshootEnabled = true

    /**
     * Sees every touch first; returning true consumes it.
     */
    var externalTouchListener: View.OnTouchListener? = null

    /**
     * Also fed every touch, beside the list's own gesture handling.
     */
    var externalGestureListener: GestureDetector? = null

    /**
     * Drives both flings and scrollTo; onLayout reads its current position on each pass.
     */
    private val scroller = Scroller(context)
    private val gestureDetector = GestureDetector(context, HorizontalGestureListener(this))
    /**
     * Detached views are handed back to the adapter for reuse; poll() gives null when the queue is
     * empty, and the adapter then gets no view to reuse.
     */
    private val removedViews = LinkedList<View>()
    private var dataChanged = false

    private val dataObserver = object : DataSetObserver()
    {
        override fun onChanged()
        {
            // The lock is qualified with the list because plain this would be the observer; it
            // matches the @Synchronized methods and the block in onLayout.
            synchronized(this@HorizontalListView) { dataChanged = true }
            invalidate()
            requestLayout()
        }

        override fun onInvalidated()
        {
            // Unlike onChanged, this drops the scroll position and starts again from the first
            // item.
            reset()
            invalidate()
            requestLayout()
        }
    }

    init
    {
        mMaxOverscroll = (OVERSCROLL_DP * resources.displayMetrics.density).toInt()
        getParams(context, attrs)
    }

    /**
     * Reads the view's attributes; subclasses add their own.
     */
    open fun getParams(context: Context, attrs: AttributeSet?)
    {
    }

    /**
     * The width the items are laid out in.
     */
    open fun getVisibleAreaWidth(): Int = width

    override fun getAdapter(): ListAdapter? = mAdapter

    override fun setAdapter(adapter: ListAdapter?)
    {
        // Unregistering stops the old adapter from triggering layouts here.
        mAdapter?.unregisterDataSetObserver(dataObserver)
        mAdapter = adapter
        adapter?.registerDataSetObserver(dataObserver)
        reset()
    }

    override fun getSelectedView(): View? = null

    override fun setSelection(position: Int)
    {
    }

    override fun setOnItemClickListener(listener: OnItemClickListener?)
    {
        mOnItemClicked = listener
    }

    override fun setOnItemLongClickListener(listener: OnItemLongClickListener?)
    {
        mOnItemLongClicked = listener
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?)
    {
        mOnItemSelected = listener
    }

    fun setOnScrollListener(listener: OnScrollListener?)
    {
        mOnScrollListener = listener
    }

    @Synchronized
    private fun reset()
    {
        mLeftViewIndex = -1
        mRightViewIndex = 0
        mDisplayOffset = 0
        mCurrentX = 0
        mNextX = 0
        mMaxX = Int.MAX_VALUE
        scroller.forceFinished(true)
        // The children are detached without being queued in removedViews, so they are not reused.
        removeAllViewsInLayout()
        requestLayout()
    }

    open fun setNextX(nextX: Int)
    {
        mNextX = nextX
    }

    /**
     * Scrolls smoothly until [x] is the list's scroll position.
     */
    @Synchronized
    fun scrollTo(x: Int)
    {
        // The scroll starts from mNextX, so it begins at the pending target. For example, mNextX
        // 100 and x 40 scroll by -60.
        scroller.startScroll(mNextX, 0, x - mNextX, 0)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        super.onLayout(changed, left, top, right, bottom)
        val adapter = mAdapter ?: return

        synchronized(this)
        {
            // After onChanged the children are rebuilt from position 0 while the position is kept:
            // reset zeroes mCurrentX and mNextX gets the old value back. dx then equals minus the
            // old position.
            if (dataChanged)
            {
                val oldCurrentX = mCurrentX
                reset()
                mNextX = oldCurrentX
                dataChanged = false
            }

            // While a fling or scrollTo runs, its current position becomes the target.
            if (scroller.computeScrollOffset()) setNextX(scroller.currX)

            val overscroll = if (overshootEnabled) mMaxOverscroll else 0
            val minX = getMinScrollX(this) - overscroll
            // With 96 px of overscroll, mNextX may range from -96 to mMaxX+96; there is no right
            // bound while mMaxX is unknown.
            val maxX = if (mMaxX == Int.MAX_VALUE) Int.MAX_VALUE else getMaxScrollX(this) + overscroll
            if (mNextX < minX)
            {
                mNextX = minX
                // Stopping the scroller at a bound keeps a fling from pressing past it on later
                // passes.
                scroller.forceFinished(true)
            }
            if (mNextX > maxX)
            {
                mNextX = maxX
                scroller.forceFinished(true)
            }

            // dx is positive when the content moves right; for example, mCurrentX 300 and mNextX
            // 250 give dx 50.
            val dx = mCurrentX - mNextX
            // Removing first lets fillList reuse the freed views in the same pass; positionItems
            // then adds dx into mDisplayOffset.
            removeNonVisibleItems(dx)
            fillList(adapter, dx)
            positionItems(dx)
            mCurrentX = mNextX
        }

        // A deferred action is posted only while the scroller has not finished.
        if (!scroller.isFinished) post(DeferredViewAction(this, 2))
    }

    private fun addAndMeasureChild(child: View, viewPos: Int)
    {
        // Children without layout params get wrap-content width and full height; AT_MOST keeps
        // each one within the list's size.
        val params = child.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        addViewInLayout(child, viewPos, params, true)
        child.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }

    private fun fillList(adapter: ListAdapter, dx: Int)
    {
        var rightEdge = getChildAt(childCount - 1)?.right ?: 0
        // rightEdge is the last child's right edge before the dx shift; items are added until it
        // passes the visible width or the adapter runs out.
        while (rightEdge + dx < getVisibleAreaWidth() && mRightViewIndex < adapter.count)
        {
            val child = adapter.getView(mRightViewIndex, removedViews.poll(), this)
            addAndMeasureChild(child, -1)
            rightEdge += child.measuredWidth

            if (mRightViewIndex == adapter.count - 1)
            {
                // The scroll position at which the last item's right edge meets the visible area's
                // right edge. For example, mCurrentX 0, rightEdge 1200 and width 1000 give 200;
                // content narrower than the area gives 0.
                mMaxX = (mCurrentX + rightEdge - getVisibleAreaWidth()).coerceAtLeast(0)
            }
            mRightViewIndex++
        }

        var leftEdge = getChildAt(0)?.left ?: 0
        // This mirrors the right fill: each view is added at index 0 and moves the display offset
        // left by its width.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0)
        {
            val child = adapter.getView(mLeftViewIndex, removedViews.poll(), this)
            addAndMeasureChild(child, 0)
            leftEdge -= child.measuredWidth
            mLeftViewIndex--
            mDisplayOffset -= child.measuredWidth
        }
    }

    private fun removeNonVisibleItems(dx: Int)
    {
        var child = getChildAt(0)
        // A view is dropped once its shifted right edge is at or left of 0; its width moves into
        // mDisplayOffset so the next view keeps its place.
        while (child != null && child.right + dx <= 0)
        {
            mDisplayOffset += child.measuredWidth
            removedViews.offer(child)
            removeViewInLayout(child)
            mLeftViewIndex++
            child = getChildAt(0)
        }

        child = getChildAt(childCount - 1)
        // Dropped once its shifted left edge is at or past the visible width; the decrement makes
        // fillList add that position again on the way back.
        while (child != null && child.left + dx >= getVisibleAreaWidth())
        {
            removedViews.offer(child)
            removeViewInLayout(child)
            mRightViewIndex--
            child = getChildAt(childCount - 1)
        }
    }

    /**
     * Lays the attached views out side by side, [dx] further than before.
     */
    open fun positionItems(dx: Int)
    {
        // With no children, dx is not added to mDisplayOffset.
        if (childCount <= 0) return

        mDisplayOffset += dx
        // mMinX shifts every item; each child is placed at top 0 with its measured size.
        var left = mDisplayOffset + mMinX
        for (index in 0 until childCount)
        {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            child.layout(left, 0, left + childWidth, child.measuredHeight)
            left += childWidth
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean
    {
        // The external listener sees the touch before everything else, springBack included, and
        // can consume it.
        if (externalTouchListener?.onTouch(this, ev) == true) return true
        externalGestureListener?.onTouchEvent(ev)
        // Only the list's own detector decides the return value; the external detector's result is
        // ignored.
        val handled = gestureDetector.onTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL)
        {
            springBack()
        }
        return handled
    }

    /**
     * Passes [ev] to the views in the list, skipping this list's own gesture handling.
     */
    fun dispatchTouchEventToSuperClass(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    @Synchronized
    fun onDown(e: MotionEvent): Boolean
    {
        // Stops any fling or scrollTo so that a touch halts the list in place.
        scroller.forceFinished(true)
        return true
    }

    @Synchronized
    fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean
    {
        // The velocity is negated because a rightward swipe lowers the scroll position. The fling
        // bounds leave out the overscroll, and the fling has no right bound while mMaxX is
        // Int.MAX_VALUE.
        scroller.fling(mNextX, 0, -velocityX.toInt(), 0, getMinScrollX(this), getMaxScrollX(this), 0, 0)
        requestLayout()
        return true
    }

    private fun springBack()
    {
        val minX = getMinScrollX(this)
        val maxX = getMaxScrollX(this)
        // Acts only when no animation is running and the position is past a bound; for example,
        // mNextX -60 scrolls back to 0.
        if (scroller.isFinished && (mNextX < minX || mNextX > maxX))
        {
            scrollTo(mNextX.coerceIn(minX, maxX))
        }
    }

    companion object
    {
        private const val OVERSCROLL_DP = 48

        // The left bound is 0 for every list.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun getMinScrollX(listView: HorizontalListView): Int = 0

        // Int.MAX_VALUE until the last item has been attached.
        @JvmStatic
        fun getMaxScrollX(listView: HorizontalListView): Int = listView.mMaxX
    }
}
