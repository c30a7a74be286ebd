package com.syrino.android.features.carousel.data;

import com.syrino.android.app.models.strings.MNString;

/**
 * Cards shown outside any discovery section: no label and nothing more to see.
 */
public class DiscoveryEmpty implements BaseDiscovery
{
    @Override
    public MNString getLabel()
    {
        return MNString.EMPTY;
    }

    @Override
    public String getMoreLink()
    {
        // Empty, which matches hasMore() returning false. Check hasMore before using the link.
        return "";
    }

    @Override
    public boolean hasMore()
    {
        return false;
    }
}
