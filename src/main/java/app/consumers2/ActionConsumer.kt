/*
 * Acts on a callback result chosen by a fixed integer id. Each branch casts the value to the type
 * that id expects, then runs the stored action, shows an error, opens a settings screen, refreshes
 * the user or starts an invite. Id 4 builds a retry dialog around a new instance with id 2, which
 * links that error path back to the refresh path.
 */
package app.consumers2

import ui.dialog.actions.MenuActionRunner

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ActionConsumer(
  @JvmField val id: Int,
  action: MNAction
) : MNConsumer<Any?>, Serializable {
  @JvmField
  public val action: MNAction = action

  override fun acceptThrows(value: Any?) {
    // Any id outside 0 to 18 falls to the else branch. A value of the wrong type for its id throws
    // ClassCastException.
    when (id) {
      0 -> {
        val purchasedBundleData = value as PurchasedBundleData
        MNCallback.safeInvoke(action)
        val createResult = SettingsPlanFragment.create(purchasedBundleData)
        FragmentNavigator.showFragment(createResult)
      }
      1 -> {
        val commandError = value as CommandError
        Timber.d("Could not load bundle: %s", commandError.message)
        DialogUtil.showError(commandError)
        MNCallback.safeInvoke(action)
      }
      2 -> {
        val mNConsumer = value as MNConsumer<Any?>
        LoadingDialog.showDark()
        // The loading dialog is shown before the refresh starts. The success runner and the id-19
        // dispatcher both wrap the consumer that arrived as the value.
        User.current().refresh(true, MenuActionRunner(mNConsumer, action), ConsumerDispatch(19, mNConsumer))
      }
      3 -> {
        val customerData = value as CustomerData
        MNCallback.safeInvoke(action)
        SettingsBillingFragment.create(customerData).show()
      }
      4 -> {
        // The cast only checks the type, and the error itself is not shown here.
        value as CommandError
        // The retry consumer has id 2, so accepting it reaches the refresh branch, which expects
        // its value to be an MNConsumer.
        DialogUtil.showRetryDialog(2131953699, 2131953846, 2131953895, ActionConsumer(2, action))
      }
      5 -> {
        val commandError = value as CommandError
        Timber.d("Unable to refresh user: %s", commandError.message)
        DialogUtil.showError(commandError)
        MNCallback.safeInvoke(action)
      }
      6 -> {
        value as CommandError
        action.run()
      }
      7 -> {
        val update = value as WelcomeChecklistItemUpdateData
        Network.current().welcomeChecklist.updateProgress(update.totalCount, update.totalCompletedCount)
        action.run()
      }
      8 -> {
        val commandError = value as CommandError?
        action.run()
        DialogUtil.showError(commandError!!)
      }
      9 -> {
        value as FloatingActionButtonModel
        action.run()
      }
      10 -> {
        // Ids 10, 11, 13 and 14 behave the same: the value must be a String and is discarded
        // before the action is invoked.
        value as String
        MNCallback.safeInvoke(action)
      }
      11 -> {
        value as String
        MNCallback.safeInvoke(action)
      }
      12 -> {
        value as ToastModel
        MNCallback.safeInvoke(action)
      }
      13 -> {
        value as String
        MNCallback.safeInvoke(action)
      }
      14 -> {
        value as String
        MNCallback.safeInvoke(action)
      }
      // Ids 15 to 17 never read the value, so any value, including null, reaches action.run().
      15 -> {
        action.run()
      }
      16 -> {
        action.run()
      }
      17 -> {
        action.run()
      }
      18 -> {
        val ownableSpace = value as OwnableSpace
        ExternalServiceHelper.invite(ownableSpace, action)
        // The dialog is closed only after invite returns. If invite throws, it stays open.
        LoadingDialog.close()
      }
      else -> {
        val ownableSpace = value as OwnableSpace
        LegacyExternalServiceHelper.invite(ownableSpace, action)
        LoadingDialog.close()
      }
    }
  }
}
