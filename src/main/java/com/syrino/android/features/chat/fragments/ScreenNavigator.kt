package com.syrino.android.features.chat.fragments

import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen that the conversation screens open through its navigator object:
 * `navigatorOf<ConversationDetail>().create(chat).navigate(this)`.
 */
interface ScreenNavigator

/**
 * One screen ready to open; [navigate] opens it from the screen [from].
 */
fun interface ScreenDestination {
    fun navigate(from: MBFragment)
}

/**
 * The navigator object of the screen [T].
 */
inline fun <reified T : ScreenNavigator> navigatorOf(): T =
    T::class.java.getField("INSTANCE").get(null) as T
