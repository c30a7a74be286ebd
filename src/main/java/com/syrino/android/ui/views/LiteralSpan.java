package com.syrino.android.ui.views;

/**
 * Marks a literal formatting character inserted from the mask, not part of input
 */
public final class LiteralSpan
{
}
