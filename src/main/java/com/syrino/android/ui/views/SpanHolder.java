/*
 * Immutable holder pairing a URLSpan with the start and end offsets passed at construction.
 */
package com.syrino.android.ui.views;

import android.text.style.URLSpan;

public final class SpanHolder
{
    public final URLSpan span;
    public final int start;
    public final int end;

    public SpanHolder(URLSpan span, int start, int end)
    {
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
