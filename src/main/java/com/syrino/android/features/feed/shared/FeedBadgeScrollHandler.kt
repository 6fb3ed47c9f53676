package com.syrino.android.features.feed.shared

/**
 * Reacts to the feed's scroll direction for the floating badge: scrolling down into the feed takes
 * a shown badge away, scrolling up leaves it where it is.
 */
class FeedBadgeScrollHandler(private val feedComposite: FeedComposite)
{
	fun handleScroll(isScrollingUp: Boolean)
	{
		if (!isScrollingUp && feedComposite.recyclerComponent.model.shouldShowFloatingBadge) {
			feedComposite.hideFloatingBadge()
		}
	}
}
