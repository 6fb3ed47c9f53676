package com.syrino.android.features.feed.shared

/**
 * The feed implementation in use, reported as the [ATTRIBUTE_KEY] trace attribute.
 * The lowercase [value] strings are the reported values.
 */
enum class FeedImpl(val value: String)
{
	/**
	 * The value strings are what is reported, so changing one changes the recorded attribute,
	 * while renaming a constant does not.
	 */
	LEGACY("legacy"),

	COMPOSE("compose");

	companion object
	{
		/** Trace attribute key for the feed implementation. */
		const val ATTRIBUTE_KEY = "feed_impl"
	}

	/** Returns this implementation as a trace attribute map. */
	fun asTraceAttributes(): Map<String, String> = mapOf(ATTRIBUTE_KEY to value)
}
