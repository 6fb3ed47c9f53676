/*
 * Command carrying an optional draft post, an optional draft poll and two flags into
 * NavigationCommand; no spinner is raised because showSpinner keeps its false default.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost

/**
 * Both drafts default to null, and nothing here stops a caller from setting both at once.
 */
class NavigateToPostCreation(
    val draftPost: DraftQuickPost? = null,
    val draftPoll: DraftPoll? = null,
    val navigateToSpaceAfterCreation: Boolean = true,
    val clearStack: Boolean = true,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError)
