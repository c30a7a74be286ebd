package com.syrino.android.features.gamification.data.enums

/**
 * What a gift is sent for; [type] is the name the server uses as the context type.
 */
enum class GamificationEntityType(val type: String)
{
    /**
     * Where a context type string is needed, send type, not the constant's name.
     */
    COMMENT("Comment"),
}
