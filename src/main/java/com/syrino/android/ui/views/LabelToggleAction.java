package com.syrino.android.ui.views;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;

import java.io.Serializable;

/**
 * Toggles the switch if the pre-toggle listener allows it, notifies the toggled listener and performs a click
 */
public final class LabelToggleAction implements MNAction, Serializable
{
	public final LabelSwitchView labelSwitchView;

	public LabelToggleAction(LabelSwitchView labelSwitchView)
	{
		this.labelSwitchView = labelSwitchView;
	}

	@Override
	public final void runThrows()
	{
		// A null pre-toggle listener allows the toggle; otherwise it receives the proposed value
		// and the view, and a false result vetoes the toggle.
		boolean newToggleValue = !labelSwitchView.toggled;
		if ((labelSwitchView.preToggleListener == null) ?
			true :
			labelSwitchView.preToggleListener.accept(newToggleValue, labelSwitchView))
		{
			labelSwitchView.setToggle(!labelSwitchView.toggled);
			// toggled is read again after setToggle; the listener is notified before the view's
			// click is performed.
			MNCallback.safeInvoke(labelSwitchView.toggledListener, labelSwitchView.toggled, labelSwitchView);
			labelSwitchView.callOnClick();
		}
	}
}
