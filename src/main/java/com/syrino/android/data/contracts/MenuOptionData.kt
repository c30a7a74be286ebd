package com.syrino.android.data.contracts

/**
 * Provides option item data for a menu
 */
interface MenuOptionData
{
    /**
     *  The name to display
     */
    val displayName: String

    /**
     * Sub menu content. This should be a collection of option data
     */
    val subMenuOptions: List<MenuOptionData>

    /**
     * The name of the event tied to the option
     */
    val eventName: String
}
