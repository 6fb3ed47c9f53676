/*
 * Each binder ties one FeedCard type to the composite that draws it. canBind picks a binder with
 * an instance check on the card, and createComponent builds the composite around a new, empty
 * model. populateComponent then fills that model with the feed host given to the constructor and
 * the card cast to the binder's type. All six binders share this flow and differ only in their
 * card and composite types and their toString label.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollHotColdCompositeModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceCompositeModel
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.polls.PollPercentageCompositeModel
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.components.recycler.ComponentBinder

/*
 * Binders of the legacy feed's post cards, one per composite. The registry tries them in order,
 * so the event binder (2) must stay ahead of the article binder (3): an EventCard is an
 * ArticleCard. Each binds the card and the feed host onto the composite's model.
 */

/** Quick posts and questions. */
class FeedPostCardBinder1(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, QuickPostComposite>
{
	/**
	 * An is-check, so subclasses of QuickPostCard match as well. When several binders accept a
	 * card, the registry's order decides which one takes it.
	 */
	override fun canBind(data: FeedCard): Boolean = data is QuickPostCard

	/**
	 * The card is set only later, by populateComponent, so a composite fresh from here has no card
	 * of this binder's type yet.
	 */
	override fun createComponent() = QuickPostComposite(QuickPostCompositeModel())

	override fun populateComponent(component: QuickPostComposite, data: FeedCard)
	{
		// Every composite this binder fills gets the same host instance, the one passed to the
		// constructor.
		component.model.feedHost = feedHost
		// The cast relies on canBind having accepted the data first. Populating with a card of
		// another type throws ClassCastException.
		component.model.cardModel = data as QuickPostCard
	}

	override fun toString(): String = "Feed: Quick Post"
}

/** Events and event pages. */
class FeedPostCardBinder2(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, EventComposite>
{
	/**
	 * Narrower than FeedPostCardBinder3's ArticleCard check, so an event card gets an
	 * EventComposite only while this binder is tried first.
	 */
	override fun canBind(data: FeedCard): Boolean = data is EventCard

	override fun createComponent() = EventComposite(EventCompositeModel())

	override fun populateComponent(component: EventComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// Here the card is typed as EventCard. Had the article binder taken it, its model would
		// hold the card typed as ArticleCard inside an ArticleComposite.
		component.model.cardModel = data as EventCard
	}

	override fun toString(): String = "Feed: Event"
}

/** Articles, quizzes, space pages and course items. */
class FeedPostCardBinder3(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, ArticleComposite>
{
	/**
	 * Accepts every ArticleCard, event cards included, so it draws whatever article-type card no
	 * earlier binder in the registry took.
	 */
	override fun canBind(data: FeedCard): Boolean = data is ArticleCard

	override fun createComponent() = ArticleComposite(ArticleCompositeModel())

	override fun populateComponent(component: ArticleComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		component.model.cardModel = data as ArticleCard
	}

	override fun toString(): String = "Feed: Article"
}

/** Hot/cold (continuous) polls. */
class FeedPostCardBinder4(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, PollHotColdComposite>
{
	/**
	 * Each poll binder tests its own card class and builds its own composite. This one matches
	 * PollHotColdCard and its subclasses.
	 */
	override fun canBind(data: FeedCard): Boolean = data is PollHotColdCard

	override fun createComponent() = PollHotColdComposite(PollHotColdCompositeModel())

	override fun populateComponent(component: PollHotColdComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// Safe only after canBind returned true for this card. Any other card type throws
		// ClassCastException.
		component.model.cardModel = data as PollHotColdCard
	}

	override fun toString(): String = "Feed: Poll Hot Cold"
}

/** Multiple choice polls. */
class FeedPostCardBinder5(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, PollMultipleChoiceComposite>
{
	/**
	 * Matches PollMultipleChoiceCard and its subclasses, each drawn by a new
	 * PollMultipleChoiceComposite.
	 */
	override fun canBind(data: FeedCard): Boolean = data is PollMultipleChoiceCard

	override fun createComponent() = PollMultipleChoiceComposite(PollMultipleChoiceCompositeModel())

	override fun populateComponent(component: PollMultipleChoiceComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// The cast holds only for data that canBind accepted. A card of another type throws here.
		component.model.cardModel = data as PollMultipleChoiceCard
	}

	override fun toString(): String = "Feed: Poll Multiple Choice"
}

/** Percentage polls. */
class FeedPostCardBinder6(private val feedHost: FeedScreenHost) : ComponentBinder<FeedCard, PollPercentageComposite>
{
	/**
	 * Matches PollPercentageCard and its subclasses, each drawn by a new PollPercentageComposite.
	 */
	override fun canBind(data: FeedCard): Boolean = data is PollPercentageCard

	override fun createComponent() = PollPercentageComposite(PollPercentageCompositeModel())

	override fun populateComponent(component: PollPercentageComposite, data: FeedCard)
	{
		component.model.feedHost = feedHost
		// As with the other binders, this cast depends on canBind having been checked first.
		component.model.cardModel = data as PollPercentageCard
	}

	override fun toString(): String = "Feed: Poll Percentage"
}
