/*
 * The composer's derived status, where Busy and Disabled carry the reason that put it there.
 */
package com.syrino.android.features.content.shared.data.composer

sealed class ComposerState {
    data object Empty : ComposerState()
    data object Ready : ComposerState()
    data class Busy(val reason: BusyReason) : ComposerState()
    data class Disabled(val reason: DisabledReason) : ComposerState()
}
