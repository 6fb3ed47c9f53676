package com.syrino.android.features.drawer.pages

/**
 * Represents one-shot events that require the fragment/activity to perform an
 * action the view model cannot perform (show the network switcher, dialogs,
 * profile, custom links, close the drawer).
 *
 * Each SideEffect carries an [onComplete] callback.
 */
sealed class SideEffect {
    /**
     * Emitted to signal the host should perform a side effect
     * @property onComplete Callback to run once the side effect has been handled
     */
    abstract val onComplete: () -> Unit
    /**
     * Every subtype must carry onComplete. The host calls it after acting, so the emitter can
     * clear the event.
     */
    class ShowNetworkSwitcher(override val onComplete: () -> Unit) : SideEffect()
    class ShowNetworkDetailsDialog(override val onComplete: () -> Unit) : SideEffect()
    class GoLiveNetwork(override val onComplete: () -> Unit) : SideEffect()
    class ShowYourProfile(override val onComplete: () -> Unit) : SideEffect()
    /**
     * linkUrl is carried unchanged for the host to open.
     */
    class ShowCustomLink(val linkUrl: String, override val onComplete: () -> Unit) : SideEffect()
    class CloseTheDrawer(override val onComplete: () -> Unit) : SideEffect()
}
