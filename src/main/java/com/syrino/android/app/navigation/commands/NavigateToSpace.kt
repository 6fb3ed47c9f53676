/*
 * Command that opens a space by id, with optional tokens, a feature and comment ids; it is the
 * only command here that forwards showSpinner.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/**
 * JvmOverloads lets Java callers drop trailing defaults; with showSpinner = true, the
 * NavigationCommand constructor calls LoadingDialog.showDark() at construction, because showDark
 * keeps its true default.
 */
class NavigateToSpace @JvmOverloads constructor(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val selectedFeature: OwnableSpaceFeature? = null,
    val spacePageCommentId: Long? = null,
    val eventPageCommentId: Long? = null,
    showSpinner: Boolean = false,
    onSuccess: () -> Unit = {},
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError, showSpinner = showSpinner), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab() = true
}
