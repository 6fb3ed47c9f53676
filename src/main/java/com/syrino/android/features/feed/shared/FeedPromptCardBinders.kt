/*
 * Each binder answers canBind with a type check on the feed card and builds a fresh component
 * around an empty model in createComponent. In populateComponent it writes the shared feed host
 * and the card, cast to its own type, into that model. The four classes differ only in card type,
 * component and label, so a new prompt kind follows the same three steps. A binder is created with
 * one feed host and hands that same host to every component it fills.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCard
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComposite
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCompositeModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder

/*
 * Binders of the legacy feed's prompt cards, one per prompt type (PromptSetCard.create): profile
 * builder, advertisement, discovery and suggested members. Each binds the card and the feed host
 * onto the component's model.
 */

/** Profile builder prompts. */
class FeedPromptCardBinder1(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, ProfilePromptSetContainerComponent>
{
	/**
	 * Accepts ProfilePromptSetCard and any subclass of it; every other FeedCard is left for
	 * another binder.
	 */
	override fun canBind(data: FeedCard): Boolean = data is ProfilePromptSetCard

	/**
	 * Each call makes a new component with its own model, so no two components share model state.
	 */
	override fun createComponent() = ProfilePromptSetContainerComponent(ProfilePromptSetContainerModel())

	override fun populateComponent(component: ProfilePromptSetContainerComponent, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// The unchecked cast throws ClassCastException if data is not a ProfilePromptSetCard, so
		// callers must pass only cards that canBind accepted.
		component.model.cardModel = data as ProfilePromptSetCard
	}

	/**
	 * Replaces the default class-and-hash string with a readable name of the card kind.
	 */
	override fun toString(): String = "Feed: Profile Prompt"
}

/** Advertisement prompts. */
class FeedPromptCardBinder2(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, AdvertisementPromptComponent>
{
	override fun canBind(data: FeedCard): Boolean = data is AdvertisementCard

	override fun createComponent() = AdvertisementPromptComponent(AdvertisementPromptModel())

	override fun populateComponent(component: AdvertisementPromptComponent, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// Same precondition as the other binders: data must be an AdvertisementCard, or the cast
		// throws.
		component.model.cardModel = data as AdvertisementCard
	}

	override fun toString(): String = "Feed: Advertisement Prompt"
}

/** Discovery carousels. */
class FeedPromptCardBinder3(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, DiscoveryCardPromptComponent>
{
	override fun canBind(data: FeedCard): Boolean = data is DiscoveryCard

	override fun createComponent() = DiscoveryCardPromptComponent(DiscoveryCardPromptModel())

	override fun populateComponent(component: DiscoveryCardPromptComponent, data: FeedCard)
	{
		component.model.feedHost = feedHost
		component.model.cardModel = data as DiscoveryCard
	}

	override fun toString(): String = "Feed: Discovery Prompt"
}

/** Suggested members prompts. */
class FeedPromptCardBinder4(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, PelnoRelComposite>
{
	override fun canBind(data: FeedCard): Boolean = data is PelnoRelCard

	override fun createComponent() = PelnoRelComposite(PelnoRelCompositeModel())

	override fun populateComponent(component: PelnoRelComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// Casts like the binders above, and components filled here keep the host given to this
		// binder's constructor.
		component.model.cardModel = data as PelnoRelCard
	}

	override fun toString(): String = "Feed: Suggested Members Prompt"
}
