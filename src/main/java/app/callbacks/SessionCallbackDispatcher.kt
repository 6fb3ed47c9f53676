/*
 * Converts results and errors from session, live-space, attendee, bug-report and search calls into
 * what a wrapped MNConsumer expects, choosing the conversion by the _kind fixed at construction.
 * Each branch casts the raw argument to the type it assumes, so a kind paired with a different
 * argument type throws ClassCastException. Session branches may change AppSession state before
 * passing a result on. Some branches forward through MNCallback.safeInvoke and others call
 * _callback.accept directly. Any kind value not listed falls through to
 * SearchResults.handleFetchSuccess.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.search.SearchResults
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** Runs one of several callback bodies, selected by [_kind], for the value passed to [acceptThrows]. */
class SessionCallbackDispatcher(
    val _kind: Int,
    val _callback: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {

  override fun acceptThrows(argument: Any?) {
    when (_kind) {
      // Kinds 7 and 1 differ only in their log text. On success the state moves to 100 and a fresh
      // success result is sent instead of the received one. On failure the state moves to 999 and
      // the original result is passed through.
      7 -> {
        val result = argument as AppSessionResult

        if (result.isSuccess()) {
          Timber.d("Successfully refreshed network.")
          AppSession.changeState(100)
          MNCallback.safeInvoke(_callback, AppSessionResult.success())
        } else {
          Timber.e("Could not refresh the network data after sign in!")
          AppSession.changeState(999)
          MNCallback.safeInvoke(_callback, result)
        }
      }

      // Unlike kind 7, the state changes only on success and the result is always forwarded
      // unchanged. The network_refresh broadcast goes out after the callback, whatever the
      // outcome.
      5 -> {
        val result = argument as AppSessionResult

        if (result.isSuccess()) {
          AppSession.changeState(100)
        }

        MNCallback.safeInvoke(_callback, result)

        BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
      }

      6 -> {
        val result = argument as AppSessionResult

        if (result.isSuccess()) {
          // On success the session is finalized with the token already held in
          // AppSession.userToken, not with a keyed getUserToken lookup as in DeferredSessionTask.
          AppSession.finalizeNewSession(AppSession.userToken)
        }

        MNCallback.safeInvoke(_callback, result)
      }

      1 -> {
        val result = argument as AppSessionResult

        if (result.isSuccess()) {
          Timber.d("Successfully refreshed network.")
          AppSession.changeState(100)
          MNCallback.safeInvoke(_callback, AppSessionResult.success())
        } else {
          Timber.e("Could not refresh the network data after sign up!")
          AppSession.changeState(999)
          MNCallback.safeInvoke(_callback, result)
        }
      }

      3 -> {
        val error = argument as CommandError

        Timber.w("Failed to register new user account!")
        // The error is wrapped as a sign-up failure, so the consumer still receives an
        // AppSessionResult.
        MNCallback.safeInvoke(_callback, AppSessionResult.signUpFailure(error, false))
      }

      4 -> {
        val error = argument as CommandError

        // Here the consumer is called through accept directly, not through MNCallback.safeInvoke
        // as in the neighbouring branches.
        _callback.accept(AppSessionResult.generalFailure(error))
      }

      0 -> {
        val error = argument as CommandError

        Timber.e("Failed to fetch the network data from the provided network ID: ${error.message}")

        MNCallback.safeInvoke(_callback, AppSessionResult.generalFailure(error))
      }
      2 -> {
        val error = argument as CommandError

        Timber.e("Failed to refresh user after membership restore: ${error.message}")

        // The raw CommandError is forwarded, not an AppSessionResult, so this consumer must accept
        // error objects.
        MNCallback.safeInvoke(_callback, error)
      }
      19 -> {
        val listData = argument as ListData<LiveSpaceData>

        // Each LiveSpaceData item is mapped through LiveSpace.getOrCreate, and list order is kept.
        _callback.accept(listData.items.map { LiveSpace.getOrCreate(it!!) })
      }
      20 -> {
        val error = argument as CommandError

        Timber.w("Failed to refresh the network data: %s", error.message)
        MNCallback.safeInvoke(_callback, error)
      }

      8 -> {
        _callback.accept(argument as MNOptional<*>)
      }

      9 -> {
        // Kind 9 ignores its argument and always delivers an MNOptional built from null.
        _callback.accept(MNOptional<Any>(null))
      }

      // ------------------------------------------------------------------------------------------------
      // error
      // ------------------------------------------------------------------------------------------------
      10 -> {
        // Kinds 10 through 15 behave identically: the cast only checks that the argument is a
        // CommandError before forwarding it unchanged.
        val error = argument as CommandError

        _callback.accept(error)
      }
      11 -> {
        val error = argument as CommandError

        _callback.accept(error)
      }
      12 -> {
        val error = argument as CommandError

        _callback.accept(error)
      }
      13 -> {
        val error = argument as CommandError

        _callback.accept(error)
      }
      14 -> {
        val error = argument as CommandError

        _callback.accept(error)
      }
      15 -> {
        val error = argument as CommandError

        _callback.accept(error)
      }

      // ------------------------------------------------------------------------------------------------
      // bool
      // ------------------------------------------------------------------------------------------------
      16 -> {
        val error = argument as CommandError

        // The error goes to DialogUtil.showError, and the consumer receives false in place of the
        // error.
        DialogUtil.showError(error)

        _callback.accept(false)
      }

      // ------------------------------------------------------------------------------------------------
      // list<Attendee>
      // ------------------------------------------------------------------------------------------------
      17 -> {
        val listData = argument as ListData<LiveAttendeeData>

        _callback.accept(listData.items)
      }
      18 -> {
        val listData = argument as ListData<LiveAttendeeData>

        // Only attendees with isSpeaker set are kept. For example, three attendees with one
        // speaker yield a one-element mutable list.
        val speakers = listData.items
            .filter { it.isSpeaker }
            .toMutableList()

        _callback.accept(speakers)
      }

      // ------------------------------------------------------------------------------------------------
      // reflection hacks
      // ------------------------------------------------------------------------------------------------
      21 -> {
        val data = argument as JiraProjectListData
        // Both kinds 21 and 22 pass their argument through HackUtil.magicCast before calling
        // safeInvoke.
        MNCallback.safeInvoke(_callback, HackUtil.magicCast(data))
      }
      22 -> {
        val jiraObjList = argument as List<*>

        MNCallback.safeInvoke(_callback, HackUtil.magicCast(jiraObjList))
      }

      // ------------------------------------------------------------------------------------------------
      // listData
      // ------------------------------------------------------------------------------------------------
      23 -> {
        val listData = argument as ListData<*>

        _callback.accept(listData.items)
      }

      // ------------------------------------------------------------------------------------------------
      // listData errors
      // ------------------------------------------------------------------------------------------------
      24 -> {
        val error = argument as CommandError

        Timber.w("Could not obtain bundle list: %s", error.message)
        // A failed bundle-list fetch is logged and turned into an empty list, so the consumer
        // never sees the error.
        _callback.accept(ArrayList<Any>())
      }

      25 -> {
        val liveSpaceData = argument as LiveSpaceData

        _callback.accept(LiveSpaceImpl(liveSpaceData))
      }
      26 -> {
        val liveSpace = argument as LiveSpace

        // The space is cached before the consumer runs, so the cache is updated even if accept
        // throws.
        Spaces.cache(liveSpace)

        _callback.accept(liveSpace)
      }
      27 -> {
        val result = argument as String

        // The string is wrapped as a text attachment named DB_Logs.txt.
        _callback.accept(BugAttachment.createTextFile("DB_Logs.txt", result))
      }
      28 -> {
        val error = argument as CommandError

        // The loading dialog is closed before the error is forwarded.
        LoadingDialog.close()
        _callback.accept(error)
      }

      else -> {
        // Every unmatched kind, including negative values, is treated as a successful search
        // fetch, and both the consumer and the list go to SearchResults.
        SearchResults.handleFetchSuccess(_callback, argument as ListData<com.syrino.android.data.json.SearchResultData>)
      }
    }
  }

}
