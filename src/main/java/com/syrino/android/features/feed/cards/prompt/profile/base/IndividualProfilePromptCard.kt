/*
 * Models one profile-completion prompt inside a prompt set and decides which row it shows. The
 * card's state is worked out on each read from its PromptData and a private transition flag.
 * Changes made through goToTransitionState or clearTransitionState go to stateChangeListener,
 * unless a silent clear is requested, and the container component uses that listener to rebuild
 * the row. Subclasses supply getComponentForState, building rows with initializeComponent. The
 * button actions dismiss the prompt, open an editor fragment or start the notification permission
 * flow. The companion picks the concrete subclass from the prompt's item and size, falling back to
 * a placeholder.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.SmallAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.SmallLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.profile.screens.PromptFragment
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.todo.base.BaseComponent

abstract class IndividualProfilePromptCard(val prompt: PromptData, val promptSet: ProfilePromptSetCard)
{
    /**
     * Marks Int values that hold one of the state constants below; it is kept in source only.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PromptState
    {
        companion object
        {
            const val NONE: Int = 0
            const val INITIAL: Int = 1
            const val TRANSITION: Int = 2
            const val FINAL: Int = 3

            // Picks the slide by comparing the numbers: INITIAL(1) to TRANSITION(2) slides from
            // the right, FINAL(3) back to INITIAL(1) from the left, and an unchanged state gets no
            // animation (null).
            fun getAnimationForTransition(oldState: Int, newState: Int): Transition?
            {
                return when
                {
                    oldState == newState -> null
                    newState > oldState  -> Slide(Gravity.RIGHT)
                    else                 -> Slide(Gravity.LEFT)
                }
            }
        }
    }

    /**
     * Copied once at construction, so it keeps the id the card was built with.
     */
    val promptId: String = prompt.id

    /**
     * Both listeners start as no-ops, so a state change or completion can be reported before
     * anyone subscribes; the container component replaces stateChangeListener with its refresh.
     */
    var stateChangeListener: MNConsumer<Int> = MNConsumer { }
    var completedPromptListener: MNAction = MNAction { }

    /**
     * Only goToTransitionState sets this and only clearTransitionState resets it; currentState
     * reads it.
     */
    private var inTransition: Boolean = false

    /**
     * Read afresh from the current network on every access.
     */
    val theme: ThemeData get() = Network.current().theme

    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>

    fun getComponentForCurrentState(parent: ViewGroup): BaseComponent<*, *> = getComponentForState(currentState, parent)

    @PromptState
    open val currentState: Int
        get()
        {
            // The order of checks settles overlaps: an empty prompt is NONE even mid-transition,
            // and a completed prompt reports TRANSITION until the flag is cleared, then FINAL.
            return when
            {
                prompt.isEmpty() -> PromptState.NONE
                inTransition     -> PromptState.TRANSITION
                prompt.isCompleted -> PromptState.FINAL
                else             -> PromptState.INITIAL
            }
        }

    fun goToTransitionState()
    {
        inTransition = true
        // Skipped only while a silent clearTransitionState is running.
        if (!suppressStateChangeNotifications)
        {
            stateChangeListener.accept(currentState)
        }
    }

    val isCompleted: Boolean get() = prompt.isCompleted

    fun isTransitionState(): Boolean
    {
        return inTransition
    }

    fun clearTransitionState(notifyListeners: Boolean = true)
    {
        // With notifyListeners false the flag is raised for the length of the clear and lowered at
        // the end, so later transitions report as usual; with true the listener gets the state
        // computed after the flag is cleared, e.g. FINAL for a completed prompt.
        suppressStateChangeNotifications = !notifyListeners
        inTransition = false
        if (notifyListeners)
        {
            stateChangeListener.accept(currentState)
        }
        suppressStateChangeNotifications = false
    }

    // Set while the transition state is being cleared silently, so no state change is reported
    private var suppressStateChangeNotifications: Boolean = false

    /**
     * Renders this view component into [parent], fills its view with [populate] and hands the
     * component back, as the cards' getComponentForState builds each state's row.
     */
    protected fun <V : View> ViewComponent<V>.initializeComponent(
        parent: ViewGroup,
        populate: V.() -> Unit
    ): ViewComponent<V>
    {
        // This resolves to the parent-taking extension below, so the view exists before populate
        // touches wrappedView.
        renderAndPopulate(parent)
        wrappedView.populate()
        return this
    }

    /** Renders this component into [parent]: its view is created there and drawn once. */
    protected fun BaseComponent<*, *>.renderAndPopulate(parent: ViewGroup)
    {
        createView(LayoutInflater.from(parent.context), parent)
        // Without arguments this calls the component's own renderAndPopulate, not this extension,
        // so there is no recursion.
        renderAndPopulate()
    }

    /**
     * Ends the transition once [view], the row that played it, has finished its animation: the
     * card moves on to its final state and the completed-prompt listener runs.
     */
    fun completeTransition(view: View)
    {
        // Clearing first, with notification, lets the container swap in the post-transition row
        // before completedPromptListener runs; the view argument is not read.
        clearTransitionState()
        completedPromptListener.run()
    }

    // Actions of the prompt cards' buttons

    /** Dismisses the prompt on the server; once it is gone, the card leaves its prompt set. */
    fun skip()
    {
        // On failure the card stays in the set and the error is shown in a dialog.
        NetworkPresenter.dismissPrompt(
            FragmentNavigator.subscriptionHandler,
            promptId,
            false,
            { promptSet.dynamicRemovePrompt(this) },
            { error -> DialogUtil.showError(error) }
        )
    }

    /** Opens the mini-bio editor for this prompt, saving to the server. */
    protected fun PromptData.showBioPromptModal()
    {
        val fragment = AddMiniBioFragment()
        fragment.setSaveOnServer(true)
        // this is the PromptData receiver of the extension, which may be a different prompt from
        // the card's own.
        fragment.setPrompt(this)
        fragment.show()
    }

    /** Opens the profile editor at the network's primary custom field. */
    fun showCustomFieldEditor()
    {
        ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)).show()
    }

    /** Opens the profile editor at the member's segment. */
    fun showProfileEditor()
    {
        ProfileEditFragment.create(ProfileEditScrollTarget.Segment).show()
    }

    /**
     * Asks for the notification permission, then moves the card to its transition state, whose view
     * hands its completion to the card's transitionAction (which registers the device).
     */
    fun enableNotifications()
    {
        // The consumer ignores the value it receives and only moves the card into its transition
        // state.
        DevicePermissionHandler.handlePermission(
            true,
            MNConsumer { goToTransitionState() },
            DevicePermissionHandler.Permission.NOTIFICATIONS
        )
    }

    fun showNotificationSettings()
    {
        SettingsNotificationsFragment.create().show()
    }

    /**
     * Hands the card's own prompt to any PromptFragment and makes it save to the server, unlike
     * showBioPromptModal, which passes its receiver.
     */
    fun launchPromptFragment(fragment: PromptFragment)
    {
        fragment.setSaveOnServer(true)
        fragment.setPrompt(prompt)
        fragment.show()
    }

    companion object
    {
        // Dispatches on item, then on isLargeSize: item "bio" with isLargeSize false gives
        // SmallBioPromptCard, and any item not listed gives the placeholder from empty.
        fun create(promptData: PromptData, promptSet: ProfilePromptSetCard): IndividualProfilePromptCard =
            when (promptData.item)
            {
                "avatar"        -> if (promptData.isLargeSize) LargeAvatarPromptCard(promptData, promptSet)
                else SmallAvatarPromptCard(promptData, promptSet)

                "bio"           -> if (promptData.isLargeSize) LargeBioPromptCard(promptData, promptSet)
                else SmallBioPromptCard(promptData, promptSet)

                "location"      -> if (promptData.isLargeSize) LargeLocationPromptCard(promptData, promptSet)
                else SmallLocationPromptCard(promptData, promptSet)

                "introduction"  -> if (promptData.isLargeSize) LargeIntroPromptCard(promptData, promptSet)
                else SmallIntroPromptCard(promptData, promptSet)

                "notifications" -> if (promptData.isLargeSize) LargeNotificationPromptCard(promptData, promptSet)
                else SmallNotificationPromptCard(promptData, promptSet)

                "segment"      -> if (promptData.isLargeSize) LargeSegmentPromptCard(promptData, promptSet)
                else SmallSegmentPromptCard(promptData, promptSet)

                else            -> empty(promptData)
            }

        // Builds a placeholder over a new FeedData and its own ProfilePromptSetCard, so skip on it
        // removes it only from that separate set; asking it for any component throws
        // UnsupportedOperationException, so it must be replaced before a row is rendered.
        fun empty(promptData: PromptData = PromptData()): IndividualProfilePromptCard
        {
            val fakeFeedData = FeedData()
            val fakePromptSet = ProfilePromptSetCard(fakeFeedData)
            return object : IndividualProfilePromptCard(promptData, fakePromptSet)
            {
                // A placeholder card has no component of its own
                override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
                    throw UnsupportedOperationException()
            }
        }

        // Width is the deprecated screen width less four grid units, measured EXACTLY: a 1080 px
        // screen with a 64 px unit gives a spec of exactly 1016 px.
        fun getWidthMeasureSpec(view: View): Int
        {
            val width = Config.getScreenWidthDeprecated() - view.resolveDimen(R.dimen.four_grid_unit)
            return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        }
    }
}
