package com.syrino.android.ui.views;

/**
 * Marks a placeholder character inserted for a mask position
 */
public final class MaskSpan
{
}
