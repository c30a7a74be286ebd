/*
 * Links members to mentions in two text forms: HTML anchors whose href holds a spaces or networks
 * path with a numeric member id, and the mention spans of the Spyglass library's MentionsEditable.
 * MENTION_LINK_PATTERN is shared by the converter, the id extractor and the span check, so any
 * change to it affects all three. createMentionAnchor builds the anchor markup.
 */
package com.syrino.android.models.utils;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.syrino.android.app.managers.Config;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.presenters.utils.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class MentionUtil
{
    /**
     * Group 2 is the member id; group 1 is the space or network id. Any scheme starting with
     * "syrino" followed by other characters before ":" matches.
     */
    public static final Pattern MENTION_LINK_PATTERN = Pattern.compile("mightybell[^:]+:\\/\\/(?:spaces|networks)\\/(\\d+)\\/members\\/(\\d+)");

    /**
     * Always returns a MemberMention; if the url has no match or the title is blank the member is
     * left as constructed, without an id or names. Only the first match is used.
     */
    public static Mentionable convertLinkToMention(String url, String title)
    {
        MemberData member = new MemberData();
        Matcher matcher = MENTION_LINK_PATTERN.matcher(url);

        if (matcher.find() && StringUtils.isNotBlank(title))
        {
            member.id = MathUtil.parseLongSafe(matcher.group(2));
            // Splits on single spaces: "Ana Maria Lopez" gives firstName "Ana" and lastName "Maria
            // Lopez", while a one-word title sets only firstName.
            String[] names = title.split(" ");
            member.firstName = names[0];

            if (names.length == 2)
            {
                member.lastName = names[1];
            }
            else if (names.length > 2)
            {
                String[] lastNames = Arrays.copyOfRange(names, 1, names.length);
                StringBuilder sb = new StringBuilder();

                if (lastNames.length > 0)
                {
                    sb.append(lastNames[0]);

                    for (int i = 1; i < lastNames.length; i++)
                    {
                        sb.append(" ").append(lastNames[i]);
                    }
                }

                member.lastName = sb.toString();
            }
        }

        return new MemberMention(member);
    }

    public static String createMentionAnchor(long networkId, long memberId, String value)
    {
        // Fills class, data-user-id, href and link text in that order; the href is the configured
        // link scheme protocol followed by spaces/{networkId}/members/{memberId}.
        return StringUtil.formatNumberedTemplate("<a class=\"{0}\" data-user-id=\"{1}\" href=\"{2}\">{3}</a>", "mighty-mention", memberId, StringUtil.formatNumberedTemplate("{0}spaces/{1}/members/{2}", Config.getLinkSchemeProtocol(), networkId, memberId), value);
    }

    /**
     * Collects the id of every match in order, keeping duplicates, so two links to member 42 give
     * [42, 42]; ids below 0, including the -1 fallback, are skipped.
     */
    public static List<Long> findMemberIdsFromMentionAnchors(String s)
    {
        Matcher matcher = MENTION_LINK_PATTERN.matcher(s);
        List<Long> mentionList = new ArrayList<>();

        while(matcher.find())
        {
            long memberId = MathUtil.parseLongSafe(matcher.group(2), -1L);

            if(memberId > -1)
                mentionList.add(memberId);
        }

        return mentionList;
    }

    /**
     * Only spans whose mention is a MemberMention count; other Mentionable types are skipped, and
     * order follows getMentionSpans.
     */
    public static List<Long> getMentionMemberIdsFromMentionsText(MentionsEditable mentionsEditable)
    {
        List<Long> mentionList = new ArrayList<>();

        for (MentionSpan span: mentionsEditable.getMentionSpans())
        {
            if (span.getMention() instanceof MemberMention)
            {
                mentionList.add(((MemberMention)span.getMention()).getMemberId());
            }
        }

        return mentionList;
    }

    /**
     * Uses find, so a match anywhere in the string counts, not only when the whole string is a
     * link; blank or null input returns false.
     */
    public static Boolean isMentionSpan(String span)
    {
        if (StringUtils.isBlank(span))
            return false;

        return MENTION_LINK_PATTERN.matcher(span)
                .find();
    }
}
