/*
 * Dispatches one callback value to a handler picked by the integer type fixed at construction, so
 * a single class serves as the error, success and click callback for many unrelated calls. Each
 * branch casts nativeModel to the class it expects, so a caller must pair each type code with a
 * matching value or the cast throws. Handlers act through shared singletons such as MBApplication,
 * DialogUtil, LoadingDialog, LocationTracker and Conversations rather than through fields of their
 * own. Branch 8 builds a further instance with type 10, so nested callbacks reuse the same
 * dispatch.
 */
package callbacks3

import android.widget.Toast
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.chat.MarkAllConversationsReadData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.redact
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// Shared consumer whose behaviour is picked by the type passed at construction.
class AppEventConsumer(private val type: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(nativeModel: Any?) {
        // Codes 0 to 28 have their own branches; any other code, such as 29, falls to the else
        // branch, which expects a CommandError and logs its message as a warning.
        when (type) {
            0 -> { nativeModel as CommandError
                DialogUtil.showError(nativeModel)
            }
            1 -> { nativeModel as ExternalSignedInAsModel
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            2 -> { nativeModel as Throwable
                Timber.e(nativeModel)
                // The toast is posted through AppUtil.runOnUiThread, and its text falls back to an
                // empty string when the throwable has no message.
                AppUtil.runOnUiThread {
                    Toast.makeText(MBApplication.mainActivity, nativeModel.message.orEmpty(), Toast.LENGTH_SHORT).show()
                }
            }
            3 -> { nativeModel as CommandError
                DialogUtil.showError(nativeModel)
                // The error dialog is shown before the loading dialog is closed.
                LoadingDialog.close()
            }
            4 -> { nativeModel as Boolean
                // The last known location is read only when the value is true and the main
                // activity has a googleApiClient; otherwise LocationTracker.lastLocation keeps its
                // previous value. Branch 5 does the same.
                if (nativeModel) MBApplication.mainActivity.googleApiClient?.let {
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(it)
                }
            }
            5 -> { nativeModel as Boolean
                if (nativeModel) MBApplication.mainActivity.googleApiClient?.let {
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(it)
                }
            }
            6 -> { nativeModel as CommandError
            }
            7 -> { nativeModel as CommandError
            }
            8 -> { nativeModel as String
                Timber.d("FCM Registration Token: ${nativeModel.redact()}")
                // The token is registered with an empty success callback and AppEventConsumer(10)
                // as the failure callback, whose branch only casts the CommandError.
                RegistrationIntentService.updateFCMInstallation(
                    nativeModel,
                    { },
                    AppEventConsumer(10)
                )
                // Every topic in defaultTopics is subscribed here, in the same call as the
                // registration request rather than in its success callback.
                RegistrationIntentService.defaultTopics.forEach { FirebaseMessaging.getInstance().subscribeToTopic(it) }
            }
            9 -> { nativeModel as Exception
                Timber.d("Failed to complete token refresh: ${nativeModel.message}")
            }
            10 -> { nativeModel as CommandError
            }
            11 -> { nativeModel as Boolean
            }
            12 -> { nativeModel as CommandError
            }
            13 -> { nativeModel as CommandError
            }
            14 -> { nativeModel as Boolean
                Timber.d("Refresh Completed: %s", nativeModel)
                // The loading dialog closes for both true and false results.
                LoadingDialog.close()
            }
            15 -> { nativeModel as CommandError
                DialogUtil.showError(nativeModel)
            }
            16 -> { nativeModel as CommandError
                Timber.e(nativeModel)
            }
            // Branches written without braces, like this one, only perform the cast.
            17 -> nativeModel as CommandError
            18 -> { nativeModel as SolmeBex
                AboutSolmeBexFragment.create(nativeModel).show()
            }
            19 -> { nativeModel as CommandError
                Timber.e("Error refreshing flex space: $nativeModel")
            }
            20 -> { nativeModel as SolmeBex
                AboutSolmeBexFragment.create(nativeModel).show()
            }
            21 -> { nativeModel as CommandError }
            22 -> { nativeModel as CommandError
                DialogUtil.showError(nativeModel)
            }
            23 -> nativeModel as CommandError
            24 -> { nativeModel as CommandError
                DialogUtil.showError(nativeModel)
            }
            25 -> { nativeModel as CommandError
                Timber.e(nativeModel)
            }
            26 -> nativeModel as CommandError
            27 -> { nativeModel as IconGutterModel
                SettingsChatFragment().show()
            }
            28 -> { nativeModel as MarkAllConversationsReadData
                // The unread count from the response is stored on the current user before
                // listeners are sent a NotificationUpdateEvent(false) on the application scope.
                User.current().updateNetworkUnreadMessageCount(nativeModel.networkUnreadMessageCount)
                MBApplication.eventBus.send(NotificationUpdateEvent(false), MBApplication.scope)
                // Conversations are cleared and then refreshed with an empty completion callback.
                Conversations.clear()
                Conversations.refresh { }
                Timber.d(
                    "markAllConversationsRead: success, networkUnreadCount=${nativeModel.networkUnreadMessageCount}"
                )
            }
            else -> { nativeModel as CommandError
                Timber.w("markAllConversationsRead failed: ${nativeModel.message}")
            }
        }
    }
}
