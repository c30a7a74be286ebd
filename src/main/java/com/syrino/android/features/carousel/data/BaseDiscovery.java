/*
 * Exposes a discovery section's label, a link string and whether more items exist.
 */
package com.syrino.android.features.carousel.data;

import com.syrino.android.app.models.strings.MNString;

public interface BaseDiscovery
{
    MNString getLabel();
    String getMoreLink();
    boolean hasMore();
}
