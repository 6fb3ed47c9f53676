/*
 * Reacts to a value passed to acceptThrows in a way chosen by the caseId fixed at construction.
 * Most cases treat the value as a CommandError and show it in a toast or dialog, usually after
 * closing LoadingDialog, while cases 3 and 5 only log it. Other cases take a String URL for
 * UrlUtil, a Boolean result to log, or a SolmeBex that opens LockedContentFragment. Any caseId not
 * matched by 0 to 28 falls to the else branch, which shows a dialog error.
 */
package app.consumers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * caseId is the only state; one instance reacts the same way on every call.
 */
class ErrorHandlingConsumer(val caseId:Int) : MNConsumer<Any?>, Serializable {
	/**
	 * A value of the wrong type throws ClassCastException at its cast, and a null error value
	 * throws NullPointerException at the !! in each branch that uses it.
	 */
	override fun acceptThrows(obj : Any?) {
		when(caseId){
			// Error is ignored; only the type is checked.
			0 -> run {
				// Because the target type is non-null, a null value also throws here.
				obj as CommandError
			}
			1 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				ToastUtil.showError(response!!)
			}
			2 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			3 -> run {
				val error = obj as CommandError?
				Timber.w("Could not follow user: " + error!!.message)
			}
			4 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			5 -> run {
				val error = obj as CommandError?
				Timber.w("Could not unfollow user: " + error!!.message)
			}
			6 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				ToastUtil.showError(response!!)
			}
			7 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				ToastUtil.showError(response!!)
			}
			8 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			9 -> run {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			// Value is ignored; only the type is checked.
			10->  {
				obj as String
			}
			11->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			12->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				ToastUtil.showError(response!!)
			}

			13->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			14->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				ToastUtil.showError(response!!)
			}
			15->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			16->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			// Unlike most error branches, case 17 leaves LoadingDialog open.
			17 ->  {
				val response = obj as CommandError?
				DialogUtil.showError(response!!)
			}
			18 ->  {
				// Case 18 receives a space rather than an error and navigates instead of
				// reporting.
				val space = obj as SolmeBex
				LoadingDialog.close()
				val fragment = LockedContentFragment.newInstance(space)
				FragmentNavigator.showFragment(fragment)
			}
			19 ->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			// Error is ignored; only the type is checked.
			20 ->  {
				obj as CommandError
			}
			21 ->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			22 ->  {
				val response = obj as CommandError?
				LoadingDialog.close()
				DialogUtil.showError(response!!)
			}
			23 ->  {
				// Case 23 forwards a URL string unchanged to UrlUtil.handleUrl.
				val url = obj as String
				UrlUtil.handleUrl(url)
			}
			// Cases 26 and 28 share one branch and do not close LoadingDialog.
			26,28 ->  {
				val response = obj as CommandError?
				DialogUtil.showError(response!!)
			}

			24 ->  {
				val error = obj as CommandError?
				DialogUtil.showError(error!!)
			}
			25 ->  {
				// The non-null cast makes a null result throw here, whereas case 27 accepts null
				// and logs it as "null".
				val success = obj as Boolean
				Timber.d("fallback URL result success=$success")
			}

			27 ->  {
				val success = obj as Boolean?
				Timber.d("Handle URL Success: %s", success)
			}
			else ->  {
				// Any unlisted caseId, such as 30, shows the value as a dialog error.
				val response = obj as CommandError?
				DialogUtil.showError(response!!)
			}
		}
	}
}
