/*
 * Adapts a LabelToggleAction to a view click listener, so each click calls the action's run method
 * once, whatever index was stored.
 */
package com.syrino.android.ui.views;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{
	public final int index;
	public final LabelToggleAction action;

	public ActionClickListener(LabelToggleAction action, int index)
	{
		super();

		this.index = index;
		this.action = action;
	}

	@Override
	public final void onClick(View it)
	{
		switch (index)
		{
			case 0:
				action.run();

				return;
			default:
				action.run();
		}
	}
}
