package app.join

/**
 * The action run once the membership status is fetched again for a newly joined plan (a new
 * internal onboarding session): DeferredNavigationAction kind 25 launches the onboarding and goes
 * on through the plan's gates.
 */
typealias JoinDialogAction = app.live.callbacks.DeferredNavigationAction
