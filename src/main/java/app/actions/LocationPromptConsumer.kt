/*
 * Handles callbacks in the location prompt flow, with step choosing how the incoming value is cast
 * and used. Step 0 takes the next MNAction and wraps it in MultiActionRunnable. If the prompt is
 * not yet completed, it first commits the user, with failures routed back to steps 2 or 3 of this
 * class. Step 1 receives the permission answer requested by LocationPromptAction and turns on
 * location tracking.
 */
package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Location prompt callbacks; [step] selects the behaviour:
 * 0 completes the prompt, 1 handles the permission result, others show a commit error.
 */
class LocationPromptConsumer(val card: LargeLocationPromptCard, val step: Int) :
    MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(value: Any?) {
        when (step) {
            0 -> {
                val nextAction = value as MNAction
                val multiAction = MultiActionRunnable(card, nextAction, 0)
                // An already-completed prompt skips any commit and runs the chained action at
                // once.
                if (card.prompt.isCompleted) {
                    multiAction.run()
                } else {
                    // With a guessed or real location on record, the code tries to overwrite it
                    // with device coordinates; otherwise pending user changes are committed as
                    // they are.
                    if (User.current().hasGuessedLocation || User.current().hasRealLocation()) {
                        // Without permission or with tracking disabled, the card only leaves its
                        // transition state and no commit happens.
                        if (DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION) && LocationTracker.isEnabled) {
                            val latitude =
                                LocationTracker.getLocationLatitude(true)
                            val longitude =
                                LocationTracker.getLocationLongitude(true)
                            if (latitude != null && longitude != null) {
                                val successConsumer = LocationCommitCallback(multiAction, 1)
                                User.current().run{
                                    setLatitude(latitude)
                                    setLongitude(longitude)
                                    // Device coordinates replace any guess, so the guessed flag is
                                    // cleared before the commit.
                                    hasGuessedLocation = false
                                    commitChanges(FragmentNavigator.subscriptionHandler,
                                        successConsumer,
                                        LocationPromptConsumer(card, 3)
                                    )
                                }
                            } else {
                                DialogUtil.showError(2131952346)
                                card.clearTransitionState()
                            }
                        } else {
                            card.clearTransitionState()
                        }
                    } else {
                        // This branch passes callback step 0, unlike step 1 in the
                        // coordinate-setting branch above.
                        val successConsumer = LocationCommitCallback(multiAction, 0)
                        User.current().commitChanges(FragmentNavigator.subscriptionHandler,
                            successConsumer,
                            LocationPromptConsumer(card, 2)
                        )
                    }
                }
            }
            1 -> {
                val hasLocationPermission = value as Boolean
                // A false result does nothing, so the card stays in its current state.
                if (hasLocationPermission) {
                    // Tracking is enabled and a raw fix requested before the coordinates are read.
                    // The validity check below shows an error instead of advancing the card when
                    // they are unusable.
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()
                    val latitude =
                            LocationTracker.getLocationLatitude(true)
                    val longitude =
                            LocationTracker.getLocationLongitude(true)
                    if (!LocationTracker.areValidCoordinates(latitude, longitude)) {
                        DialogUtil.showError(2131952346)
                    } else {
                        card.goToTransitionState()
                    }

                }
            }
            // Steps 2 and 3 behave the same. The value must be a CommandError, and any other type
            // makes the cast throw out of acceptThrows.
            2 -> {
                val error = value as CommandError
                DialogUtil.showError(error)
                card.clearTransitionState()
            }
            else -> {
                val error = value as CommandError
                DialogUtil.showError(error)
                card.clearTransitionState()
            }
        }
    }

}
