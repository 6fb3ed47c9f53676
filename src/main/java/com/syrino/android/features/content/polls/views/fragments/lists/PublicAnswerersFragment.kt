/*
 * Parent screen for a poll's public answerers. create packs the poll card and a starting tab index
 * into the arguments bundle. onSetupParent loads the owning space behind a loading dialog before
 * setup completes. onPopulateParent then titles the screen from the card and opens the chosen tab.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Tabbed parent fragment showing the public answerers of a poll.
 */
@FeedNavigation
class PublicAnswerersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext {

  /**
   * Requires a PollCard stored under "poll_card"; if it is absent, the cast fails on first access.
   */
  val pollCard: PollCard by lazy { arguments?.getSerializable("poll_card") as PollCard }
  private val spaceId: Number by lazy { pollCard.owningSpaceId }

  override val tabMode: Int get() = 0

  override fun onPopulateParent() {
    setTitle(pollCard.postTitle)
    setTitleLeftBackOrDismiss()
    // The tab index comes from "selected_choice" and falls back to 0 when that argument is
    // missing.
    switchToChild((getArgumentSafe("selected_choice", 0) as Number).toInt())
  }

  override fun onSetupParent(onComplete: MNAction) {
    LoadingDialog.showDark()
    // onComplete runs only on the success callback. On failure the dialog closes but setup is
    // never reported complete.
    OwnableSpace.getOrFetch(this, spaceId.toLong(), {
      onComplete.run()
      LoadingDialog.close()
    }, {
      LoadingDialog.close()
    })
  }

  companion object {

    @JvmStatic
    @JvmOverloads
    fun create(card: PollCard,
        selectedAnswerIndex: Int = 0
    ): PublicAnswerersFragment {
      val fragment = PublicAnswerersFragment()
      // A freshly built fragment normally has no arguments, so a new Bundle is used.
      val arguments = fragment.arguments ?: Bundle()
      val map = LinkedHashMap<String, Any>()
      map["poll_card"] = card
      map["selected_choice"] = selectedAnswerIndex
      for ((key, value) in map) {
        // Every value, including the Int index, is stored with putSerializable, so the card must
        // be Serializable or this cast throws.
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }
}
