/*
 * Pairs each creatable feature with the section it is grouped under and with its label. Each
 * section carries its own title, which heads its group of features.
 */
package com.syrino.android.features.content.posts.global.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * What a member can start creating from the global creation screen. Features of one [Section]
 * are listed together under that section's title.
 */
enum class SelectableFeature(val section: Section, val label: MNString) {
    /**
     * Declaration order is the order of values(). The four POST features come first, then the four
     * POLL features, then LIVE.
     */
    QUICK_POST(Section.POST, MNString.fromStringRes(R.string.feature_quick_post)),
    ARTICLE(Section.POST, MNString.fromStringRes(R.string.feature_article)),
    EVENT(Section.POST, MNString.fromStringRes(R.string.feature_event)),
    CHAT(Section.POST, MNString.fromStringRes(R.string.feature_chat)),
    QUESTION(Section.POLL, MNString.fromStringRes(R.string.feature_question)),
    MULTIPLE_CHOICE_POLL(Section.POLL, MNString.fromStringRes(R.string.feature_multiple_choice_poll)),
    HOT_COLD_POLL(Section.POLL, MNString.fromStringRes(R.string.feature_hot_cold_poll)),
    PERCENTAGE_POLL(Section.POLL, MNString.fromStringRes(R.string.feature_percentage_poll)),
    LIVE(Section.LIVE, MNString.fromStringRes(R.string.feature_live));

    /**
     * Three sections, and every feature above names one of them. POST and POLL hold four features
     * each, LIVE only one.
     */
    enum class Section(val title: MNString) {
        POST(MNString.fromStringRes(R.string.feature_section_post)),
        POLL(MNString.fromStringRes(R.string.feature_section_poll)),
        LIVE(MNString.fromStringRes(R.string.feature_section_live)),
    }
}
