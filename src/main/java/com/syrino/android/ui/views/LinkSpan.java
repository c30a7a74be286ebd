/*
 * URL span that draws its link in the owning text view's link color or text color. When the span
 * is clickable, a click goes to the text view's link handler with the URL and extra link data, or
 * to default URL handling when no handler is set.
 */
package com.syrino.android.ui.views;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.syrino.android.app.callbacks.SingleClickListener;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.models.utils.UrlUtil;

public final class LinkSpan extends URLSpan
{
    public final CustomTextView textView;
    public final CustomTextView linkView;
    public final boolean clickable;
    public final String linkData;

    public LinkSpan(CustomTextView textView, CustomTextView linkView, String url, boolean clickable, String linkData)
    {
        super(url);
        this.textView = textView;
        this.linkView = linkView;
        this.clickable = clickable;
        this.linkData = linkData;
    }

    @Override
    public final void onClick(View view)
    {
        if (clickable)
        {
            if (textView.linkClickHandler != null)
            {
                textView.linkClickHandler.accept(textView, new LinkInfo(getURL(), linkData));
            }
            else
            {
                UrlUtil.handleUrl(getURL());
            }

            // When the text view's click listener is a SingleClickListener, its last response time
            // is set to the current server time after the link is handled.
            if (textView.clickListener instanceof SingleClickListener)
            {
                ((SingleClickListener) textView.clickListener)
                        .setLastResponseTime(TimeKeeper.getInstance().getServerTimeMillis());
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint)
    {
        super.updateDrawState(paint);

        if (textView.useLinkColor)
        {
            // Colors are looked up per link view in the text view's map; the underline is applied
            // in both cases.
            paint.setColor(textView.linkColors.get(linkView));
        }
        else
        {
            paint.setColor(textView.getCurrentTextColor());
        }

        paint.setUnderlineText(true);
    }
}
