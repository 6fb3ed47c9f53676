package app.onboarding.chooser

/**
 * The two positions of the launch screen's animation: the splash logo alone, or the community
 * chooser slid in beside it.
 */
enum class ChooserAnimationState {
    Splash,
    Chooser,
}
