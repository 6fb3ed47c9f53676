/*
 * Drives the profile edit screen through a Compose-observed UserState. The state starts Empty,
 * moves to Loading in populateUser, then becomes Success built from User.current(), or returns to
 * Empty if a refresh fails. Success carries callbacks that route taps back into this model. The
 * model opens drilldown, long-text and about-me suggestion screens through FragmentNavigator and
 * stores each returned request id. Result handlers write the chosen value into User.current() and
 * republish Success with the fresh user. onSaveProfile commits the user's changes behind a loading
 * dialog.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.coroutineScope

class ProfileEditFragmentModel(
    val aboutMeUseCase: GetAboutMeQuestions,
) : BaseComposeFragmentModel<ProfileEditFragmentModel>() {
    /**
     * Set by onAboutMeSuggestionResult to the interaction id of the latest about-me suggestion
     * result.
     */
    var lastInteractionId: Long? = null
    /**
     * Backed by Compose state, so each assignment of a new UserState recomposes observers. The new
     * value is usually a copy of the current Success.
     */
    var userState: UserState by mutableStateOf(UserState.Empty)
    /**
     * A single ScrollState kept for the model's lifetime, exposed read-only.
     */
    val scrollState by mutableStateOf(ScrollState(0))
    /**
     * Holds the id returned by showFragmentForResult for the latest about-me suggestion screen. It
     * can be reassigned within the module.
     */
    var aboutMeQuestionsRequestId = ""
        internal set
    /**
     * Shared by the dropdown and long-text editors, so it holds the id of whichever editor was
     * opened last.
     */
    var customFieldRequestId = ""
        private set
    var locationRequestId = ""
    var customFieldScrollTargetState: CustomFieldScrollTargetState? by mutableStateOf(null)

    init {
        val user = User.current()
        // Requests only public, answered fields without tags. It reads User.current() a second
        // time for the id.
        val customFieldsPageableModel = CustomFieldsPageableModel(
            User.current().id,
            showUnansweredFields = false,
            visibilityType = CustomFieldVisiblityType.PUBLIC,
            includeTags = false,
            displayOnlyPos = true
        )

        customFieldsPageableModel.nextPageLoadStrategy
            .setOnPageLoadListener {
                // Publish the newly loaded custom fields to the UI
                val currentState = userState as? UserState.Success
                // Page loads that arrive before the first Success, or during Loading, are not
                // published here. A later Success reads User.current() anyway.
                if (currentState != null) {
                    userState = currentState.copy(user = User.current())
                }
            }

        user.setCustomFields(customFieldsPageableModel)
    }

    suspend fun fetchAboutMeQuestions() {
        // Does nothing unless the screen already shows a Success state.
        val currentState = userState as? UserState.Success ?: return

        userState = currentState.copy(
            generatedAboutMeState = GeneratedAboutMeState.Loading
        )
        // Every copy below starts from currentState, the snapshot taken before this suspension. So
        // any change made to userState meanwhile, such as a page-load update, is replaced.
        when (val result = aboutMeUseCase()) {
            is SimpleResult.Success -> {
                // On success the suggestion screen opens at once. The Success state keeps a
                // callback that reopens it with the same questions.
                aboutMeQuestionsRequestId = FragmentNavigator.showFragmentForResult(
                    AboutMeSuggestionFragment.create(result.data)
                )
                userState = currentState.copy(
                    generatedAboutMeState = GeneratedAboutMeState.Success(
                        result.data,
                        {
                            aboutMeQuestionsRequestId = FragmentNavigator.showFragmentForResult(
                                AboutMeSuggestionFragment.create(result.data)
                            )
                        }
                    )
                )
            }

            is SimpleResult.Failure -> {
                // On failure the state returns to Default, with this method as the retry action.
                ToastUtil.showError(R.string.error_generic)
                userState = currentState.copy(
                    generatedAboutMeState = GeneratedAboutMeState.Default(
                        ::fetchAboutMeQuestions
                    )
                )
            }
        }
    }

    fun onCustomFieldClearClicked(field: CustomField) {
        // Clears the field's selections on the current user by setting an empty segment list. No
        // UI state is republished here.
        User.current().setSelectedSegments(field.id, listOf())
    }

    fun onCustomFieldEditClicked(field: CustomField) {
        // Only dropdown and long-text fields open an editor. A null type, or a short-text, badge
        // or tag field, is logged to the server as an unexpected fault and opens nothing.
        when (field.responseType) {
            null -> {
                Log.toServer(Log.Label.UNEXPECTED_FAULT,
                    "Unexpected edit custom field tap from ProfileEdit: id: "
                            + field.id + ", type " + field.responseType)
            }
            ResponseType.SHORT_TEXT,
            ResponseType.BADGE,
            ResponseType.TAG -> {
                Log.toServer(Log.Label.UNEXPECTED_FAULT,
                    "Unexpected edit custom field tap from ProfileEdit: id: "
                            + field.id + ", type " + field.responseType)
            }
            ResponseType.DROPDOWN_SINGLE_SELECT,
            ResponseType.DROPDOWN_MULTI_SELECT -> {
                customFieldRequestId =
                    FragmentNavigator.showFragmentForResult(
                        CustomFieldsDrilldownFragment.createFor(field))
            }
            ResponseType.LONG_TEXT -> {
                customFieldRequestId =
                    FragmentNavigator.showFragmentForResult(
                        LongTextCustomFieldFragment.createFor(field))
            }
        }
    }

    fun onLocationEditClicked() {
        locationRequestId =
            FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
    }

    suspend fun onScrolledToTarget() {
        // A local snapshot shadows the property so that the smart casts below hold. Writes go
        // through this.userState.
        val userState = userState as? UserState.Success
        // Highlighting applies only when the scroll target is a custom field with a known id. For
        // any other target the state is left unchanged.
        if (
            userState != null &&
            userState.scrollTargetState?.scrollTarget is ProfileEditScrollTarget.CustomField &&
            userState.scrollTargetState.scrollTarget.customFieldId != null
        ) {
            // First publishes the target field as HIGHLIGHTED by its id.
            this.userState = userState.copy(
                scrollTargetState = userState.scrollTargetState?.copy(
                    scrollTarget = userState.scrollTargetState.scrollTarget.copy(
                        customFieldScrollTargetState = CustomFieldScrollTargetState.HIGHLIGHTED(
                            userState.scrollTargetState.scrollTarget.customFieldId
                        )
                    )
                ),
            )

            // Clears the target's highlight, again copying from the snapshot taken at entry.
            coroutineScope {
                // coroutineScope returns only after this block finishes, so the method returns
                // with the highlight already cleared.
                this@ProfileEditFragmentModel.userState = userState.copy(
                    scrollTargetState = userState.scrollTargetState?.copy(
                        scrollTarget = userState.scrollTargetState.scrollTarget.copy(
                            customFieldScrollTargetState = null
                        )
                    )
                )
            }
        }
    }

    fun onAboutMeSuggestionResult(interactionId: Long) {
        val userState = userState as? UserState.Success
        if (userState != null) {
            // TextFieldState is mutable, so the about-me field gets the user's introduction text
            // in place, with the cursor at the end.
            userState.textFieldValues
                .aboutMeTextFieldValue
                .setTextAndPlaceCursorAtEnd(User.current().introductionText)

            lastInteractionId = interactionId
            this.userState = userState.copy(
                generatedAboutMeState = GeneratedAboutMeState.Complete
            )
        }
    }

    fun onLocationResult(result: LocationData) {
        // The location is stored on the user even when there is no Success state to republish.
        User.current().locationData = result
        val userState = userState as? UserState.Success
        if (userState != null)
            // Republishing with User.current() makes the new location visible. The edit callback
            // is rebuilt with the same behavior.
            this.userState = userState.copy(
                user = User.current(),
                onLocationEditClick = { onLocationEditClicked() }
            )
    }

    fun onSaveProfile(
        fragment: ProfileEditFragment,
        onComplete: () -> Unit
    ) {
        // The dialog is closed on both the success and the error path, but onComplete runs only on
        // success.
        LoadingDialog.showDark()
        User.current().commitChanges(
            FragmentNavigator.getSubscriptionHandler(),
            {
                LoadingDialog.close()
                onComplete()
            },
            {
                LoadingDialog.close()
            }
        )
    }

    fun populateUser(refresh: Boolean, scrollTarget: ProfileEditScrollTarget) {
        // A call made while a previous populate is still Loading is ignored, so a second refresh
        // cannot start until the first one resolves.
        if (this.userState is UserState.Loading) return

        this.userState = UserState.Loading

        // The scroll target is captured once here and placed into the Success state when that
        // state is built.
        val scrollTargetState = mutableStateOf(
            ScrollTargetState(
                scrollTarget,
                this@ProfileEditFragmentModel::onScrolledToTarget
            )
        )

        // Builds Success from User.current() at call time, so after a refresh it reflects the
        // refreshed user.
        val uiStateUpdate: () -> Unit = {
            userState = UserState.Success(
                User.current(),
                scrollTargetState = scrollTargetState.value,
                generatedAboutMeState = GeneratedAboutMeState.Default(::fetchAboutMeQuestions),
                canEditTagSelections = User.current().isEditableForTagSelection,
                onLocationEditClick = { onLocationEditClicked() },
                onCustomFieldEditClick = { onCustomFieldEditClicked(it) },
                onCustomFieldClearClick = { onCustomFieldClearClicked(it) },
            )
        }

        // Without refresh the current user is shown at once. With refresh, a failure drops the
        // state to Empty, which lets a later call populate again.
        if (refresh) {
            User.current().refresh(
                onSuccess = { uiStateUpdate() },
                onError = { userState = UserState.Empty }
            )
        } else {
            uiStateUpdate()
        }
    }

    class Factory(private val aboutMeUseCase: GetAboutMeQuestions): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this model class can be created, and it receives the injected about-me use
            // case.
            if (modelClass == ProfileEditFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return ProfileEditFragmentModel(aboutMeUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
