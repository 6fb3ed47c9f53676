/*
 * Routes two untyped callback arguments to one of many UI or background actions, picked by the
 * selector fixed at construction. Each branch casts t and u to the types it expects, so an
 * argument of the wrong type throws ClassCastException. Branches start refreshes of conversations,
 * notifications, events and the feed, open media choosers, navigate to profiles, change the email
 * notification setting, fill a link editor, or open a browser. Several branches read global state
 * through Network.current() and User.current().
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.adapters.ActionConsumerAdapter
import app.dispatch9.IndexedConsumer
import network.callbacks.NetworkResultConsumer
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

class UiEventConsumer(val selector: Int) : MNBiConsumer<Any?, Any?>, Serializable {
  /**
   * An instance built from a settings fragment is fixed to selector 7, the email-frequency branch;
   * the fragment itself is not stored.
   */
  constructor(fragment: SettingsNotificationsFragment) : this(7)

  override fun accept(t: Any?, u: Any?) {
	when(this.selector) {
		// Conversation, notification and, when the EVENTS flag is on, live-event refreshes are
		// started first. The feed fetch is launched last and is the only step given the success
		// action.
		0 -> {
			val action = t as MNAction?
			val consumer = u as MNConsumer<Throwable>?
			Timber.d("Fetching Conversations (Background)...")
			Conversations.clear()
			MBApplication.scope.launch(block = BackgroundFetchTask(2, null))
			Timber.d("Fetching Notifications (Background)")
			NotificationManager.clear()
			NotificationManager.refresh()
			if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
				Timber.d("Checking for Live Events (Background)")
				Network.current().eventFeature.checkForLiveEvents(true)
			}
			Timber.d("Fetching Feed (Blocking)")
			MBApplication.scope.launch(block = FeedFetchTask(action, null))
		}
		1 -> {
			val action = t as MNAction?
			val consumer = u as MNConsumer<Throwable>?
			Conversations.clear()
			// Unlike branch 0, this task receives both callbacks.
			MBApplication.scope.launch(block = ConversationsRefreshTask(action, consumer, null))
		}
		2 -> {
			val action = t as MNAction?
			val consumer = u as MNConsumer<Throwable>?
			NotificationManager.clear()
			// Both callbacks go into one ActionConsumerAdapter tagged 8, so the refresh reports
			// through a single object.
			NotificationManager.refresh(ActionConsumerAdapter(action, consumer, 8))
		}
		3 -> {
			val action = t as MNAction?
			val consumer = u as MNConsumer<Throwable>?
			val eventFeature: Event<*> = Network.current().eventFeature
			// Both callbacks must be non-null here; a null one throws NullPointerException before
			// the check starts.
			eventFeature.checkForLiveEvents(true, action!!, consumer!!)
		}
		4 -> {
			// Branches 4, 9, 11 and 19 ignore the bar model and do nothing when the avatar or its
			// person is null. Branches 4 and 11 match, 9 passes DEFAULT and false explicitly, and
			// 19 shows the profile fragment directly.
			val avatarBarModel = t as AvatarBarModel?
			val avatar = u as Avatar?
			if (avatar != null) {
				val person = avatar.person
				if (person != null) {
					sendNavigationCommand(NavigateToProfile(person.id))
				}
			}
		}

		5 -> {
			// Branches 5, 6, 8, 10 and 12 to 15 ignore the composer model and hand the consumer to
			// a chooser dialog. In each branch the consumer is wrapped in an adapter whose class
			// and tag combination differs from every other branch.
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any>?
			DialogUtil.showImageChooserDialog(NetworkResultConsumer(1, consumer))
		}

		6 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any>?
			DialogUtil.showEnhancedMediaChooserDialog(NetworkResultConsumer(2, consumer))
		}

		7 -> {
			// "email_freq:digest" sets email_digest to true and "email_freq:activity" sets it to
			// false. Any other option, including null, changes nothing, but the settings update
			// with false still runs.
			val component = t as CheckBoxComponent?
			val option = u as String?
			if (option == "email_freq:digest") {
				Timber.d("Email Frequency: Daily Digest Selected")
				User.current().setNotificationDeliverySetting("email_digest", true)
			} else if (option == "email_freq:activity") {
				Timber.d("Email Frequency: As Activity Happens Selected")
				User.current().setNotificationDeliverySetting("email_digest", false)
			}
			(SettingsNotificationsFragment.updateSettings(false))
		}
		8 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			Timber.d("Image Attachment Button Clicked...")
			DialogUtil.showImageChooserDialog(IndexedConsumer(27, consumer))
		}
		9 -> {
			val avatarBarModel = t as AvatarBarModel?
			val avatar = u as Avatar?
			if (avatar != null) {
				val person = avatar.person
				if (person != null) {
					sendNavigationCommand(NavigateToProfile(person.id, ProfileScrollTarget.DEFAULT, false))
				}
			}
		}
		10 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			Timber.d("Image Attachment Button Clicked...")
			DialogUtil.showImageChooserDialog(IndexedConsumer(28, consumer))
		}
		11 -> {
			val avatarBarModel = t as AvatarBarModel?
			val avatar = u as Avatar?
			if (avatar != null) {
				val person = avatar.person
				if (person != null) {
					sendNavigationCommand(NavigateToProfile(person.id))
				}
			}
		}
		12 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			Timber.d("Image Attachment Button Clicked...")
			DialogUtil.showImageChooserDialog(ConsumerDispatch(0, consumer))
		}
		13 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			DialogUtil.showEnhancedMediaChooserDialog(IndexedConsumer(29, consumer))
		}
		14 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			Timber.d("Image Attachment Button Clicked...")
			DialogUtil.showImageChooserDialog(ConsumerDispatch(2, consumer))
		}
		15 -> {
			val model = t as ComposerBarModel?
			val consumer = u as MNConsumer<Any?>?
			DialogUtil.showEnhancedMediaChooserDialog(ConsumerDispatch(1, consumer))
		}
		16 -> {
			val status = t as InternalOnboardingResultStatus?
			val error = u as CommandError?
		}
		17 -> {
			// t indexes the current user's personalLinks. A null position, a null list or a null
			// component throws, and so does an index outside the list. For position 2, the third
			// link is assigned to the component's model.
			val position = t as Int?
			val component = u as LinkEditComponent
			val currentRelevantProfile = User.current()
			val linkEditModel = component.model as LinkEditModel
			val resolvedLink = currentRelevantProfile.personalLinks!![position!!]
			linkEditModel.resolvedLink = resolvedLink
		}
		18 -> {}
		19 -> {
			val avatarBarModel = t as AvatarBarModel?
			val avatar = u as Avatar?
			if (avatar != null) {
				val person = avatar.person
				if (person != null) {
					(ProfileFragment.createForUser(person.id).show())
				}
			}
		}
		else -> {
			// Any other selector treats u as a URL and opens it in a browser, ignoring the toast
			// model; a null u fails the non-null cast and throws.
			val toastModel = t as ToastModel?
			val url = u as String
			AppUtil.launchBrowser(url)
		}
	}
  }

  private fun noOp(t: Any?, u: Any?) {

  }
}
