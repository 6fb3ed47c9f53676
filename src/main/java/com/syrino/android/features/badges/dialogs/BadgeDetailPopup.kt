/*
 * Shows one badge's details in a popup fragment: create puts the id in the arguments, an effect in
 * Content asks the view model to load it, and the popup is redrawn from the model's state. A
 * second effect closes the dialog once the model flags the badge as not found.
 */
package com.syrino.android.features.badges.dialogs

import kotlinx.coroutines.Dispatchers
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import com.syrino.android.data.repositories.Segments
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel
import com.syrino.android.ui.dialogs.compose.BaseComposePopup

/**
 * Dialog for showing badge's details
 */
class BadgeDetailPopup : BaseComposePopup<BadgeDetailPopupFragmentModel>() {

    /**
     * The factory wires a badge use case over Segments and the IO dispatcher. The view model is
     * created on first access and kept with this fragment.
     */
    public override val viewModel: BadgeDetailPopupFragmentModel by viewModels { BadgeDetailPopupFragmentModel.Factory(GetBadgeUseCaseImpl(Segments), Dispatchers.IO) }

    /** The id of the badge to show, from the arguments; null without arguments. */
    val segmentId: Long?
        get() = arguments?.run { getLong(SEGMENT_ID) }

    @Composable
    override fun Content() {

        // Each new model from the view model's state recomposes the popup.
        val uiModel by viewModel.badgeDetailPopupModel.collectAsState()

        if (!(uiModel.isLoading && uiModel.badgeNotFound)) { // Nothing is shown while loading a badge that was not found
            MNUserScope {
                BadgeDetailPopup(uiModel, rememberCoroutineScope(), onClose = ::onClose, onDismiss = ::onAttemptClose)
            }
        }

        // BEGIN badge loading logic
        val segmentId = arguments?.run { getLong(SEGMENT_ID) }
        // Keyed on the id, so the load runs once per id. With no arguments the id is null and
        // nothing loads.
        LaunchedEffect(segmentId) { segmentId?.let { viewModel.loadBadge(it) } }
        // Runs whenever the flag changes, but closes only when it turns true.
        LaunchedEffect(uiModel.badgeNotFound) { if (uiModel.badgeNotFound) onClose() }
        // END badge loading logic
    }

    companion object {
        private const val SEGMENT_ID = "segment_id"

        @JvmStatic
        fun create(segmentId: Long) = BadgeDetailPopup().apply {
            // Keeps any existing arguments bundle. The id is stored as a boxed Long, so getLong
            // reads it back.
            arguments = (arguments ?: Bundle())
                .also { bundle -> mapOf(SEGMENT_ID to segmentId).forEach { bundle.putSerializable(it.key, it.value) } }
        }
    }
}
