package com.syrino.android.features.carousel.data;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.data.json.SearchResultData;

import java.util.List;

/**
 * A discovery carousel section read from the server's group data: a group of members (type 1)
 * when every item is a member, otherwise a group of cards (type 2).
 */
public class DiscoveryGroup implements BaseDiscovery
{
    public static final int TYPE_MEMBERS = 1;
    public static final int TYPE_CARDS   = 2;

    private final DiscoveryGroupData data;

    public DiscoveryGroup(DiscoveryGroupData data)
    {
        this.data = data;
    }

    public int getType()
    {
        List<SearchResultData> items = data.items;
        // An empty group counts as cards, not members.
        if (items.isEmpty())
        {
            return TYPE_CARDS;
        }
        // One non-member is enough to make the whole group cards. For example, nine members and
        // one other item give TYPE_CARDS.
        for (SearchResultData item : items)
        {
            if (!item.isMember())
            {
                return TYPE_CARDS;
            }
        }
        return TYPE_MEMBERS;
    }

    public String getId()
    {
        return data.id;
    }

    public List<SearchResultData> getItems()
    {
        return data.items;
    }

    @Override
    public MNString getLabel()
    {
        return MNString.fromString(data.label);
    }

    @Override
    public String getMoreLink()
    {
        return data.moreLink;
    }

    /**
     * A group has more items when the server gave a link to them.
     */
    @Override
    public boolean hasMore()
    {
        // A link of only whitespace counts as none: " " gives false.
        return !data.moreLink.trim().isEmpty();
    }
}
