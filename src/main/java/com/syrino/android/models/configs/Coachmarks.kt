package com.syrino.android.models.configs

/**
 * Preference keys of the coachmarks. A boolean key is shown once; a set key is shown once per
 * space, holding the ids of the spaces it was shown in.
 */
object Coachmarks
{
    // Each holds one boolean: whether that tip was already shown.
    val allBooleanKeys = listOf(
        "pref_chat_reply_prompt_3",
        "pref_hashtags_prompt_button_tip"
    )

    // Each holds a set of the space ids where the tip was shown.
    val allSetKeys = listOf(
        "pref_bottom_bar_payments_tip"
    )
}
