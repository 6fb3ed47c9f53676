/*
 * Folds three mutable flows (the draft, per-reason busy counts and an optional disabled reason)
 * into one observable ComposerState. Each mutator writes its own flow, then calls refreshState to
 * recompute. trackedOperation raises a reason's count, runs the block under a timeout, and lowers
 * the count in finally.
 */
package com.syrino.android.features.content.shared.data.composer

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Holds the composer's draft, busy occupancy and disabled reason, and derives
 * [ComposerState] from them.
 *
 * Draft edits and busy-occupancy changes are flow-safe (CAS).
 */
class ComposerSession(
    initialDraft: PersistedDraft = PersistedDraft(),
    private val operationTimeout: Duration = DEFAULT_OPERATION_TIMEOUT,
) {
    private val _draft = MutableStateFlow(initialDraft)
    val draft: StateFlow<PersistedDraft>
        get() = _draft.asStateFlow()

    /**
     * Counts per reason so that overlapping operations of the same reason nest: two starts and one
     * end leave a count of 1, and the composer stays busy.
     */
    private val busyReasons = MutableStateFlow(emptyMap<BusyReason, Int>())
    private val disabledReason = MutableStateFlow<DisabledReason?>(null)

    /**
     * Declared after the three inputs above because computeState reads them during initialization.
     */
    private val _state = MutableStateFlow(computeState())
    val state: StateFlow<ComposerState>
        get() = _state.asStateFlow()

    private fun computeState(): ComposerState {
        val d = _draft.value
        val b = busyReasons.value
        val dr = disabledReason.value
        // Precedence is disabled, then busy, then empty, then ready, so a disabled reason hides
        // any busy work.
        return when {
            dr != null -> ComposerState.Disabled(dr)
            b.keys.any { it in BusyReason.entries } -> {
                // The first reason in declaration order wins
                val reason = BusyReason.entries.first { it in b }
                ComposerState.Busy(reason)
            }
            d.isEmpty() -> ComposerState.Empty
            else -> ComposerState.Ready
        }
    }

    private fun refreshState() {
        // The lock makes each read-and-publish one step, so a slower recompute cannot overwrite a
        // newer snapshot published by another thread.
        synchronized(this) { _state.value = computeState() }
    }

    private fun endBusy(reason: BusyReason) {
        busyReasons.update { map ->
            val count = (map[reason] ?: 0) - 1
            // Removing the key at zero keeps idle reasons out of the map, and an end without a
            // matching start just removes the key.
            if (count <= 0) map - reason else map + (reason to count)
        }
        refreshState()
    }

    fun setDisabledReason(reason: DisabledReason?) {
        disabledReason.value = reason
        refreshState()
    }

    suspend fun <T> trackedOperation(reason: BusyReason, block: suspend () -> T): T {
        busyReasons.update { map ->
            val count = map[reason] ?: 0
            map + (reason to count + 1)
        }
        refreshState()
        return try {
            withTimeout(operationTimeout) { block() }
        } catch (e: TimeoutCancellationException) {
            Timber.w(e, "Composer operation timed out: reason=$reason")
            throw e // propagate cancellation to caller
        } finally {
            // Runs on success, on failure and on timeout, so the count drops back in every case.
            endBusy(reason)
        }
    }

    fun updateDraft(update: (PersistedDraft) -> PersistedDraft) {
        _draft.update(update)
        refreshState()
    }

    companion object {
        val DEFAULT_OPERATION_TIMEOUT = 15.seconds
    }
}
