/*
 * Applies an input mask or a case conversion to a CustomFormattedEditText as the user types, and
 * relays text events to the edit text's own list of watchers. The updating flag marks edits made
 * here, so re-entrant callbacks skip both reformatting and relaying. beforeTextChanged records the
 * prior text, and afterTextChanged relays only when getText(true) differs from it afterwards.
 * Format type 1 masks, 2 uppercases, 3 lowercases and 4 capitalizes; any other value leaves the
 * text alone.
 */
package com.syrino.android.ui.views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;

import org.apache.commons.lang3.StringUtils;

public final class FormatTextWatcher implements TextWatcher
{
    public final CustomFormattedEditText editText;
    /**
     * Captured in beforeTextChanged from getText(true); afterTextChanged compares against it to
     * decide whether to relay.
     */
    public String previousText;
    public boolean updating;

    public FormatTextWatcher(CustomFormattedEditText editText)
    {
        this.editText = editText;
        this.updating = false;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // With an empty mask nothing is formatted or relayed, whatever the format type.
        if (updating || StringUtils.isEmpty(editText.mask) || updating)
        {
            return;
        }

        updating = true;

        switch (editText.formatType)
        {
            case 1:
                CustomFormattedEditText.removeFormatting(s);

                // An empty field that has a hint is cleared rather than filled with placeholders,
                // so the hint stays visible.
                if (s.length() <= 0 && StringUtils.isNotEmpty(editText.getHint()))
                {
                    editText.setText("");
                    break;
                }

                // Filters are removed during masking so inserted literals and placeholders are not
                // rejected or cut by them, then restored at the end.
                InputFilter[] filters = s.getFilters();
                s.setFilters(new InputFilter[0]);

                // Tracks the selection while characters are inserted and removed
                Object masked = new Object();
                s.setSpan(masked, Selection.getSelectionStart(s), Selection.getSelectionEnd(s), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int maskedCount = 0;
                int count = 0;
                boolean escaped = false;
                // Example with mask "(999)" and typed text "12": '(' is inserted at 0, '1' and '2'
                // fill two digit slots, the third slot gets a placeholder marked by MaskSpan, and
                // ')' is appended, giving five characters, with the selection carried by the
                // marker span.
                for (int i = 0; i < editText.mask.length(); i++)
                {
                    if (!escaped)
                    {
                        char mask = editText.mask.charAt(i);
                        // Slot characters: 9 takes a digit, A a letter, * either, and ? any
                        // character.
                        if (mask == '9' || mask == 'A' || mask == '*' || mask == '?')
                        {
                            if (count >= s.length())
                            {
                                s.insert(count, editText.placeholder);
                                s.setSpan(new MaskSpan(), count, count + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                count++;
                            }
                            else
                            {
                                mask = editText.mask.charAt(i);
                                char character = s.charAt(count);
                                if ((mask == '9' && Character.isDigit(character)) ||
                                        (mask == 'A' && Character.isLetter(character)) ||
                                        (mask == '*' && (Character.isDigit(character) || Character.isLetter(character))) ||
                                        mask == '?')
                                {
                                    count++;
                                }
                                else
                                {
                                    // A character that does not fit is dropped and the same mask
                                    // position is tried against the next character; the decrement
                                    // cancels the increment below.
                                    s.delete(count, count + 1);
                                    i--;
                                    maskedCount--;
                                }
                            }
                            maskedCount++;

                            continue;
                        }
                    }

                    // A backslash is not inserted; it makes the next mask character a literal even
                    // if it is a slot character.
                    if (!escaped && editText.mask.charAt(i) == '\\')
                    {
                        escaped = true;
                        continue;
                    }

                    s.insert(count, String.valueOf(editText.mask.charAt(i)));
                    s.setSpan(new LiteralSpan(), count, count + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    count++;
                    maskedCount++;
                    escaped = false;
                }
                // Input beyond the last mask position is cut off, so the text never exceeds the
                // mask's output length.
                while (s.length() > maskedCount)
                {
                    s.delete(s.length() - 1, s.length());
                }
                Selection.setSelection(s, s.getSpanStart(masked), s.getSpanEnd(masked));
                s.removeSpan(masked);
                s.setFilters(filters);
                break;
            case 2:
                setTextKeepingSelection(s, s.toString().toUpperCase());
                break;
            case 3:
                setTextKeepingSelection(s, s.toString().toLowerCase());
                break;
            case 4:
                setTextKeepingSelection(s, StringUtils.capitalize(s.toString()));
                break;
        }

        updating = false;

        if (!previousText.equals(editText.getText(true).toString()))
        {
            for (TextWatcher watcher : editText.textWatchers)
            {
                watcher.afterTextChanged(s);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (updating)
        {
            return;
        }

        previousText = editText.getText(true).toString();

        for (TextWatcher watcher : editText.textWatchers)
        {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (updating)
        {
            return;
        }

        for (TextWatcher watcher : editText.textWatchers)
        {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    private void setTextKeepingSelection(Editable s, String text)
    {
        int start = Selection.getSelectionStart(s);
        int end = Selection.getSelectionEnd(s);
        // The old selection is clamped to the new length, since case conversion can change the
        // text's length.
        editText.setText(text);
        if (start >= 0 && end >= 0)
        {
            int length = editText.length();
            editText.setSelection(Math.min(start, length), Math.min(end, length));
        }
    }
}
