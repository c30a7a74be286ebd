/*
 * Turns gestures on a HorizontalListView into actions on that list. Taps and long presses are
 * mapped to an item position and passed to the list's click, select and long-click listeners,
 * while drags and flings move the list when scrolling is enabled. The list's touch and scroll
 * flags gate each gesture, and its index and overscroll fields feed the position and resistance
 * math.
 */
package com.syrino.android.ui.views;

import android.graphics.Rect;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{
	public final HorizontalListView listView;

	public HorizontalGestureListener(HorizontalListView listView)
	{
		super();

		this.listView = listView;
	}

	/**
	 * Compares the event's raw screen coordinates with the child's on-screen bounds, so both sides
	 * use the same coordinate space however deeply the child is nested.
	 */
	public static boolean isTouchInside(View child, MotionEvent event)
	{
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	/**
	 * Each list child is a group of items. Example: with 3 items per group and mLeftViewIndex 1, a
	 * touch on the third item of the second group gives 3 + 2 = 5, plus (1 + 1) * 3, so position
	 * 11. Invisible items still count. A touch inside a group that hits no visible item returns
	 * null without checking later groups.
	 */
	public final Pair getTouchedItem(MotionEvent event)
	{
		int position = 0;

		for (int ig = 0; ig < this.listView.getChildCount(); ++ig)
		{
			ViewGroup vg = (ViewGroup) this.listView.getChildAt(ig);

			if (isTouchInside(vg, event))
			{
				for (int i = 0; i < vg.getChildCount(); ++i)
				{
					View view = vg.getChildAt(i);
					if (isTouchInside(view, event) && view.getVisibility() == View.VISIBLE)
					{
						position = position + (listView.mLeftViewIndex + 1) * listView.mItemsPerGroup;

						return new Pair<>(position, view);
					}
					position++;
				}

				return null;
			}
			position += listView.mItemsPerGroup;
		}

		return null;
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		if (!listView.mTouchEnabled)
		{
			// Returning false reports the down event as unhandled.
			return false;
		}

		listView.dispatchTouchEventToSuperClass(event);

		return listView.onDown(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (!listView.mTouchEnabled)
		{
			return false;
		}

		if (listView.mScrollEnabled)
		{
			return listView.onFling(e1, e2, velocityX, velocityY);
		}

		// With scrolling disabled, the fling is consumed without moving the list.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		Pair touchedItem = getTouchedItem(e);
		if (touchedItem != null)
		{
			int position = (Integer) touchedItem.first;
			View child = (View) touchedItem.second;

			AdapterView.OnItemLongClickListener longClickListener = listView.mOnItemLongClicked;
			if (longClickListener != null)
			{
				longClickListener.onItemLongClick(listView,
								   child,
								   position,
								   listView.mAdapter.getItemId(position));
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (!listView.mTouchEnabled)
		{
			return false;
		}

		if (listView.mScrollEnabled)
		{
			synchronized (listView)
			{
				// Scrolling slows down the further the list is pulled past its bounds
				float scrollFraction;
				int minScrollX = HorizontalListView.getMinScrollX(listView);

				if (listView.mNextX < minScrollX)
				{
					// Example with mMaxOverscroll 100 and a minimum of 0: at mNextX -40 the
					// fraction is 0.6, so a 10 pixel drag moves 6; past the maximum, the same
					// resistance is computed from the other side.
					scrollFraction = (listView.mMaxOverscroll + listView.mNextX - minScrollX) / (float) listView.mMaxOverscroll;
				}
				else
				{
					int maxScrollX = HorizontalListView.getMaxScrollX(listView);
					if (listView.mNextX <= maxScrollX)
					{
						scrollFraction = 1;
					}
					else
					{
						scrollFraction = (listView.mMaxOverscroll - listView.mNextX + maxScrollX) / (float) listView.mMaxOverscroll;
					}
				}

				// setNextX can be overridden, as SpaceHorizontalListView does to stop at its
				// marker views.
				listView.setNextX(listView.mNextX + (int) (distanceX * scrollFraction));
			}
			listView.requestLayout();

			if (listView.mOnScrollListener != null)
			{
				listView.mOnScrollListener.onScroll(listView,
							   listView.mLeftViewIndex + 1,
							   listView.mRightViewIndex - 1);
			}
			return true;
		}
		else
		{
			return true;
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		Pair touchedItem = getTouchedItem(e);
		if (touchedItem != null)
		{
			int position = (Integer) touchedItem.first;
			View child = (View) touchedItem.second;

			if (listView.mOnItemClicked != null)
			{
				// The click listener runs before the selection listener, both with the same
				// position and id, and the tap is reported as handled either way.
				listView.mOnItemClicked.onItemClick(listView, child,
						position,
						listView.mAdapter.getItemId(position));
			}
			if (listView.mOnItemSelected != null)
			{
				listView.mOnItemSelected.onItemSelected(listView, child,
							 position,
							 listView.mAdapter.getItemId(position));
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		listView.dispatchTouchEventToSuperClass(event);
		return super.onSingleTapUp(event);
	}
}
