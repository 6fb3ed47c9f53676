package com.syrino.android.features.feed.shared

import app.feed.bindings.SpaceCardContentLambda
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderRegistry

/**
 * Factory for registering feed-related component binders with a
 * `ComponentBinderRegistry`. Two entry points: all feed cards (including
 * prompt and space cards) and posts only.
 */
object FeedBinder
{
	/**
	 * Registers the post-card binders shared by [registerAllBinders] and
	 * [registerPostBinders].
	 */
	private fun registerPostCardBinders(
		feedHost: FeedScreenHost,
		binders: ComponentBinderRegistry<FeedCard>
	)
	{
		// These post binders are registered first, ahead of every other binder on both entry
		// points.
		binders.register(FeedPostCardBinder1(feedHost))
		binders.register(FeedPostCardBinder2(feedHost))
		binders.register(FeedPostCardBinder3(feedHost))
		binders.register(FeedPostCardBinder4(feedHost))
		binders.register(FeedPostCardBinder5(feedHost))
		binders.register(FeedPostCardBinder6(feedHost))
	}

	/**
	 * Registers all feed component binders onto the binders registry.
	 *
	 * The catch-all binder is registered last.
	 *
	 * @param feedHost passed to the post-card and prompt-card binders
	 * @param binders registry to register the binders onto
	 * @param clearExisting when true, clears all existing binders first
	 */
	fun registerAllBinders(
		feedHost: FeedScreenHost,
		binders: ComponentBinderRegistry<FeedCard>,
		clearExisting: Boolean = true
	)
	{
		// When false, these binders are added after whatever the registry already holds.
		if (clearExisting)
		{
			binders.clear()
		}

		registerPostCardBinders(feedHost, binders)

		// Prompt cards
		binders.register(FeedPromptCardBinder1(feedHost))
		binders.register(FeedPromptCardBinder2(feedHost))
		binders.register(FeedPromptCardBinder3(feedHost))
		binders.register(FeedPromptCardBinder4(feedHost))

		binders.register(object : ComponentBinder<FeedCard, GenericComposeComponentAdapter>
		{
			override fun canBind(data: FeedCard): Boolean = data is MemberCard

			override fun createComponent() = GenericComposeComponentAdapter()

			override fun populateComponent(component: GenericComposeComponentAdapter, data: FeedCard)
			{
				// Member cards must carry a SolmeBex here; any other space type, or null, makes
				// this cast throw.
				val space = data.feedData.space as SolmeBex
				// The lambda captures the space of the card bound now, and rebinding to another
				// card replaces it.
				component.render = it@{
					// Only the type argument differs from the non-member binder below.
					SpaceCardContentLambda(space, type = 0)()
				}
			}

			override fun toString(): String = "Feed: Space Non Member (compose)"
		})

		binders.register(object : ComponentBinder<FeedCard, GenericComposeComponentAdapter>
		{
			override fun canBind(data: FeedCard): Boolean = data is NonMemberCard

			override fun createComponent() = GenericComposeComponentAdapter()

			override fun populateComponent(component: GenericComposeComponentAdapter, data: FeedCard)
			{
				// Non-member cards must carry a SolmeBex here; any other space type, or null,
				// makes this cast throw.
				val space = data.feedData.space as SolmeBex
				component.render = it@{
					SpaceCardContentLambda(space, type = 1)()
				}
			}

			override fun toString(): String = "Feed: Space Non Member"
		})

		// Catch-all (registered last)
		binders.register(object : ComponentBinder<FeedCard, UnimplementedComponent>
		{
			// Accepts every card, so an unmatched card shows its class name and ID instead of
			// going unrendered.
			override fun canBind(data: FeedCard): Boolean = true

			override fun createComponent() = UnimplementedComponent(UnimplementedModel())

			override fun populateComponent(component: UnimplementedComponent, data: FeedCard)
			{
				with(component.model)
				{
					message = MNString.fromString("Unbound Card: ${data.javaClass.simpleName} (ID: ${data.id})")
					// Dismissal goes to the card that was bound last, because each bind overwrites
					// this handler.
					onDismissClicked = MNAction(data::onUnimplementedCardDismissed)
				}
			}

			override fun toString(): String = "Feed: Catch All"
		})
	}

	/**
	 * Registers the post-specific binders onto the provided registry. Only the
	 * post-card binders (shared with [registerAllBinders]) plus a catch-all are bound.
	 */
	fun registerPostBinders(
		feedHost: FeedScreenHost,
		binders: ComponentBinderRegistry<FeedCard>,
		clearExisting: Boolean = true
	)
	{
		// Clearing by default keeps binders from an earlier registration from sitting ahead of
		// these.
		if (clearExisting)
		{
			binders.clear()
		}

		registerPostCardBinders(feedHost, binders)

		// Catch-all (registered last)
		binders.register(object : ComponentBinder<FeedCard, UnimplementedComponent>
		{
			// With no prompt or space binders registered here, those cards end up in this
			// catch-all unless a post binder accepts them.
			override fun canBind(data: FeedCard): Boolean = true

			override fun createComponent() = UnimplementedComponent(UnimplementedModel())

			override fun populateComponent(component: UnimplementedComponent, data: FeedCard)
			{
				with(component.model)
				{
					message = MNString.fromString("Unbound Card: ${data.javaClass.simpleName} (ID: ${data.id})")
					onDismissClicked = MNAction(data::onUnimplementedCardDismissed)
				}
			}

			override fun toString(): String = "Feed: Catch All"
		})
	}
}
