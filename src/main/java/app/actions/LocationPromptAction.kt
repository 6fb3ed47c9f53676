/*
 * Runs one of three location-prompt steps picked by the numeric step: clearing the guessed
 * location and moving the card to its transition state, asking for location permission, or
 * clearing the card's suggested-members model and opening the profile editor at the location
 * picker.
 */
package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import java.io.Serializable

/**
 * Location prompt actions; [step] 0 clears the guessed location, 1 requests the
 * location permission, others open the profile editor at the location picker.
 */
class LocationPromptAction(val card: LargeLocationPromptCard, val step:Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when(step){
            0 -> {
                User.current().clearGuessedLocation()
                card.goToTransitionState()
            }
            1 -> {
                // The permission result goes to step 1 of LocationPromptConsumer, which gets it as
                // a Boolean and advances the card only when valid coordinates follow.
                DevicePermissionHandler.handlePermission(true, LocationPromptConsumer(card, 1), DevicePermissionHandler.Permission.LOCATION)
            }
            else->{
                card.getCompleteSuggestedMembersModel().clear()
                ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()
            }
        }
    }
}
