package com.syrino.android.app.navigation

import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand

/**
 * The app-wide bus of navigation commands. MainActivity collects it and routes each command.
 */
class NavigationBus : Message.Bus<NavigationCommand>()
