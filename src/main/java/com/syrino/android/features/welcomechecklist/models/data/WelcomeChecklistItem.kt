package com.syrino.android.features.welcomechecklist.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

class WelcomeChecklistItem(val data: WelcomeChecklistItemData) : BaseObservable() {

    val id: String get() = data.id

    /**
     * Bindings are only told about a real change of value.
     */
    var completed = data.completed
        set(value) {
            if (field != value) {
                field = value
                // Data binding id of the completed property
                notifyPropertyChanged(1)
            }
        }

    /**
     * This gives -1 when the data is not a post, a flex space or a suggestion.
     */
    val dataId: Long
        get() = when {
            data.isPost -> data.post.id
            data.isSolmeBex -> data.solmeBex.id
            data.isSuggestion -> data.suggestion.id
            else -> -1L
        }

    val dataType: String
        get() = when {
            data.isPost -> ItemType.POST.type
            data.isSolmeBex -> ItemType.SPACE.type
            // A CustomSuggestionData is also a suggestion, so it has to be checked before the
            // plain pointer type.
            data.isSuggestion -> {
                when (data.suggestion) {
                    is CustomSuggestionData -> ItemType.CUSTOM_ONBOARDING_POINTER.type
                    else -> ItemType.ONBOARDING_POINTER.type
                }
            }

            else -> ""
        }

    /**
     * The flag is set optimistically, before the request is sent. On failure it is set to
     * !isComplete, not to whatever value it held before.
     */
    fun updateProgress(handler: SubscriptionHandler,
                       isComplete: Boolean,
                       onSuccess: MNAction = RxUtil.getEmptyAction(),
                       onError: MNConsumer<CommandError?> = RxUtil.getEmptyConsumer()) {
        completed = isComplete
        NetworkPresenter.updateWelcomeChecklistItemProgress(handler,
            WelcomeChecklistItemBody.create(this, isComplete),
            // The answer's counts become the community checklist's progress, then onSuccess runs.
            app.consumers2.ActionConsumer(7, onSuccess),
            { error ->
                // Roll back the optimistic change when the request fails
                completed = !isComplete
                onError.accept(error)
            })
    }

    /**
     * Marks the item complete for the screen on top; with no screen showing nothing is sent. Once
     * done, the community's checklist tells its list to redraw (the ticked row ends its spinner).
     */
    fun complete() {
        val handler = FragmentNavigator.getCurrentFragment() ?: return
        updateProgress(handler, true, { Network.current().welcomeChecklist.notifyChange() })
    }
}
