/*
 * Routes a callback value to one of several UI or state actions, picked by the integer kind fixed
 * at construction, so one serializable class can stand in for many different callbacks.
 * acceptThrows casts the incoming object to the type its branch expects, mostly CommandError or
 * Boolean. A type mismatch throws ClassCastException before that branch has any effect. Error
 * branches log, close the loading dialog or show an error dialog. Other branches update shared
 * singletons such as the indicators repository, the current space flow, the session state or the
 * external onboarding navigator.
 */
package app.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// Consumer whose action is chosen by [kind].
class ActionConsumer(val kind: Int) : MNConsumer<Any>, Serializable
{
	// The captured object is not needed by any of the actions.
	constructor(source: Any?, kind: Int) : this(kind)

	// Each branch returns right after its work, so no branch falls through, and the object's
	// runtime type must match the cast in the chosen branch.
	override fun acceptThrows(o: Any)
	{
		@Suppress("UNCHECKED_CAST")
		when (kind)
		{
			0 -> {

				val error = o as CommandError
				Timber.e("Could not save new avatar: ${error.message}")
				LoadingDialog.close()
				DialogUtil.showError(error) {}
				return
			}
			1 -> {
				val error = o as CommandError
				DialogUtil.showError(error)
				return
			}
			2 -> {
				// Kind 2 closes the loading dialog whether the value is true or false.
				val isMember = o as Boolean
				LoadingDialog.close()
				return
			}
			3 -> {
				val error = o as CommandError
				LoadingDialog.close()
				DialogUtil.showError(error)
				return
			}
			4 -> {
				// Kinds 4 and 5 act the same way: the error message goes only to the debug log, no
				// dialog is shown, and the loading dialog is closed.
				Timber.d((o as CommandError).message)
				LoadingDialog.close()
				return
			}
			5 -> {
				Timber.d((o as CommandError).message)
				LoadingDialog.close()
				return
			}
			// Kinds 6 through 10 only check the value's type, so a value of the wrong type throws
			// ClassCastException.
			6 -> {
				o as Boolean
				return
			}
			7 -> {
				val error = o as CommandError
				return
			}
			8 -> {
				val error = o as CommandError
				return
			}
			9 -> {
				val error = o as CommandError
				return
			}
			10 -> {
				val result = o as Boolean
				return
			}
			11 -> {
				val message = o as String
				// Global loading dialogs are closed first, then an error screen whose resolution
				// action is RELAUNCH is shown.
				AppUtil.closeGlobalLoadingDialogs()
				// A blank message, such as an empty or whitespace-only string, falls back to a
				// string resource; any other message is shown as its own text.
				val fragment = ErrorFragment.create(
					if (message.isNotBlank()) MNString.fromString(message) else MNString.fromStringRes(2131952356),
					ErrorFragment.ResolutionAction.RELAUNCH
				)
				FragmentNavigator.showFragment(fragment)
				return
			}
			12 -> {
				val result = o as Boolean
				return
			}
			13 -> {
				val result = o as Boolean
				return
			}
			14 -> {
				val error = o as CommandError
				Timber.e("Failed to fetch Network Switcher Indicators: ${error.message}")
				return
			}
			15 -> {
				val indicators = o as ListData<*>
				IndicatorsRepository.apply {
					// The item list is cast to List<Nothing> to fit the setter's generic
					// parameter, and the cast is unchecked, so element types are not verified
					// here.
					setNetworkSwitcherIndicators(indicators.items as List<Nothing>)
				}
				return
			}
			16 -> {
				val result = o as AppSessionResult
				// Any AppSessionResult moves the session to state 11, whatever the result holds.
				AppSession.changeState(11)
				return
			}
			17 -> {
				val error = o as CommandError
				return
			}
			18 -> {
				val data = o as InviteRequestUpdateData
				// The two approval checks run in order, private then paid, so if both were true
				// the private dialog would win because of the early return.
				if (data.isPrivateHostApproval())
				{
					ExternalOnboarding.showStrategyDialog(
						strategy = ExternalOnboardingStrategy.COMPLETION,
						title = 2131951701,
						content = 2131952321
					)
					return
				}
				if (data.isPaidHostApproval())
				{
					ExternalOnboarding.showStrategyDialog(
						strategy = ExternalOnboardingStrategy.COMPLETION,
						title = 2131951700,
						content = 2131952122
					)
					return
				}

				// Something else?
				Timber.e("""${ExternalOnboarding::class.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.""")
				// Data that matches neither approval type is logged as an error and starts a
				// terminal failure of the app.
				App.beginTerminalFailure()
				return
			}
			19 -> {
				val error = o as CommandError
				Timber.w("Failed to fetch indicators!")
				return
			}
			20 -> {
				// Assigns the received space as the value of the shared current-space flow.
				Spaces.currentSpaceFlow.value = o as Space
				return
			}
			21 -> {
				val button = o as ButtonModel
				// Whatever button is passed in, the current onboarding strategy is popped.
				ExternalOnboarding.navigator.popCurrentStrategy()
				return
			}
			22 -> {
				val error = o as CommandError
				Timber.e("Continue Onboarding Failed: %s", error.message)
				DialogUtil.showError(error)
				return
			}
			23 -> {
				val button = o as ButtonModel
				// Starts the multi-tenant launch strategy and records network search as the screen
				// it was started from.
				ExternalOnboarding.navigator.beginStrategy(
					strategy = ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
					from = ExternalOnboardingScreen.NETWORK_SEARCH
				)
				return
			}
			24 -> {
				val error = o as CommandError
				DialogUtil.showError(error)
				return
			}
			25 -> {
				val model = o as TextModel
				// The direct-join flag is set on the shared credentials before the current
				// strategy goes forward, so it is already in place when the next step runs.
				ExternalOnboarding.userCredentials.isDirectJoin = true
				ExternalOnboarding.navigator.currentStrategy.goForward()
				return
			}
			26 -> {
				val success = o as Boolean
				Timber.d("Sign Out Success: $success")
				LoadingDialog.close()
				return
			}
			27 -> {
				val error = o as CommandError
				Timber.d("... Post SSO authentication Direct Join failed!")
				DialogUtil.showError(error)
				return
			}
			28 -> {
				val error: Throwable = o as CommandError
				Timber.e("Update User Location Error: %s", error.message)
				// Unlike the other error branches that show a dialog, this one shows a fixed
				// string resource instead of passing the error to showError.
				DialogUtil.showError(2131952346)
				return
			}
			else -> {
				// Any kind not matched above, negative values included, expects a Boolean and only
				// checks its type.
				val result = o as Boolean
				return
			}
		}
	}
}
