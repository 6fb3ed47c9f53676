package com.syrino.android.features.gamification.api.events

import com.syrino.android.app.events.Event

/**
 * Posted on the event bus when the server reports that the current user's gamification summary
 * (streaks, milestones, gifts) changed; listeners fetch the summary again.
 */
class GamificationSummaryUpdatedEvent : Event
