/*
 * Horizontal list that tracks one current child near a center line, opens a gap after it, and
 * animates children that cross into the center slot. positionItems lays out the children and
 * reports changes of the current view, balanceAllChild scrolls the current view back to its target
 * spot, and setNextX blocks scrolling past the start and end markers. reset makes the next layout
 * pass pick the child at startIndex again.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syrino.android.R;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

/**
 * Horizontal list view that snaps to the current view based on space padding
 */

public class SpaceHorizontalListView extends HorizontalListView
{
	public interface OnCurrentViewChangeListener
	{
		void onViewChange(final View view);
	}

	public float centerX;
	public float sidePadding;
	public int startIndex;

	public View currentView;
	public OnCurrentViewChangeListener currentViewChangeListener;

	public Object startMarker;
	public Object endMarker;

	public SpaceHorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void balanceAllChild()
	{
		// The target left edge is centerX minus the view's width; with centerX 300, width 100,
		// left 260 and mNextX 1000, this calls scrollTo(1060). A current view must be set.
		int centerOfCurrentView = (int) centerX - currentView.getMeasuredWidth();
		int currentViewLeft = currentView.getLeft();

		scrollTo(mNextX + (currentViewLeft - centerOfCurrentView));
	}

	@Override
	public void getParams(Context context, AttributeSet attrs)
	{
		super.getParams(context, attrs);

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceHorizontalListView);
			centerX = a.getDimension(0, centerX);
			sidePadding = a.getDimension(1, sidePadding);

			a.recycle();
		}
	}

	@Override
	public int getVisibleAreaWidth()
	{
		int width = this.getWidth() - (int) sidePadding;

		return width;
	}

	@Override
	public void positionItems(int dx)
	{
		if (currentView == null)
		{
			currentView = getChildAt(startIndex);

			if (currentViewChangeListener != null)
			{
				currentViewChangeListener.onViewChange(currentView);
			}
		}

		if (getChildCount() > 0)
		{
			mDisplayOffset += dx;
			int left = mDisplayOffset + mMinX;

			View prevView = currentView;

			for (int index = 0; index < getChildCount(); index++)
			{
				View child = getChildAt(index);
				int childWidth = child.getMeasuredWidth();

				int xEnd = left + child.getMeasuredWidth();
				boolean changeViewAnimate = false;

				// A child is a candidate when its center lies within half the side padding of
				// centerX plus that half; with centerX 200, side padding 40 and width 100, that
				// means a left edge between 150 and 190.
				if (Math.abs((sidePadding / 2) + centerX - left - (child.getMeasuredWidth() / 2)) < sidePadding / 2)
				{
					changeViewAnimate = true;
				}

				if (changeViewAnimate)
				{
					if (dx < 0)
					{
						prevView = child;
					}
					else
					{
						if (index - 1 >= 0)
						{
							prevView = getChildAt(index - 1);
						}
					}
					// Candidates skip layout in this pass. With positive side padding, a positive
					// dx starts them 50 pixels left and any other dx 50 pixels right, then they
					// ease back over 300 ms.
					child.setTranslationX((sidePadding + Math.abs(dx)) * (dx > 0 ? -1 : 1) > 0 ? 50 : -50);
					child.animate().translationX(0).setInterpolator(new DecelerateInterpolator(1)).setDuration(300);
				}
				else
				{
					child.layout(left, 0, xEnd, child.getMeasuredHeight());
				}

				left += childWidth;

				// The side padding is added as a gap only after the current view; a candidate
				// passed while dx is zero or more sets the next left to prevView's left plus the
				// truncated padding.
				if (index == indexOfChild(currentView))
				{
					left += sidePadding;
				}
				else
				{
					if (changeViewAnimate && dx >= 0)
					{
						left = prevView.getLeft() + (int) (sidePadding + childWidth) - childWidth;
					}
				}
			}

			// Tags are compared by reference; a different tag makes prevView current and notifies
			// the listener.
			if (prevView.getTag() != currentView.getTag())
			{
				currentView = prevView;
				if (currentViewChangeListener != null)
				{
					currentViewChangeListener.onViewChange(currentView);
				}
			}
		}
	}

	public void reset()
	{
		currentView = null;
	}

	public void setCurrentViewChangeListener(OnCurrentViewChangeListener listener)
	{
		currentViewChangeListener = listener;
	}

	public void setStartAndEnd(Object start, Object end)
	{
		startMarker = start;
		endMarker = end;
	}

	public void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

	@Override
	public void setNextX(int nextX)
	{
		// The current view's tag must be a CheerBarHolder; its cheer is compared by reference with
		// the markers.
		CheerData currentCheer = ((LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder) currentView.getTag()).cheer;
		boolean currentViewAtCenter = currentView.getLeft() == centerX - currentView.getMeasuredWidth();

		// At the start marker, with the view in its target spot, a move to a smaller x is ignored;
		// the end marker blocks moves to a larger x in the same way.
		if (currentCheer == startMarker && mCurrentX - nextX > 0 && currentViewAtCenter)
		{
			return;
		}

		if (currentCheer == endMarker && mCurrentX - nextX < 0 && currentViewAtCenter)
		{
			return;
		}

		super.setNextX(nextX);
	}
}
