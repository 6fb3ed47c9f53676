package com.syrino.android.app.navigation.commands

import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.Flow

/**
 * The navigation commands sent through sendNavigationCommand, for collectors outside MainActivity.
 * It reads the one app-wide navigation bus.
 */
object NavigationCommandBus {
    val commands: Flow<NavigationCommand>
        get() = MBApplication.navigationBus.subscribe()
}
