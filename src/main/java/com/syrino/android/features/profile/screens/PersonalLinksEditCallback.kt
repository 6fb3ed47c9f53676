/*
 * Handles events from the personal links edit screen, with the handling picked by the type given
 * at construction. Type 0 checks the link items and shows a toast if any has an error. Otherwise
 * it runs the click handler at once, or processes pending changes, shows a loading dialog and
 * dispatches the handler once the list is idle. Every other type only calls
 * fragment.processItems() when its value matches: a Boolean false for type 1 and unknown types,
 * and the Int 6 for type 2.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog

import app.walletconnect.ActionDispatcher

import java.io.Serializable

import kotlin.jvm.internal.Ref

class PersonalLinksEditCallback(private val fragment: PersonalLinksEditFragment, private val type: Int) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        when (type) {
            0 -> {
                val callback = ProfileScreenClickHandler(fragment, 2)
                // BooleanRef starts false and is read only after iteration, so it holds whatever
                // the consumer set while walking the items.
                val hasValidationErrors = Ref.BooleanRef()
                fragment.listCreator.iterateOnItems(LinkErrorFlagConsumer(hasValidationErrors, 0))
                if (hasValidationErrors.element) {
                    ToastUtil.showNeutral(R.string.general__invalid_input)
                } else {
                    val needsSave = Ref.BooleanRef()
                    fragment.listCreator.iterateOnItems(LinkErrorFlagConsumer(needsSave, 1))
                    val hasPendingChanges = needsSave.element
                    // Fast path: with no busy items and nothing to save, the handler runs
                    // directly, without a loading dialog.
                    if (fragment.listCreator.areAllItemsIdle() && !hasPendingChanges) {
                        callback.invoke()
                    } else {
                        if (hasPendingChanges) {
                            // Items are processed only when changes are pending, but the loading
                            // dialog and the wait for idle happen in both cases.
                            fragment.processItems()
                        }
                        LoadingDialog.showDark()
                        // Continues once every list item has finished its pending work
                        fragment.listCreator.waitForIdle { ActionDispatcher(fragment, callback, 12)() }
                    }
                }
            }
            1 -> {
                // The payload must be a Boolean here; a null or other type makes the cast throw.
                if (!(obj as Boolean)) {
                    fragment.processItems()
                }
            }
            2 -> {
                // Only the Int 6 triggers processing; any other Int is ignored, and a non-Int
                // payload makes the cast throw.
                if ((obj as Int) == 6) {
                    fragment.processItems()
                }
            }
            else -> {
                if (!(obj as Boolean)) {
                    fragment.processItems()
                }
            }
        }
    }
}
