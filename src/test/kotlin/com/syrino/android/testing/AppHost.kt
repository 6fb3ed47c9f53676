package com.syrino.android.testing

import android.content.ComponentName
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.models.utils.SharedPrefUtil
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * What the device and the server do around the app in a test: a local server (through the SERVER_BASE_URL
 * setting) that answers from [routes] and records each request, the manifest's content providers and the
 * bound Firebase sessions service that Robolectric leaves to the test, and a crash handler like the
 * device's, so an uncaught exception fails the test.
 */
object AppHost
{
    /**
     * Path prefix to the JSON body answered (the first that matches); anything else gets `{}`. A key may name query
     * parameters that the request must hold too (`path?page=2`).
     */
    val routes: MutableMap<String, String> = Collections.synchronizedMap(linkedMapOf())
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    lateinit var activity: MainActivity
    private var window: android.view.Window? = null
    private val uncaught: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher()
            {
                override fun dispatch(request: RecordedRequest): MockResponse
                {
                    if (request.path.orEmpty().startsWith("/app/")) return MockResponse().withWebSocketUpgrade(pusher)
                    requests.add(request)
                    val path = request.path.orEmpty().substringBefore('?').trimStart('/')
                    val query = request.path.orEmpty().substringAfter('?', "").split('&')
                    val body = synchronized(routes) { routes.entries.firstOrNull {
                        path.startsWith(it.key.substringBefore('?')) && query.containsAll(it.key.substringAfter('?', "").split('&') - "")
                    }?.value }
                    return MockResponse().setBody(body ?: "{}").setHeader("Content-Type", "application/json")
                }
            }
            start()
            System.setProperty("syrino.SERVER_BASE_URL", url("/").toString())
            System.setProperty("syrino.PUSHER_HOST", hostName)
            System.setProperty("syrino.PUSHER_WS_PORT", port.toString())
        }
    }

    /** The realtime (Pusher protocol) side of the server: it hands out a socket id and accepts every subscription. */
    private val pusher = object : okhttp3.WebSocketListener()
    {
        override fun onOpen(webSocket: okhttp3.WebSocket, response: okhttp3.Response)
        {
            webSocket.send("""{"event":"pusher:connection_established","data":"{\"socket_id\":\"1.1\",\"activity_timeout\":120}"}""")
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, text: String)
        {
            val message = com.google.gson.JsonParser.parseString(text).asJsonObject
            val channel = message.getAsJsonObject("data")?.get("channel")?.asString
            when (message.get("event")?.asString)
            {
                "pusher:ping" -> webSocket.send("""{"event":"pusher:pong","data":"{}"}""")
                "pusher:subscribe" -> webSocket.send("""{"event":"pusher_internal:subscription_succeeded","channel":"$channel","data":"{}"}""")
            }
        }
    }

    /** A `default_pusher_config` value for the configuration route that points the app's realtime client at this server (its Pusher side above). */
    fun pusherConfig(): String = """{"key":"test-key","host":"${server.hostName}","ws_port":${server.port},"force_tls":false}"""

    /** Starts the app the way the launcher does and returns its MainActivity, with the looper idle. */
    fun launch(): MainActivity
    {
        server.url("/")
        requests.clear()
        uncaught.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val sessions = ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<android.app.Service>).create().get()
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(sessions, service.onBind(Intent()))
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "com.syrino.android.firebaseinitprovider")
        Robolectric.setupContentProvider(
            com.facebook.internal.FacebookInitProvider::class.java, "com.syrino.android.FacebookInitProvider")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        window = activity.window
        idle()
        return activity
    }

    const val NETWORK_ID = 7L
    const val USER_ID = 42L
    const val NETWORK = """{"id":7,"name":"Test Community","subdomain":"test"}"""
    /** The community with its home feed tab (what the main tab opens). */
    const val NETWORK_WITH_FEED = """{"id":7,"name":"Test Community","subdomain":"test","navigation_tabs":[{"id":70,"feature":"feed","position":0}]}"""
    const val USER = """{"id":42,"name":"Ada Member","email":"ada@example.com","has_network_membership":true,"is_member":true}"""

    /**
     * Starts the app of a member who signed in before (a kept user token for the community), and waits until the
     * app's core (the bottom tabs) shows. [network] is the community's JSON (e.g. with its navigation tabs);
     * [otherNetworks] are further communities the configuration lists.
     */
    fun launchSignedIn(network: String = NETWORK, vararg otherNetworks: String): MainActivity
    {
        routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        routes["api/v1/configuration"] = """{"networks":[${(listOf(network) + otherNetworks).joinToString(",")}],"intercom_app_id":"tst0app1","intercom_api_key":"android_sdk-0123456789abcdef0123456789abcdef01234567"}"""
        routes["api/v1/networks/$NETWORK_ID/network_detail"] = network
        routes["api/v1/networks/$NETWORK_ID/user"] = USER
        routes["api/v1/networks/$NETWORK_ID/current_user"] = USER
        SharedPrefUtil.putString("pref_user_token_v2", """{"$NETWORK_ID":"user-token"}""")
        val activity = launch()
        idleUntil("the app core") { com.syrino.android.app.managers.App.currentState == com.syrino.android.data.constants.AppState.NORMAL }
        return activity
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

    /** Clicks the Compose node whose own text or content description is [label], as a tap would. */
    fun clickText(activity: android.app.Activity, label: String)
    {
        val node = composeNodes(activity).firstOrNull { n ->
            val texts = n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
                n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { null }.orEmpty()
            label in texts && androidx.compose.ui.semantics.SemanticsActions.OnClick in n.config
        } ?: throw AssertionError("no clickable \"$label\" among ${composeTexts(activity)}")
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The texts shown under [view]: TextViews' texts and the texts of the Compose content they host. */
    fun texts(view: android.view.View): List<String> =
        ((view as? androidx.compose.ui.node.RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
            ?.flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            ?: listOfNotNull((view as? android.widget.TextView)?.text?.toString())) +
            ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Clicks what shows [label] under [view] (as its text, content description or Compose test tag), the way a tap does:
     * the Compose node that holds it (or its first clickable part), or the View itself. Fails when nothing clickable shows it.
     */
    fun click(view: android.view.View, label: String)
    {
        fun labels(config: androidx.compose.ui.semantics.SemanticsConfiguration) =
            config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
                config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty() +
                listOfNotNull(config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.TestTag))
        fun clickable(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            if (androidx.compose.ui.semantics.SemanticsActions.OnClick in node.config) node
            else node.children.firstNotNullOfOrNull { clickable(it) }
        fun find(v: android.view.View): (() -> Unit)? = when
        {
            v is androidx.compose.ui.node.RootForTest && v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .any { label in labels(it.config) && clickable(it) != null } ->
                v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).last { label in labels(it.config) && clickable(it) != null }
                    .let { node -> { clickable(node)!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke(); Unit } }
            v.isShown && (v.contentDescription?.toString() == label || (v as? android.widget.TextView)?.text?.toString() == label) ->
                { -> v.performClick(); Unit }
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(view) ?: throw AssertionError("nothing clickable shows '$label' among ${texts(view)}")).invoke()
        idle()
    }

    /** Types [text] into the Compose text field labelled [label] (its hint or placeholder), as the keyboard would. */
    fun typeText(activity: android.app.Activity, label: String, text: String)
    {
        val field = composeNodes(activity).firstOrNull { n ->
            androidx.compose.ui.semantics.SemanticsActions.SetText in n.config &&
                label in n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        } ?: throw AssertionError("no text field \"$label\" among ${composeTexts(activity)}")
        field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }
    /** The window view of the dialog now shown over [activity] (the last shown DialogFragment). */
    fun dialogView(activity: androidx.fragment.app.FragmentActivity): android.view.View =
        fragments(activity.supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView ?: throw AssertionError("no dialog shows")

    /** Runs the main looper (and waits for background work) until [done] holds, or fails after [seconds]. */
    fun idleUntil(what: String, seconds: Int = 60, done: () -> Boolean)
    {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done())
        {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what; requests: ${paths()}")
            // The clock moves on as well, so the screens' enter animations end and they become visible.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /** Runs what the main looper has due, letting [millis] of the app's clock pass (for delayed posts and animations). */
    fun idle(millis: Long = 100)
    {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        // The host draws no frames by itself; Compose lays out the views it hosts (AndroidView) only when drawn
        window?.decorView?.takeIf { it.width > 0 && it.height > 0 }?.let { view ->
            view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (uncaught.isNotEmpty()) throw AssertionError("uncaught exception in the app", uncaught.first())
    }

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

    /** Taps (runs the click action of) the first clickable node at or under the Compose node tagged [tag]. */
    fun clickTag(root: android.view.View, tag: String)
    {
        val tagged = composeNodes(root).firstOrNull {
            it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == tag
        } ?: throw AssertionError("no Compose node tagged $tag")
        val clickable = tree(tagged).first { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
        clickable.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps [view] as a user would, after a pause longer than the app's double-tap guard (SingleClickListener). */
    fun tap(view: android.view.View)
    {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.performClick()
        idle()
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

    /**
     * Taps what shows [text] under [root] once it shows: the nearest clickable view around a shown TextView, else the
     * innermost clickable Compose node holding the text.
     */
    fun clickText(root: android.view.View, text: String)
    {
        fun composeTarget() = composeNodes(root).lastOrNull { n ->
            androidx.compose.ui.semantics.SemanticsActions.OnClick in n.config && tree(n).any { c ->
                c.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().any { it.text == text }
            }
        }
        idleUntil("\"$text\" to show") { textViews(root).any { it.text.toString() == text } || composeTarget() != null }
        var target: android.view.View? = textViews(root).firstOrNull { it.text.toString() == text }
        while (target != null && !target.isClickable) target = target.parent as? android.view.View
        if (target != null) target.performClick()
        else composeTarget()!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun paths(): List<String> = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }

    /** The fragments on screen, parents before their children. */
    fun shown(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.filter { it.isVisible }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /** The shown views of type [T] under [root] (the whole window by default), in layout order. */
    inline fun <reified T : View> views(root: View = activity.window.decorView): List<T> = views(root, T::class.java)

    fun <T : View> views(root: View, type: Class<T>): List<T> = when
    {
        !root.isShown -> emptyList()
        root is ViewGroup -> listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) + (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root))
    }

    /** Taps the [nth] shown text [text] (through its nearest clickable parent that reacts), as the user would. */
    fun tap(text: String, nth: Int = 0)
    {
        // A user's taps come at least a second apart (the app's single-click guard drops a tap within 500 ms of the last).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val target = views<TextView>().filter { it.text.toString() == text }.mapNotNull { label ->
            generateSequence<View>(label) { it.parent as? View }.firstOrNull { it.isClickable }?.takeIf { it.hasOnClickListeners() }
        }.getOrNull(nth) ?: throw AssertionError("no \"$text\" to tap on screen")
        target.performClick()
        idle()
    }
}
