/*
 * Dispatches one of 26 branches on the post detail fragment by actionIndex. Most branches act on
 * the fragment, its view model or a dialog and then fall through to return Unit. Indices 4, 5, 6
 * and the else branch return a value instead, which invoke discards. Several indices repeat an
 * action: 0 and 13, 1 and 19, 2 and 23, 3 and 11.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.compose.createComposite
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.dispatch13.CallbackDispatcher
import ui.dialog.actions.EventCardAction

// One callback class for the post detail screen; actionIndex selects the behaviour.
class PostDetailActionCallback(private val fragment: PostDetailFragment, private val actionIndex: Int) : () -> Unit {
	// Compose slots take it as a plain action; call() gives the value of the value-returning indices.
	override fun invoke() { call() }

	fun call(): Any? {
		when (actionIndex) {
			// Every EventCard cast in this method throws ClassCastException when the fragment's
			// card is another type.
			0 -> fragment.openExternalEventLink(fragment.card as EventCard)
			// requireActivity throws once the fragment is detached, whereas index 7 does nothing
			// when activity is null.
			1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
			2 -> sendNavigationCommand(NavigateToProfile(fragment.card.attributedUser.id))
			3 -> fragment.viewModel.notifyCardChanged()
			4 -> return PostDetailFragmentModel.Factory(fragment.card)
			// Reads the card_model argument, passing a new PostCard as the fallback value.
			5 -> return fragment.getArgumentSafe("card_model", PostCard.create())
			6 -> {
				// With the compose feed enabled no composite is built, so both model checks below
				// are skipped and null is returned.
				val composite: BaseComponent<*, *>? = if (PostDetailFragment.isComposeFeedEnabled()) {
					null
				} else {
					createComposite(fragment.card)
				}
				val typedModel = composite?.model
				if (typedModel is PostCardCompositeModel<*, *>) {
					typedModel.setCardModelAsPostCard(fragment.card)
					// True if the fragment shows either a space page or an event page.
					typedModel.isInSpacePageContext = fragment.isForSpacePage() || fragment.isForEventPage()
				}
				// Checked separately from the PostCardCompositeModel case, so one model can
				// receive both the PostCard setup and the feed host.
				val baseCardModel = (composite?.model as? BaseCardModel<*, *>)
				if (baseCardModel != null) {
					baseCardModel.feedHost = fragment
				}

				return composite
			}
			7 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
			8 -> {
				DialogUtil.showRootMoreMenu(fragment.viewContext, fragment.card, fragment.hostContext, PostDetailConsumer(fragment, 6))
			}
			9 -> {
				if (!fragment.card.owningSpaceTag.isMember) {
					// Only non-members see this dialog. The fifth argument is true for limited
					// members who lack plan access; for other users it also requires the space not
					// to be joinable. For example, a non-limited user with no access to a joinable
					// space gets false.
					DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
						fragment.card.owningSpaceTag.id,
						fragment.card.owningSpaceTag.name,
						fragment.card.owningSpaceTag.isAccessGated,
						fragment.card.owningSpaceTag.isJoinable,
						if (User.current().isLimitedMember()) !fragment.card.owningSpaceTag.hasSpaceAboutPlanAccess else !fragment.card.owningSpaceTag.hasSpaceAboutPlanAccess && !fragment.card.owningSpaceTag.isJoinable,
						{ ComposableSingletonSupplier(3)() },
						ConversationCallback(28))
				} else {
					fragment.continueAsSpaceMember()
				}
			}
			10 -> fragment.handlePrimaryAction()
			11 -> fragment.viewModel.notifyCardChanged()
			12 -> PostDetailFragment.handleEventCard(fragment.card as EventCard)
			13 -> {
				fragment.openExternalEventLink(fragment.card as EventCard)
			}
			14 -> fragment.joinLivestream(fragment.card as EventCard)
			15 -> fragment.startLivestream(fragment.card as EventCard)
			16 -> {
				val card = fragment.card as EventCard
				fragment.joinWaitingRoomFromPage(card)
			}
			17 -> {
				val event = fragment.card as EventCard
				event.event.addToCalendar(fragment)
			}
			18 -> {
				fragment.openEventPassFlow(fragment.card as EventCard)
			}
			19 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
			20 -> {
				val card = fragment.card as EventCard
				DialogUtil.showShareConfirmationDialog(
					fragment.viewContext,
					card,
					false)
			}
			21 -> {
				val card = fragment.card as EventCard
				DialogUtil.showRootMoreMenu(fragment.viewContext, card, fragment.hostContext, CallbackDispatcher(fragment, card, 17))
			}
			22 -> {
				val card = fragment.card as EventCard
				fragment.dismissPopupThenLaunch(EventCardAction(card, 3))
			}
			23 -> sendNavigationCommand(NavigateToProfile(fragment.card.attributedUser.id))
			24 -> fragment.addEventToCalendar(fragment.card as EventCard)
			else -> return Pair(fragment.viewModel.listState.firstVisibleItemIndex, fragment.viewModel.listState.firstVisibleItemScrollOffset)
		}

		// Side-effect branches end here; an index above 24 has already returned a Pair of the
		// list's first visible item index and its scroll offset.
		return Unit
	}
}
