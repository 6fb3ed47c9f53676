/*
 * Holds one announcement and works out, on every read, the values its screen shows: the date and
 * time text, whether the creator is the current user or a network host, whether there is an
 * external link or an event, and which title string to use. It also handles taps by opening the
 * event's post or the creator's profile. initialize must run before any other member is read,
 * because every getter goes through the lateinit field.
 */
package com.syrino.android.ui.screens.announcement

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import com.syrino.android.utils.sendNavigationCommand

class AnnouncementFragmentModel : BaseComposeFragmentModel<AnnouncementFragmentModel>() {

  private lateinit var _announcement: AnnouncementData

  /**
   * Reading this before initialize throws UninitializedPropertyAccessException, because the
   * backing field is lateinit.
   */
  val announcement: AnnouncementData
    get() = _announcement

  // Only the first announcement is kept; later calls are ignored.
  fun initialize(announcement: AnnouncementData) {
    if (!::_announcement.isInitialized) {
      _announcement = announcement
    }
  }

  /**
   * Recomputed from createdAt on each read with the localizable week-month-day format, so nothing
   * is cached between recompositions.
   */
  val formattedDate: String
    get() = TimeKeeper.formatISO8601(
      DateTimeFormat.Localizable.WEEK_MONTH_DAY,
      announcement.createdAt
    )

  val formattedTime: String
    get() = TimeKeeper.getTimeOfDay(announcement.createdAt, TechDebt.getContext())

  val isCreatorCurrentUser: Boolean
    get() = announcement.creator.isCurrentUser()

  val isCreatorHost: Boolean
    get() = Network.current().hostIds.contains(announcement.creator.id)

  /**
   * A null, empty or whitespace-only link counts as no link.
   */
  val hasExternalLink: Boolean
    get() = !announcement.externalLink.isNullOrBlank()

  /**
   * The announcement is treated as an event message when postData is not empty.
   */
  val isEventMessage: Boolean
    get() = !announcement.postData.isEmpty()

  /**
   * The combined case is checked first, so that it is not hidden by the single cases: an event
   * posted by a host gives announcement_title_event_host, and a plain post by a host gives
   * announcement_title_host.
   */
  val titleRes: Int
    get() = when {
      isEventMessage && isCreatorHost -> R.string.announcement_title_event_host
      isEventMessage -> R.string.announcement_title_event
      isCreatorHost -> R.string.announcement_title_host
      else -> R.string.announcement_title
    }

  /** The event banner: opens the announced event's post. */
  fun handleEventClick() {
    ContentController.selectPostId(announcement.postData.id).go()
  }

  /** The creator's avatar: opens the creator's profile. */
  fun handleIconClick() {
    sendNavigationCommand(NavigateToProfile(announcement.creator.id))
  }
}
