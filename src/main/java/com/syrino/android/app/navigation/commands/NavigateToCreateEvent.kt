/*
 * Same shape as NavigateToCreateArticle: a plain NavigationCommand holding the target space Tag,
 * implementing neither NetworkNavigationCommand nor SolmeBexNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Tag

class NavigateToCreateEvent(
    val space: Tag,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
