/*
 * Holds one drawer entry whose name and icon live in Compose state, so readers recompose when
 * either is reassigned. The id is fixed, and the handlers are plain fields whose changes trigger
 * nothing.
 */
package com.syrino.android.features.drawer.components.dorbelia

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.syrino.android.app.models.strings.MNString

class DorbeLiaState(
    val id: Long,
    name: MNString,
    iconId: Int,
    var selectionHandler: (() -> Unit)? = null,
    var reselectionHandler: (() -> Unit)? = null,
) {
    private val nameState = mutableStateOf(name)
    /**
     * The int-specific state holder keeps the icon id unboxed.
     */
    private val iconIdState = mutableIntStateOf(iconId)

    var name: MNString
        get() = nameState.value
        set(value) {
            nameState.value = value
        }

    var iconId: Int
        get() = iconIdState.intValue
        set(value) {
            iconIdState.intValue = value
        }
}
