package com.syrino.android.testing

import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MainActivity
import device.Device
import okhttp3.mockwebserver.RecordedRequest

/**
 * What the device and the server do around the app in a test: the device stand-in ([device.Device]) starts the app
 * against the backend stand-in ([server.BackendServer]), which answers from [routes] and records each request; an
 * uncaught exception fails the test, as the device's crash handler would stop the app.
 */
object AppHost
{
    /**
     * Path prefix to the JSON body answered (the first that matches); anything else gets `{}`. A key may name query
     * parameters that the request must hold too (`path?page=2`).
     */
    val routes: MutableMap<String, String> get() = Device.server.routes
    val requests: MutableList<RecordedRequest> get() = Device.server.requests
    lateinit var activity: MainActivity

    /** A `default_pusher_config` value for the configuration route that points the app's realtime client at this server (its Pusher side). */
    fun pusherConfig(): String = Device.server.start().pusherConfig()

    /** Starts the app the way the launcher does and returns its MainActivity, with the looper idle. */
    fun launch(): MainActivity
    {
        activity = Device.launch()
        return activity
    }

    /** A link opened on the device reaches the running app: the VIEW intent pauses the activity, is handed to it, and it resumes. */
    fun openLink(url: String) = Device.openLink(url)

    const val NETWORK_ID = 7L
    const val USER_ID = 42L
    const val NETWORK = """{"id":7,"name":"Test Community","subdomain":"test"}"""
    /** The community with its home feed tab (what the main tab opens). */
    const val NETWORK_WITH_FEED = """{"id":7,"name":"Test Community","subdomain":"test","navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
    const val USER = """{"id":42,"name":"Ada Member","email":"ada@example.com","has_network_membership":true,"is_member":true}"""

    /**
     * Starts the app of a member who signed in before (a kept user token for the community), and waits until the
     * app's core (the bottom tabs) shows. [network] is the community's JSON (e.g. with its navigation tabs);
     * [otherNetworks] are further communities the configuration lists; [detail] is the community's own answer (network_detail),
     * which carries what the configuration's short entry doesn't (its enabled features, ...).
     */
    fun launchSignedIn(network: String = NETWORK, vararg otherNetworks: String, user: String = USER, detail: String = network, realtime: Boolean = false): MainActivity
    {
        routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        // With [realtime], the configuration points the realtime client at the stand-in
        val pusher = if (realtime) ""","default_pusher_config":${pusherConfig()}""" else ""
        routes["api/v1/configuration"] = """{"networks":[${(listOf(network) + otherNetworks).joinToString(",")}]$pusher,"intercom_app_id":"tst0app1","intercom_api_key":"android_sdk-0123456789abcdef0123456789abcdef01234567"}"""
        routes["api/v1/networks/$NETWORK_ID/network_detail"] = detail
        routes["api/v1/networks/$NETWORK_ID/user"] = user
        routes["api/v1/networks/$NETWORK_ID/current_user"] = user
        Device.keepSignIn(NETWORK_ID)
        val activity = launch()
        idleUntil("the app core") { com.syrino.android.app.managers.App.currentState == com.syrino.android.data.constants.AppState.NORMAL }
        return activity
    }

    /** Starts signed in on the community's feed ([network] with its feed tab) and opens its spaces drawer as a member does: back on the feed. */
    fun openDrawer(network: String = NETWORK_WITH_FEED, user: String = USER, detail: String = network)
    {
        launchSignedIn(network, user = user, detail = detail)
        idleUntil("the feed") { shown().any { it is com.syrino.android.features.feed.screens.GlobalFeedFragment } }
        Device.back()
        idleUntil("the spaces drawer") { shown().any { it is com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment } }
    }

    /** The fragments now added, depth first (child fragments after their parent). */
    fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    /** The Compose semantics nodes now on screen (the activity's window, then shown dialogs), depth first. */
    fun composeNodes(activity: android.app.Activity): List<androidx.compose.ui.semantics.SemanticsNode> =
        (listOf(activity.window) + org.robolectric.shadows.ShadowDialog.getShownDialogs().mapNotNull { it.window })
            .flatMap { composeNodes(it.decorView) }

    /** The texts and content descriptions of the Compose nodes now on screen. */
    fun composeTexts(activity: android.app.Activity): List<String> = composeNodes(activity).flatMap {
        it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } +
            it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { null }.orEmpty()
    }

    /** The texts shown under [view]: TextViews' texts and the texts of the Compose content they host. */
    fun texts(view: android.view.View): List<String> =
        ((view as? androidx.compose.ui.node.RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
            ?.flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            ?: listOfNotNull((view as? android.widget.TextView)?.text?.toString())) +
            ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    /** The window view of the dialog now shown over [activity] (the last shown DialogFragment). */
    fun dialogView(activity: androidx.fragment.app.FragmentActivity): android.view.View =
        fragments(activity.supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView ?: throw AssertionError("no dialog shows")

    /** Runs the main looper (and waits for background work) until [done] holds, or fails after [seconds]. */
    fun idleUntil(what: String, seconds: Int = 60, done: () -> Boolean) = Device.idleUntil(what, seconds, done)

    /** Runs what the main looper has due, letting [millis] of the app's clock pass (for delayed posts and animations). */
    fun idle(millis: Long = 100) = Device.idle(millis)

    /** The Compose semantics nodes (merged) of every Compose host under [root], depth first. */
    fun composeNodes(root: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode>
    {
        val own = (root as? androidx.compose.ui.platform.ViewRootForTest)?.let { tree(it.semanticsOwner.rootSemanticsNode) }.orEmpty()
        return own + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeNodes(g.getChildAt(it)) } }).orEmpty()
    }

    private fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
        listOf(n) + n.children.flatMap { tree(it) }

    /** The texts that Compose shows under [root]. */
    fun composeTexts(root: android.view.View): List<String> = composeNodes(root).flatMap { node ->
        node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text }
    }

    /** Runs the looper until a resumed fragment of type [T] is in the activity's fragment tree, and returns it. */
    inline fun <reified T : Fragment> currentFragment(activity: FragmentActivity): T
    {
        var found: T? = null
        idleUntil(T::class.java.simpleName) { found = findFragment(activity.supportFragmentManager, T::class.java); found != null }
        return found!!
    }

    fun <T> findFragment(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it) && it.isResumed) type.cast(it) else if (it.isAdded) findFragment(it.childFragmentManager, type) else null
    }

    /** The shown TextViews under [root], depth first. */
    fun textViews(root: android.view.View): List<android.widget.TextView> = views(root, android.widget.TextView::class.java)

    fun paths(): List<String> = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }

    /** The fragments on screen, parents before their children. */
    fun shown(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.filter { it.isVisible }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /** The shown views of type [T] under [root] (every shown window by default: the popup dialog's too), in layout order. */
    inline fun <reified T : View> views(root: View? = null): List<T> = (root?.let { listOf(it) } ?: Device.windows()).flatMap { views(it, T::class.java) }

    /** The window on top: the popup dialog's where one shows, else the activity's. */
    fun top(): View = Device.windows().last()

    fun <T : View> views(root: View, type: Class<T>): List<T> = Device.views(root, type)
}
