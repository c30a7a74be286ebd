/*
 * A BaseMessageBus that carries NavigationCommand messages.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.messages.BaseMessageBus
import com.syrino.android.app.navigation.commands.NavigationCommand

class NavigationBus: BaseMessageBus<NavigationCommand>()
