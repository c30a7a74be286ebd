/*
 * Callback with two argument-free signals, onFast and onSlow.
 */
package com.syrino.android.ui.views;

public interface SpeedListener
{
	void onFast();
	void onSlow();
}
