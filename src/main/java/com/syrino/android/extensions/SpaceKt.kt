/*
 * Tells whether a space is the current network by comparing their ids.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space

fun Space.isCurrentNetwork(): Boolean {
    return this.id == Network.current().id
}

fun Space.isNotCurrentNetwork(): Boolean {
    return !isCurrentNetwork()
}
