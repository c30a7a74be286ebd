/*
 * Fragment helpers: a value holder tied to the fragment, access to the navigation and event buses
 * held by MBApplication, and the same argument-merging builder used for dialogs.
 */
package com.syrino.android.extensions

import android.os.Bundle
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AutoClearedValue
import java.io.Serializable

fun <T : Any> MBFragment.autoCleared(): AutoClearedValue<T> = AutoClearedValue(this)

/**
 * Nothing is stored on the fragment; each read goes to MBApplication.
 */
val MBFragment.navigationBus: Message.Bus<NavigationCommand>
    get() = MBApplication.navigationBus

val MBFragment.eventBus: Message.Bus<Event>
    get() = MBApplication.eventBus

/** The call form of [navigationBus] and [eventBus], for callers that write them as getters. */
@JvmName("navigationBusOf")
fun MBFragment.getNavigationBus(): Message.Bus<NavigationCommand> = navigationBus

@JvmName("eventBusOf")
fun MBFragment.getEventBus(): Message.Bus<Event> = eventBus

/**
 * Keys written by argAction replace existing ones; the bundle is assigned back so a newly created
 * one is attached.
 */
fun <T : MBFragment> T.withArgs(argAction: MutableMap<String, Serializable>.() -> Unit): T {
    val args = arguments ?: Bundle()

    val argMap = mutableMapOf<String, Serializable>()
    argAction(argMap)

    argMap.forEach {
        args.putSerializable(it.key, it.value)
    }

    arguments = args

    return this
}
