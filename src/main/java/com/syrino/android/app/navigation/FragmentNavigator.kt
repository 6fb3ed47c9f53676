/*
 * Keeps track of which screen the app shows and moves between screens, in three places: the
 * activity's fragment container, the bottom tab containers of the registered MainFragment, and the
 * stack of an open FullScreenContainerDialog. showFragment first passes each request through
 * resolveScreenContext, which either runs it at once or finishes the activity and queues it in
 * pendingActions until resumeCachedMainFragmentUIActions replays it. Dialogs shown while the
 * activity is inactive are queued the same way in cachedActivityActions for
 * resumeCachedActivityUIActions. Back navigation leans on the tags from getFragmentTag, which also
 * name the back stack entries, and on the parentTag chain that setFragmentSkipOnBack builds.
 */
package com.syrino.android.app.navigation

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.utils.sendNavigationCommand

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

import kotlin.reflect.KClass

object FragmentNavigator
{
    // Dialogs that showDialog could not show because the activity was inactive;
    // resumeCachedActivityUIActions replays them in the order they were added.
    private val cachedActivityActions = mutableListOf<MNAction>()
    // Navigation steps held back by resolveScreenContext while the activity finishes for a screen
    // context change; resumeCachedMainFragmentUIActions runs them and hasMainFragmentUIActions
    // reports whether any wait.
    val pendingActions = mutableListOf<MNAction>()
    // The JVM getter is renamed so it does not clash with the explicit getMainFragment() below;
    // the value is only changed by registerMainFragment and unregisterMainFragment.
    @get:JvmName("mainFragmentValue")
    var mainFragment: MainFragment? = null
        private set

    @JvmStatic
    fun getMainFragment(): MainFragment? = mainFragment

    //region Stack Management
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun showFragment(
        newFragment: MBFragment?,
        clearStack: Boolean = false,
        animationType: FragmentAnimation = FragmentAnimation.SLIDE_RIGHT,
        containerViewId: Int = R.id.activity_fragment_container,
        skipOnBack: Boolean = false,
        forceShow: Boolean = false,
        dismissListener: OnDialogDismissListener? = null)
    {
        // A null target is logged and dropped, so Java callers may pass the result of a lookup
        // that failed.
        if (newFragment == null)
        {
            Timber.d("Target fragment was null. Skipping navigation.")
            return
        }

        // The whole placement runs inside the callback, so when the screen context differs it
        // happens later, after the activity has finished, and not during this call.
        resolveScreenContext(newFragment) {
            // This runs before the new fragment is placed, so the current fragment it reads is
            // still the screen being left, which becomes the parent for back navigation.
            setFragmentSkipOnBack(newFragment, skipOnBack)
            // A popup screen goes into the open full screen dialog; the first one (or one forced
            // to show on its own, or one that clears the stack) opens a new dialog with it as the initial fragment.
            if (newFragment.isPopupNavigation())
            {
                // When a dialog is open and neither forceShow nor clearStack is set, the fragment
                // is pushed onto that dialog's stack, and addToBackStack there is the opposite of
                // skipOnBack.
                val open = FullScreenContainerDialog.instance
                if (open != null && !forceShow && !clearStack)
                {
                    dismissListener?.let { open.addOnDismissListener(it) }
                    open.pushFragment(newFragment, !skipOnBack, animationType)
                    return@resolveScreenContext
                }
                // A forced one closes the open dialog at once (markForDismiss), so the new one is the
                // instance.
                if (open != null) MBDialog.dismissSafely(open)
                // The fragment is set as the initial one before the dialog is created, so the new
                // dialog starts with it.
                FullScreenContainerDialog.setInitialFragment(newFragment)
                showDialog(FullScreenContainerDialog().apply { dismissListener?.let { addOnDismissListener(it) } })
                return@resolveScreenContext
            }
            // From here on the fragment goes into the activity, since popup screens always return
            // above.
            val manager = MBApplication.mainActivity.supportFragmentManager
            // A bottom tab's screen (FeedNavigation, ChatNavigation, ...) opens in its tab while the main fragment is on
            // top (also while it resumes), so the tab's container stays and handles the navigation commands sent from it.
            val main = manager.findFragmentById(containerViewId) as? MainFragment
            // The MainFragment is looked up in the target container itself; if another screen
            // covers it, main is null and the fragment replaces the container instead.
            if (newFragment.shouldDisplayInMainFragment() && main != null)
            {
                main.handleShowChildFragment(newFragment)
                return@resolveScreenContext
            }
            // Popping with a null name and the inclusive flag empties the whole activity back
            // stack before the new screen goes in.
            if (clearStack) manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The same tag names both the fragment and its back stack entry, so goBackTo,
            // navigateBack, getPreviousFragmentClass and getSubscriptionRootClass can map an entry
            // back to its fragment by name. Every activity-level screen is added to the back stack
            // whatever skipOnBack is; skipping happens through parentTag in navigateBack.
            val tag = getFragmentTag(newFragment)
            manager.beginTransaction()
                .replace(containerViewId, newFragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    // Logs the nested fragment tree of the manager for debugging, starting at an indent of four
    // spaces.
    @JvmOverloads
    fun printFragmentStack(manager: FragmentManager = MBApplication.mainActivity.supportFragmentManager)
    {
        val debug = StringBuilder()
        debug.append("Fragment Stack:\n")
        appendBackStack(debug, manager, 4)
        Timber.d(debug.toString())
    }

    // Returns count spaces; each nesting level adds four.
    @JvmStatic
    private fun indent(count: Int): String
    {
        return StringUtils.repeat(" ", count)
    }

    // A screen with a parentTag returns straight to that parent: popping without the inclusive
    // flag keeps the parent's entry and removes every entry above it. If no fragment has that tag,
    // nothing happens.
    fun navigateBack()
    {
        val parentTag = this.currentFragment?.parentTag
        if (parentTag != null)
        {
            val fragManager = MBApplication.mainActivity.supportFragmentManager
            val parent = fragManager.findFragmentByTag(parentTag)
            if (parent != null)
                fragManager.popBackStack(getFragmentTag(parent), 0)
        }
        else
        {
            // Without a parent tag the activity's own back handling runs.
            MBApplication.mainActivity.performSystemBack()
        }
    }

    // A fragment with no child fragments takes one line; otherwise its child manager's stack is
    // printed between braces one level deeper.
    private fun appendFragment(builder: StringBuilder, fragment: Fragment, depth: Int)
    {
        builder.append(indent(depth))
        builder.append(fragment)
        val fragmentManager = fragment.childFragmentManager
        if (fragmentManager.fragments.isEmpty())
        {
            builder.append("\n")
            return
        }
        builder.append(" {")
        builder.append("\n")
        appendBackStack(builder, fragmentManager, depth + 4)
        builder.append(indent(depth))
        builder.append("}")
        builder.append("\n")
    }

    // Prints two blocks per manager, its back stack entries and its added fragments, so a fragment
    // can appear in both. For example, at depth 4 the block headers are indented 4 spaces and the
    // fragments inside them 8.
    private fun appendBackStack(builder: StringBuilder, manager: FragmentManager, depth: Int)
    {
        builder.append(indent(depth))
        builder.append("Backstack {")
        builder.append("\n")
        val attached = depth + 4
        for (i in 0 until manager.backStackEntryCount)
        {
            // Entries whose name matches no fragment are skipped and not printed.
            val fragment =
                manager.findFragmentByTag(manager.getBackStackEntryAt(i).name) ?: continue
            appendFragment(builder, fragment, attached)
        }
        builder.append(indent(depth))
        builder.append("}")
        builder.append("\n")
        builder.append(indent(depth))
        builder.append("Added {")
        builder.append("\n")
        for (fragment in manager.fragments)
            appendFragment(builder, fragment, attached)
        builder.append(indent(depth))
        builder.append("}")
        builder.append("\n")
    }
    //endregion

    //region Helpers
    val currentFragment: MBFragment?
        @JvmName("currentFragmentValue") get()
        {
            // Lookup order is the open full screen dialog, then the main fragment's child, then
            // the activity container. When the dialog shows, its answer is returned even if null.
            if (FullScreenContainerDialog.isShowing())
            {
                val dialog = FullScreenContainerDialog.instance
                return dialog?.currentFragment
            }
            else if (isMainFragmentShowing)
            {
                // A null child here falls through to the activity container, unlike
                // currentFragmentNonDialog.
                val currentFragment = mainFragment?.currentChildFragment
                if (currentFragment != null) return currentFragment
            }

            // Before the main activity exists there is nothing to look in, so null comes back
            // without touching it.
            if (!MBApplication.isMainActivityInitialized) return null
            val currentFragment = MBApplication.mainActivity
                .supportFragmentManager
                .findFragmentById(R.id.activity_fragment_container) as MBFragment?

            if (currentFragment == null)
                // A missing fragment is recorded in the crash log, and null is returned.
                FirebaseCrashlytics.getInstance()
                    .log("FragmentNavigator, findFragmentById(R.id.activity_fragment_container) is null")

            return currentFragment
        }

    // This method differs from getCurrentFragment() as it will ignore any currently displayed
    // dialogs.
    val currentFragmentNonDialog: MBFragment?
        @JvmName("currentFragmentNonDialogValue") get()
        {
            // When the main fragment shows, its child is returned even if null; the activity
            // container is not tried.
            return if (isMainFragmentShowing)
            {
                mainFragment?.currentChildFragment
            }
            else if (MBApplication.isMainActivityInitialized)
            {
                MBApplication.mainActivity
                    .supportFragmentManager
                    .findFragmentById(R.id.activity_fragment_container) as MBFragment?
            }
            else
            {
                null
            }
        }

    val currentFragmentTag: String
        // Falls back to String.empty() when there is no current fragment.
        @JvmName("currentFragmentTagValue") get() = currentFragment?.fragmentTag ?: String.empty()

    @JvmStatic
    fun getCurrentFragment(): MBFragment? = currentFragment

    /**
     * The bottom tab container of the given class, when the main fragment holds one.
     */
    fun <T : ContainerFragment> getContainerFragmentWithClass(containerClass: KClass<T>): T?
    {
        // Null when no main fragment is registered; otherwise the first child of that class in its
        // manager.
        val fragments = mainFragment?.childFragmentManager?.fragments ?: return null
        return fragments.firstOrNull { containerClass.isInstance(it) }?.let { containerClass.java.cast(it) }
    }

    @JvmStatic
    fun getCurrentFragmentNonDialog(): MBFragment? = currentFragmentNonDialog

    @JvmStatic
    fun getCurrentFragmentTag(): String = currentFragmentTag

    /**
     * Builds a tag for the fragment from its class name and its hash code, so that
     * fragments of the same class get different tags.
     *
     * @param frag The fragment to construct a tag for.
     *
     * @return Tag unique for the fragment.
     */
    @JvmStatic
    fun getFragmentTag(frag: Fragment): String
    {
        // Two fragments of one class get different tags when their hash codes differ, e.g.
        // "ProfileFragment@1234" and "ProfileFragment@5678".
        return frag::class.java.simpleName + "@" + frag.hashCode()
    }

    // Synchronized with showFragment, so a back press and a navigation do not interleave on this
    // object.
    @JvmStatic
    @Synchronized
    fun handleBackPressed()
    {
        Timber.d("Handling Back Pressed")
        // Any open drawer is asked to close first, when the activity exists.
        if (MBApplication.isMainActivityInitialized) MBApplication.mainActivity.closeDrawer(true)

        val fragment = currentFragment
        // A null current fragment, or one that refuses navigation, stops the back press here.
        if (fragment?.canNavigate() != true)
        {
            Timber.d("Aborting Back Press: Fragment navigation disabled!")
            return
        }

        // While the dialog shows, back only pops the dialog's stack; nothing under it changes.
        if (FullScreenContainerDialog.isShowing())
        {
            Timber.d("Redirecting Back Press: Full Screen Container Dialog")
            FullScreenContainerDialog.instance?.popFragment()
            return
        }

        if (MBApplication.mainActivity.isDrawerOpen)
        {
            Timber.d("Drawer was open, closing")
            MBApplication.mainActivity.closeDrawer(true)
            return
        }

        // The main fragment gets the press before the activity stack; returning true means a tab
        // used it.
        if (isMainFragmentShowing && mainFragment?.handleBackPressed() == true)
        {
            Timber.d("Redirecting Back Press: Main Fragment Child")
            return
        }

        val manager = MBApplication.mainActivity.supportFragmentManager
        // With a single entry left, back leaves the app by finishing the activity. With zero or
        // several entries the press goes on below.
        if (manager.backStackEntryCount == 1)
        {
            Timber.d("Main Activity Exit")
            MBApplication.mainActivity.finish()
        }
        else
        {
            // The first visible fragment, other than the drawer's switcher page, whose child stack
            // has entries gets one pop, and that ends the press.
            for (k in manager.fragments)
            {
                if (k != null && k.isVisible && k !is SwitcherPageFragment)
                {
                    val kids = k.childFragmentManager
                    if (kids.backStackEntryCount > 0)
                    {
                        kids.popBackStack()
                        return
                    }
                }
            }

            // A fragment that handles back itself decides whether to go on; navigateBack runs only
            // when it invokes the callback.
            val listener = currentFragment as? OnFragmentBackListener
            if (listener != null)
            {
                Timber.d("Invoking On Back Handler...")
                listener.onBack { navigateBack() }
            }
            else
            {
                navigateBack()
            }
        }
    }

    // True whenever the same lookup order as currentFragment finds a fragment.
    @JvmStatic
    @get:JvmName("hasCurrentFragment")
    val hasCurrentFragment: Boolean
        get() = currentFragment != null

    /**
     * Shows the fragment on top of the current screen with the default animation.
     */
    @JvmStatic
    fun present(newFragment: MBFragment?) = showFragment(newFragment)

    /**
     * Opens the link in an external browser. Blank links are ignored.
     */
    @JvmStatic
    fun openUrl(url: String?) = AppUtil.launchBrowser(url)

    /**
     * The current network's own terms, for networks that have them.
     */
    @JvmStatic
    fun showNetworkTermsOfUse() = openUrl(Network.current().externalTermsUrl)

    // Opens the app's terms link from AppConfig in the browser.
    @JvmStatic
    fun showTermsOfUse() = openUrl(AppConfig.getTermsOfUseLink())

    @JvmStatic
    fun showTermsOfService() = openUrl(AppConfig.getTermsOfUseLink())

    /**
     * Opens the purchases screen, where the user sees what is past due and how to settle it. Nothing
     * is paid or granted here.
     */
    @JvmStatic
    fun startBillingPortal() = com.syrino.android.features.payments.PaymentController.launchPurchases { }

    /**
     * Opens the system's per-app language screen for this app. It exists from API 33; below that
     * nothing is shown.
     */
    @JvmStatic
    fun showLanguageSelection(fragment: Fragment)
    {
        // ACTION_APP_LOCALE_SETTINGS exists from API 33 (TIRAMISU), so older devices get no screen
        // at all.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            fragment.startActivity(
                Intent(android.provider.Settings.ACTION_APP_LOCALE_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", AppUtil.getPackageName(), null))
            )
        }
    }

    /**
     * Opens the chat. A conversation that was already cached is refreshed on opening, since its
     * stored state may be stale; a freshly fetched one is shown as it is.
     */
    @JvmStatic
    fun showConversation(conversation: Conversation, isKnownConversation: Boolean) =
        sendNavigationCommand(NavigateToChat(conversation, refreshConversation = isKnownConversation))

    /**
     * Opens the space that the tag names.
     */
    @JvmStatic
    fun showSpace(space: TagData) = sendNavigationCommand(NavigateToSpace(space.id))

    // Builds the gift dialog for the given receiver and sender and shows it at once.
    @JvmStatic
    fun showSendGift(sender: Person, receiver: Person, gamificationSource: GamificationSource?) =
        SendGiftDialog(receiver = receiver, sender = sender, gamificationSource = gamificationSource).show()

    // Closes the drawer and shows the dialog on the activity's fragment manager, tagged by
    // getFragmentTag.
    @JvmStatic
    fun showDialog(dialog: DialogFragment)
    {
        // An inactive activity cannot show a dialog, so the call is queued and retried by
        // resumeCachedActivityUIActions.
        if (!MBApplication.mainActivity.isActive)
        {
            // Shown once the activity is active again
            cachedActivityActions.add(MNAction { showDialog(dialog) })
            return
        }

        if (MBApplication.isMainActivityInitialized) MBApplication.mainActivity.closeDrawer(true)
        dialog.show(MBApplication.mainActivity.supportFragmentManager, getFragmentTag(dialog))
    }

    // Tags the new fragment with a request id and returns that id, so the caller can match the
    // result later; an empty string means no fragment was there to receive it.
    @JvmStatic
    fun showFragmentForResult(newFragment: MBFragment): String
    {
        // Arguments are created when missing so the request id always has a bundle to go into.
        var args = newFragment.arguments
        if (args == null)
        {
            args = Bundle()
            newFragment.arguments = args
        }

        val current = currentFragment
        if (current != null)
        {
            // The !! makes a null id from IdFactory throw instead of launching the fragment.
            val requestId = IdFactory.generate(current)!!
            // The current fragment is prepared before the new one is shown, so it is waiting when
            // the result comes back.
            current.prepareForFragmentResult(requestId)

            args.putString("result_request_id", requestId)
            showFragment(newFragment)
            return requestId
        }
        else
        {
            Timber.e("Failed launching ${newFragment.tag} for result, current Fragment is null!")
            return String.empty()
        }
    }

    // Any open full screen dialog is closed first, so the tab change is seen.
    fun switchToTab(target: MainFragment.TabTarget)
    {
        FullScreenContainerDialog.dismissIfShowing()

        // With the main fragment on screen the tab is switched directly.
        if (isMainFragmentShowing)
        {
            when (target)
            {
                MainFragment.TabTarget.CONVERSATIONS -> mainFragment?.switchToConversationsTab()
                MainFragment.TabTarget.SEARCH -> mainFragment?.switchToSearchTab()
                MainFragment.TabTarget.NOTIFICATION -> mainFragment?.switchToNotificationTab()
                MainFragment.TabTarget.LANRITOR -> mainFragment?.switchToLanritorTab()
                MainFragment.TabTarget.PROFILE -> mainFragment?.switchToProfileTab()
                MainFragment.TabTarget.MAIN_FEED -> mainFragment?.switchToMainTab()
            }
        }
        else
        {
            // Otherwise the MainFragment is searched for in the activity stack, for when it sits
            // under other screens.
            val result = MBApplication.mainActivity.supportFragmentManager
                .findFragmentByClass(MainFragment::class.java)

            if (result == null)
            {
                // No MainFragment in the stack: a new one for the target tab is shown and the rest
                // of the stack is cleared.
                showFragment(MainFragment.create(target), true)
                return
            }

            //result => found old stack
            MBApplication.mainActivity.supportFragmentManager.popBackStack(getFragmentTag(result), 0)

            // After popping back to the existing MainFragment, the matching static flag is set for
            // the target tab; SEARCH and LANRITOR set none.
            when (target)
            {
                MainFragment.TabTarget.CONVERSATIONS -> MainFragment.conversationsContainerNeedsToLoad = true
                MainFragment.TabTarget.SEARCH, MainFragment.TabTarget.LANRITOR -> {}
                MainFragment.TabTarget.NOTIFICATION -> MainFragment.notificationsContainerNeedsToLoad = true
                MainFragment.TabTarget.PROFILE -> MainFragment.profileNeedsToLoad = true
                MainFragment.TabTarget.MAIN_FEED -> MainFragment.mainContainerNeedsToLoad = true
            }
        }
    }

    // Builds the parentTag chain that navigateBack follows. For example, from A (normal) to B
    // (skipOnBack) to C (skipOnBack): B gets A as parent and C copies B's parent, so back from C
    // lands on A.
    fun setFragmentSkipOnBack(fragment: MBFragment, skipOnBack: Boolean)
    {
        Timber.v("Setting ${fragment.fragmentTag} to skipOnBack: $skipOnBack")
        fragment.isSkipOnBack = skipOnBack
        val currentFragment = this.currentFragment
        if (currentFragment == null)
        {
            // No current fragment: the flag is still set, but no parent is recorded.
            Timber.d("Got a null currentFragment in \"setSkipOnBack\":\n${DebugHelper.stackTrace}")
        }
        else if (skipOnBack && !currentFragment.isSkipOnBack)
        {
            // When tabs show under no dialog, the parent is the MainFragment itself, since its tag
            // names the activity stack entry.
            val fragmentTag = if (isMainFragmentShowing && !FullScreenContainerDialog.isShowing())
                mainFragment?.fragmentTag
            else
                currentFragment.fragmentTag

            Timber.v("${fragment.fragmentTag} parent tag: $fragmentTag")
            fragment.parentTag = fragmentTag
        }
        else if (currentFragment.isSkipOnBack)
        {
            Timber.v("${fragment.fragmentTag} parent tag: ${currentFragment.parentTag}")
            fragment.parentTag = currentFragment.parentTag
        }
    }

    /**
     * Shows [fragment] in a bottom tab's own stack, above what the tab shows now.
     */
    fun showChildFragment(
        container: ContainerFragment,
        fragment: MBFragment,
        clearStack: Boolean,
        animation: FragmentAnimation,
        skipOnBack: Boolean)
    {
        // Set before the transaction, so the parent is read from the screen being left.
        setFragmentSkipOnBack(fragment, skipOnBack)
        val manager = container.childFragmentManager
        // clearStack empties only the tab's own child stack; the activity stack is untouched.
        if (clearStack) manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val tag = getFragmentTag(fragment)
        // A skipOnBack screen is left off the back stack (as ShowFragmentAction does), so back never returns to it.
        manager.beginTransaction()
            .replace(R.id.fragment_list_container, fragment, tag)
            .apply { if (!skipOnBack) addToBackStack(tag) }
            .commit()
    }

    /**
     * Pops the screens above the topmost screen of [fragmentClass], which stays. Nothing happens
     * when no such screen is in the stack.
     */
    fun goBackTo(fragmentClass: Class<out Fragment>?)
    {
        // A null class is ignored.
        if (fragmentClass == null) return
        val manager = MBApplication.mainActivity.supportFragmentManager
        // Searched from the top down, so the topmost entry of the class wins; the class has to
        // match exactly, and a subclass does not count.
        for (i in manager.backStackEntryCount - 1 downTo 0)
        {
            val name = manager.getBackStackEntryAt(i).name
            if (manager.findFragmentByTag(name)?.javaClass == fragmentClass)
            {
                // Popping without the inclusive flag keeps the matching entry on top.
                manager.popBackStack(name, 0)
                return
            }
        }
        Timber.d("goBackTo: no ${fragmentClass.simpleName} in the back stack")
    }

    /**
     * The screen that was showing when the current subscription (onboarding) flow began: the one
     * below the topmost onboarding container in the back stack.
     */
    fun getSubscriptionRootClass(): Class<out Fragment>?
    {
        // Finds the topmost onboarding container and returns the class of the entry just below it.
        val manager = MBApplication.mainActivity.supportFragmentManager
        // The loop stops at index 1 so that i - 1 is always a valid entry. For example, with
        // entries Home, Profile, Onboarding (count 3), i = 2 matches and Profile's class comes
        // back.
        for (i in manager.backStackEntryCount - 1 downTo 1)
        {
            if (manager.findFragmentByTag(manager.getBackStackEntryAt(i).name) is ExternalOnboardingContainerFragment)
            {
                return manager.findFragmentByTag(manager.getBackStackEntryAt(i - 1).name)?.javaClass
            }
        }
        return null
    }

    /**
     * Closes the full screen dialog and its whole stack; AS_COMPLETED hands it back a successful
     * result first.
     */
    fun handleScreenCommand(command: ScreenCommand)
    {
        when (command)
        {
            // DISMISS_ALL closes the dialog with no result.
            ScreenCommand.DISMISS_ALL -> FullScreenContainerDialog.dismissIfShowing()
            ScreenCommand.DISMISS_ALL_AS_COMPLETED ->
            {
                // The return intent goes in before the dismissal, because setReturnIntent only
                // writes while the dialog shows.
                setReturnIntent(Intent().putExtra("result_success", true))
                FullScreenContainerDialog.dismissIfShowing()
            }
        }
    }

    // Returns the class of the entry just below the top. For example, with three entries it reads
    // index 1; with fewer than two it returns null.
    fun getPreviousFragmentClass(manager: FragmentManager): Class<out Fragment>?
    {
        if (manager.backStackEntryCount < 2) return null

        val previous = manager.findFragmentByTag(
            manager.getBackStackEntryAt(manager.backStackEntryCount - 2).name
        )
        return previous?.javaClass
    }

    val subscriptionHandler: SubscriptionHandler
        // The main activity serves as the subscription handler.
        @JvmName("subscriptionHandlerValue") get() = MBApplication.mainActivity

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    fun hasMainFragmentUIActions(): Boolean
    {
        return pendingActions.isNotEmpty()
    }

    // Removes every added fragment and every fragment named by a back stack entry, each in its own
    // commit. The back stack entries themselves are not popped here.
    fun initialize(fragmentManager: FragmentManager)
    {
        for(fragment in fragmentManager.fragments)
        {
            if (fragment != null)
            {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }

        for(i in 0 until fragmentManager.backStackEntryCount)
        {
            val fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).name)
            if (fragment != null)
            {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    val isMainFragmentShowing: Boolean
        // True only when a main fragment is registered and its view is available.
        @JvmName("isMainFragmentShowingValue") get() = mainFragment?.isViewAvailable() == true

    @JvmStatic
    fun isMainFragmentShowing(): Boolean = isMainFragmentShowing

    fun <T : MBFragment?> isShowingFragment(classDef: Class<T>): Boolean
    {
        // Compares exact classes against currentFragment, so a subclass or a null current fragment
        // gives false.
        return currentFragment?.javaClass == classDef
    }

    // Shows the Lanritor tab through switchToTab.
    fun popToLanritorFragment()
    {
        switchToTab(MainFragment.TabTarget.LANRITOR)
    }

    // Shows the conversations tab through switchToTab.
    fun popToConversationListFragment()
    {
        switchToTab(MainFragment.TabTarget.CONVERSATIONS)
    }

    // Shows the notifications tab through switchToTab.
    fun popToNotificationsFragment()
    {
        switchToTab(MainFragment.TabTarget.NOTIFICATION)
    }

    // Shows the profile tab through switchToTab.
    fun popToProfileFragment()
    {
        switchToTab(MainFragment.TabTarget.PROFILE)
    }

    // Called by the main fragment so the tab lookups and isMainFragmentShowing can reach it.
    fun registerMainFragment(mainFragment: MainFragment)
    {
        this.mainFragment = mainFragment
    }

    // Runs onNext at once when the target has no screen context, when there is no activity, or
    // when the activity already has that context. Otherwise the activity finishes and onNext waits
    // in pendingActions.
    fun resolveScreenContext(targetFragment: MBFragment, onNext: MNAction)
    {
        val mainActivity = MBApplication.mainActivity

        if (targetFragment.screenContext == ScreenContext.NONE ||
            mainActivity.isNull() || targetFragment.screenContext == mainActivity.getScreenContext())
        {
            // A screen that disables picture in picture closes any open PiP window before it
            // opens.
            if (targetFragment.isPipDisabled())
            {
                MBApplication.eventBus.send(PipWindowForceCloseEvent(), MBApplication.scope)
            }
            onNext.run()
            return
        }

        // A PiP-capable activity goes into picture in picture before finishing, and onNext is
        // queued only once that callback runs.
        val basePipActivityCandidate = MBApplication.mainActivity
        if (basePipActivityCandidate is BasePipActivity && !targetFragment.isPipDisabled())
        {
            basePipActivityCandidate.enterPipMode {
                basePipActivityCandidate.finish()
                pendingActions.add(onNext)
            }
            return
        }

        // Without PiP the activity finishes at once and onNext waits in the queue.
        basePipActivityCandidate.finish()
        (pendingActions).add(onNext)
    }

    fun resumeCachedActivityUIActions()
    {
        // Actions run in the order they were queued, then the list is emptied.
        cachedActivityActions.forEach { it.run() }
        cachedActivityActions.clear()
    }

    fun resumeCachedMainFragmentUIActions()
    {
        // Deferred navigation runs in the order it was queued, then the list is emptied.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    /**
     * Important: This has to occur BEFORE the fragment finishes
     *
     * Example:
     *          //Needs to be called
     *          FragmentNavigator.setReturnIntent(intent)
     *
     *          //Fragment is closed with any of these methods
     *          mainActivity.performSystemBack()
     *          FragmentNavigator.handleBackPressed()
     *          FragmentNavigator.navigateBack()
     *          popFragment()
     */
    fun setReturnIntent(intent: Intent)
    {
        // Only an open full screen dialog keeps the intent; with no dialog showing, the intent is
        // dropped.
        if (FullScreenContainerDialog.isShowing()) FullScreenContainerDialog.instance?.returnIntent = intent
    }

    fun unregisterMainFragment()
    {
        // After this, isMainFragmentShowing is false and the tab lookups return null.
        mainFragment = null
    }
    //endregion
}
