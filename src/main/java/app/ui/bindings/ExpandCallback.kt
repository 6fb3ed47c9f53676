package app.ui.bindings

import com.syrino.android.app.callbacks.MNAction

/**
 * Run once an accordion's children have been expanded (after the animation, when there is one).
 */
typealias ExpandCallback = MNAction
