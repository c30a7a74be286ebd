/*
 * Wraps a SpannableStringBuilder that keeps at most maxSize characters by deleting from the front
 * after each append or size change, so the newest text and its spans remain.
 */
package com.syrino.android.models.utils;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

/*
 * Spannable text buffer that drops the oldest text once it grows past its maximum size
 */
public class SpannedBuffer
{
    /**
     * Character limit, defaulting to 500 * 1024 = 512000; it can be changed directly or through
     * setSize, but a direct change only takes effect at the next append.
     */
    public int                          maxSize                   = MAX_BUFFER_SIZE;
    public static final int             MAX_BUFFER_SIZE           = 500 * 1024;
    public final SpannableStringBuilder buffer;

    public SpannedBuffer()
    {
        buffer = new SpannableStringBuilder();
    }

    /**
     * A null value appends nothing rather than the text "null".
     */
    public SpannedBuffer append(Object value)
    {
        return append(value == null ? "" : value.toString());
    }

    /**
     * With maxSize 10, a length of 8 plus a 5-character append makes 13, so the first 3 characters
     * are removed.
     */
    public SpannedBuffer append(CharSequence value)
    {
        buffer.append(value);

        if (buffer.length() > maxSize)
        {
            buffer.replace(0, buffer.length() - maxSize, "");
        }

        return this;
    }

    public int length()
    {
        return buffer.length();
    }

    public SpannedBuffer delete(int start, int end)
    {
        buffer.delete(start, end);
        return this;
    }

    public SpannedBuffer clear()
    {
        buffer.clear();
        return this;
    }

    /**
     * Returns true only when the new limit is below the current length, that is when text is
     * actually dropped.
     */
    public boolean setSize(int maxSize)
    {
        boolean trimmed = maxSize < buffer.length();
        this.maxSize = maxSize;
        if (buffer.length() > this.maxSize)
        {
            buffer.replace(0, buffer.length() - this.maxSize, "");
        }

        return trimmed;
    }

    public SpannedBuffer printToTextView(TextView textView)
    {
        if (textView != null)
        {
            textView.setText(buffer);
        }

        return this;
    }

    @Override
    public String toString()
    {
        return buffer.toString();
    }
}
