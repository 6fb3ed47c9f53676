/*
 * Implements a no-argument task whose body is picked by _kind: kind 0 moves a network and user,
 * held in two Ref.ObjectRef cells, into the current AppSession, and any other kind toggles a
 * drawer section's expansion. The untyped constructor slots are cast differently for each kind, so
 * the caller must pass types that match the kind. In kind 0 the refs are read only when invoke
 * runs, so their contents at call time decide the outcome.
 */
package app.callbacks

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import kotlin.jvm.internal.Ref
import timber.log.Timber

/** Runs one of two deferred bodies, selected by [_kind]: saved session activation or section expansion toggling. */
class DeferredSessionTask(
    val _primary: Any?,
    val _secondary: Any?,
    val _key: Long,
    val _tertiary: Any?,
    val _kind: Int
) : () -> Unit {

  override fun invoke() {
    when (_kind) {
      0 -> {
        val networkData = _primary as Ref.ObjectRef<*>
        val userData = _secondary as Ref.ObjectRef<*>
        val callback = _tertiary as (AppSessionResult) -> Unit

        // If either ref is still null, the callback gets an invalid-session result and no
        // AppSession field is changed.
        if (networkData.element == null || userData.element == null) {
          Timber.w("Failed to activate session due to missing data")
          callback(AppSessionResult.invalidSession())
          return
        }

        Timber.d("Activating Saved Session...")

        // The outgoing network and user are copied to the previous fields before they are
        // overwritten below; reversing the order would lose them.
        AppSession.previousNetwork = AppSession.currentNetwork
        AppSession.previousUser = AppSession.currentUser

        AppSession.currentNetwork = Network.from(networkData.element as NetworkData)
        AppSession.currentUser = User.from(userData.element as UserData)

        AppConfig.injectSavedNetwork(AppSession.currentNetwork)

        AppSession.clearIntermediateNetwork()
        // In this branch _key is the argument to getUserToken; in the other branch it is the key
        // into the expansion-state map.
        AppSession.finalizeNewSession(AppSession.getUserToken(_key))
        AppSession.changeState(100)
        callback(AppSessionResult.success())
      }
        else -> {
        val section = _primary as SolmeBexCollectionState
        val viewModel = _secondary as NavigationDrawerViewModel
        val spaceData = _tertiary as ActivityIndicatorState?

        section.isExpanded = !section.isExpanded
        viewModel.expansionStates.put(_key, section.isExpanded)
        // The indicator is kept only while the section is collapsed: collapsing with a non-null
        // spaceData stores it, while expanding clears it to null.
        section.activityIndicatorState = if (spaceData == null || section.isExpanded) null else spaceData
      }
    }
  }
}
