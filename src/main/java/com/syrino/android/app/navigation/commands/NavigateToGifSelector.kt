package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.fragments.MBFragment

/**
 * Opens the GIF selector; the chosen GIF returns to requester as a fragment result.
 */
class NavigateToGifSelector(
    val requester: MBFragment,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
