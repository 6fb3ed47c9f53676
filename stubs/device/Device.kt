package device

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.services.MNFCMListenerService
import com.syrino.android.models.utils.SharedPrefUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import java.time.Duration
import java.util.Collections

/**
 * Stand-in for the device that the app runs on (Robolectric plays the Android system): it starts the real
 * MBApplication and the launcher MainActivity against the backend stand-in ([server]), hands the app what a device
 * hands it (the manifest's content providers, the bound Firebase sessions service, an accelerometer, links as VIEW
 * intents, push messages, answers to permission requests, the activities the app starts) and does what a member does
 * on its screen (tap, long-press, type, back), reporting what shows: texts and PNGs of each window.
 * An uncaught exception in the app fails the run, as the device's crash handler would stop the app.
 */
object Device
{
    val server = BackendServer()
    private val uncaught: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /** The request codes of the app's activities that it started for a result. */
    private val resultCodes = HashMap<Activity, Int>()
    private var toasts = 0
    /** The intents of activities outside the app that it started (a share chooser, a store page), in order. */
    val outsideIntents = mutableListOf<Intent>()
    /** The pages that the app's WebViews loaded (see [WebViewPages]). */
    val pages: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val PLAY_SERVICES = listOf("com.google.android.location.internal.GoogleLocationManagerService.START",
        "com.google.android.gms.measurement.START", "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE",
        "com.google.android.gms.common.service.START", "com.google.android.gms.common.telemetry.service.START",
        "com.google.android.gms.signin.service.START", "com.google.android.gms.auth.api.signin.service.START",
        "com.google.android.gms.ads.identifier.service.START", "com.google.android.gms.usagereporting.service.START")

    /** The activity on top (the one the member sees). */
    val activity: Activity get() = stack.last().get()

    /** Keeps a member's sign-in for [networkId], as the app keeps it after signing in. */
    fun keepSignIn(networkId: Long, token: String = "user-token")
    {
        SharedPrefUtil.putString("pref_user_token_v2", """{"$networkId":"$token"}""")
    }

    /** Starts the app the way the launcher does and returns its MainActivity, with the looper idle. */
    fun launch(): MainActivity
    {
        server.start()
        server.requests.clear()
        uncaught.clear()
        stack.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val application = RuntimeEnvironment.getApplication()
        val sessions = ComponentName(application, "com.google.firebase.sessions.SessionLifecycleService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<Service>).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent()))
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "com.syrino.android.firebaseinitprovider")
        Robolectric.setupContentProvider(
            com.facebook.internal.FacebookInitProvider::class.java, "com.syrino.android.FacebookInitProvider")
        // Play services are present, but none of their services answers here: a client that binds one is told it can't
        PLAY_SERVICES.forEach { shadowOf(application).declareActionUnbindable(it) }
        // The phone's document picker, which answers the app's requests for a file to open (see [pick])
        val picker = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        shadowOf(application.packageManager).addActivityIfNotPresent(picker)
        shadowOf(application.packageManager).addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("*/*")
        })
        val sensors = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
        {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application, MainActivity::class.java))
        stack.add(controller)
        controller.setup()
        idle()
        return controller.get()
    }

    /** A link that reaches the running app as on a device: the VIEW intent pauses the activity, is handed to it, and it resumes. */
    fun openLink(url: String)
    {
        val controller = stack.first()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        while (stack.size > 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
        controller.pause()
        controller.newIntent(intent)
        controller.resume()
        idle()
    }

    /** The back key, handed to the window on top (a dialog or the activity). */
    fun back()
    {
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        if (dialog != null) dialog.onBackPressed() else (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Shakes the device: the accelerometer reports a strong push. */
    fun shake()
    {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val g = SensorManager.GRAVITY_EARTH
        val event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(3 * g, 3 * g, g)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        idle()
    }

    /** A push message with [data] arrives (Firebase Cloud Messaging hands it to the app's messaging service). */
    fun push(data: Map<String, String>)
    {
        val service = Robolectric.buildService(MNFCMListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        idle()
    }

    /** The realtime server sends [event] with [data] on [channel], once the app has subscribed to it. */
    fun event(channel: String, event: String, data: String)
    {
        idleUntil("the app to subscribe to $channel") { server.subscribed(channel) }
        if (!server.sendEvent(channel, event, data)) throw AssertionError("the app left $channel")
        // The event arrives on the realtime client's thread, which hands it on to the app
        repeat(10) { Thread.sleep(50); idle() }
    }

    /**
     * The page that a WebView on the screen shows calls the app's JavaScript interface [name] (its [method], with [argument]),
     * as the page's own script does on a tap: the stand-in's WebView runs no script. The call comes on another thread than
     * the main one, as a WebView's calls do.
     */
    fun pageCalls(name: String, method: String, argument: String)
    {
        val page = windows().flatMap { views(it, WebView::class.java) }.lastOrNull { it.isShown && shadowOf(it).getJavascriptInterface(name) != null }
            ?: throw AssertionError("no page on the screen has the interface $name")
        val bridge = shadowOf(page).getJavascriptInterface(name)
        val call = bridge.javaClass.methods.singleOrNull { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?: throw AssertionError("$name has no $method for pages")
        var failed: Throwable? = null
        Thread { try { call.invoke(bridge, argument) } catch (e: java.lang.reflect.InvocationTargetException) { failed = e.targetException } }.apply { start(); join() }
        failed?.let { uncaught.add(it) }
        idle()
    }

    /** The member answers the last permission request that the app made. */
    fun answerPermission(grant: Boolean)
    {
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission was asked for")
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    /** The picker that the app last started for a result (a gallery, the camera, a file chooser) answers with the file at [path]. */
    fun pick(path: String)
    {
        val shadow = shadowOf(activity)
        // The shadow hands the requests back newest first; permission requests come among them: the picker is the first other one
        val request = generateSequence { shadow.nextStartedActivityForResult }
            .filter { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.firstOrNull()
            ?: throw AssertionError("the app started no picker")
        val file = File(path)
        // The device knows the file's type by its extension, as a device's MimeTypeMap does
        val types = MimeTypeMap.getSingleton()
        if (!types.hasExtension(file.extension))
        {
            URLConnection.guessContentTypeFromName(file.name)?.let { shadowOf(types).addExtensionMimeTypeMapping(file.extension, it) }
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** Runs what the main looper has due, letting [millis] of the app's clock pass, and starts the activities the app asked for. */
    fun idle(millis: Long = 100)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // The host draws no frames by itself; Compose lays out the views it hosts (AndroidView) only when drawn
        windows().forEach { view ->
            if (view.width > 0 && view.height > 0) view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        followActivities()
        if (uncaught.isNotEmpty()) throw AssertionError("uncaught exception in the app", uncaught.first())
    }

    /** Runs the main looper (and waits for background work) until [done] holds, or fails after [seconds]. */
    fun idleUntil(what: String, seconds: Int = 60, done: () -> Boolean)
    {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done())
        {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what; requests: ${server.describe(0)}")
            // The clock moves on as well, so the screens' enter animations end and they become visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /** Activities of the app that it started are created and shown; finished ones close and uncover the one below. */
    private fun followActivities()
    {
        while (stack.size > 1 && stack.last().get().isFinishing)
        {
            val finished = stack.removeAt(stack.size - 1).pause().stop().destroy().get()
            // One started for a result hands the result that it set to the activity below, before that one resumes (one that
            // set none, as Facebook's login when a test answers for Facebook, hands on nothing)
            resultCodes.remove(finished)?.takeIf { shadowOf(finished).resultIntent != null }?.let { code ->
                shadowOf(stack.last().get()).callOnActivityResult(code, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
            }
            stack.last().resume()
        }
        val application = shadowOf(RuntimeEnvironment.getApplication())
        while (true)
        {
            val intent = application.nextStartedActivity ?: break
            val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS)
            {
                println("(the app asks for permissions: ${intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList()})")
                continue
            }
            if (info == null || info.packageName != RuntimeEnvironment.getApplication().packageName)
            {
                val text = (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent).getStringExtra(Intent.EXTRA_TEXT)
                println("(the app started an activity outside it: $intent${text?.let { ", text: $it" } ?: ""})")
                outsideIntents += intent
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<Activity>
            if (type == MainActivity::class.java)
            {
                stack.first().newIntent(intent)
                continue
            }
            val forResult = shadowOf(stack.last().get()).peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(intent) }
            stack.last().pause()
            stack.add(Robolectric.buildActivity(type, intent).setup())
            forResult?.let { resultCodes[stack.last().get()] = it.requestCode }
        }
    }

    /** The windows now shown, bottom first: the top activity's, then its dialogs and popups. */
    fun windows(): List<View>
    {
        if (stack.isEmpty()) return emptyList()
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val activities = stack.map { it.get().window.decorView }
        return listOf(activity.window.decorView) + synchronized(instance) { views.toList() }.filter { it !in activities && it.isShown }
    }

    /** What a view or Compose node shows: its texts, content description, hint or id name. */
    private fun labels(view: View): List<String> = listOfNotNull(
        (view as? TextView)?.text?.toString(), view.contentDescription?.toString(), (view as? TextView)?.hint?.toString(),
        view.id.takeIf { it != View.NO_ID }?.let { runCatching { view.resources.getResourceEntryName(it) }.getOrNull() })

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag), node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Something on screen that shows a label: a View, or a Compose node (merged, as a member sees it). */
    private class Target(val view: View?, val node: SemanticsNode?)

    /**
     * Everything that shows [label] on the screen, as a finger could reach it (not hidden, nor moved off the screen or
     * clipped away, as a pager's other pages are), in the windows' order (top window first) and then screen order.
     */
    private fun find(label: String): List<Target>
    {
        fun walk(v: View): List<Target>
        {
            if (!v.isShown) return emptyList()
            val own = if (v is ViewRootForTest)
                v.semanticsOwner.rootSemanticsNode.let { tree(it) }.filter { label in labels(it) && onScreen(it, v.rootView) }.map { Target(null, it) }
            else if (label in labels(v) && v.getGlobalVisibleRect(Rect())) listOf(Target(v, null)) else emptyList()
            return own + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        }
        return windows().reversed().flatMap { walk(it) }
    }

    /** Whether [node] shows within its window [root] (its bounds, clipped by its parents, meet the window's). */
    private fun onScreen(node: SemanticsNode, root: View): Boolean = node.boundsInWindow.let {
        it.width > 0 && it.height > 0 && it.right > 0 && it.bottom > 0 && it.left < root.width && it.top < root.height
    }

    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

    private fun ancestors(node: SemanticsNode): Sequence<SemanticsNode> = generateSequence(node) { it.parent }

    /** Taps (or long-presses) the [nth] thing on screen that shows [label]. */
    fun tap(label: String, nth: Int = 0, long: Boolean = false)
    {
        // A member's taps come at least a second apart (the app's single-click guard drops a tap within 500 ms of the last).
        idle(1000)
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        fun targets() = find(label).mapNotNull { target ->
            target.view?.let { v ->
                // A disabled view takes the tap and does nothing with it
                generateSequence(v) { it.parent as? View }.firstOrNull { if (long) it.isLongClickable else it.isClickable }?.takeIf { it.isEnabled }
                    ?.let { clickable -> { if (long) clickable.performLongClick() else clickable.performClick(); Unit } }
            } ?: target.node?.let { n ->
                (ancestors(n).firstOrNull { action in it.config } ?: tree(n).firstOrNull { action in it.config })
                    ?.takeIf { SemanticsProperties.Disabled !in it.config }
                    ?.let { clickable -> { clickable.config[action].action?.invoke(); Unit } }
            }
        }
        // What is still coming onto the screen (a screen sliding in) is waited for a moment, as a member waits to see it
        var targets = targets()
        if (targets.size <= nth) runCatching { idleUntil("\"$label\" to show", 5) { targets = targets(); targets.size > nth } }
        (targets.getOrNull(nth) ?: throw AssertionError("nothing to ${if (long) "long-press" else "tap"} shows \"$label\"")).invoke()
        idle()
    }

    /**
     * Types [text] into the [nth] field that [field] names (its hint, label or id) and presses its keyboard action; an
     * empty [text] clears the field.
     */
    fun type(field: String, text: String, nth: Int = 0)
    {
        idle(1000)
        val target = find(field).mapNotNull { t ->
            // The field itself, or the first field of the nearest group around the label that holds one
            t.view?.let { v -> v as? EditText
                ?: generateSequence(v.parent as? ViewGroup) { it.parent as? ViewGroup }.firstNotNullOfOrNull { views(it, EditText::class.java).firstOrNull() } }
                ?.takeIf { it.isEnabled }?.let { Target(it, null) }
                ?: t.node?.let { n -> (ancestors(n).firstOrNull { SemanticsActions.SetText in it.config }
                    ?: ancestors(n).firstNotNullOfOrNull { a -> tree(a).firstOrNull { SemanticsActions.SetText in it.config } })
                    ?.takeIf { SemanticsProperties.Disabled !in it.config }?.let { Target(null, it) } }
        }.getOrNull(nth) ?: throw AssertionError("no field shows \"$field\"")
        val edit = target.view as? EditText
        if (edit != null)
        {
            edit.requestFocus()
            // Typed over the text with the cursor at its end, so the field's watchers see the cursor after the text
            edit.setSelection(edit.text.length)
            edit.text.replace(0, edit.text.length, text)
            if (edit.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE == 0)
            {
                val own = edit.imeOptions and EditorInfo.IME_MASK_ACTION
                val next = edit.focusSearch(View.FOCUS_FORWARD) is EditText
                edit.onEditorAction(if (own != EditorInfo.IME_ACTION_UNSPECIFIED) own else if (next) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE)
            }
        }
        else
        {
            val node = target.node!!
            node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
            idle()
            node.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
        }
        idle()
    }

    /** Something on screen that scrolls, by the [area] it shows, and how it moves on by about a screenful in one direction. */
    private class Scroller(val area: Float, val move: () -> Unit)

    /**
     * What scrolls on in the top window: views and Compose nodes that show and can still go on [forward] (down, or to the
     * next page when [horizontal]); pagers turn a page.
     */
    private fun scrollers(horizontal: Boolean, forward: Boolean): List<Scroller>
    {
        val step = if (forward) 1 else -1
        val root = windows().last()
        val own = views(root, View::class.java).filter { v ->
            v.getGlobalVisibleRect(Rect()) && if (horizontal) v.canScrollHorizontally(step) else v.canScrollVertically(step)
        }.map { v ->
            Scroller(v.width.toFloat() * v.height) {
                when
                {
                    v is androidx.viewpager.widget.ViewPager -> v.currentItem += step
                    v.parent is androidx.viewpager2.widget.ViewPager2 -> (v.parent as androidx.viewpager2.widget.ViewPager2).currentItem += step
                    v is android.widget.AbsListView -> v.scrollListBy(step * v.height * 3 / 4)
                    horizontal -> v.scrollBy(step * v.width, 0)
                    else -> v.scrollBy(0, step * v.height * 3 / 4)
                }
            }
        }
        val nodes = views(root, View::class.java).filterIsInstance<ViewRootForTest>().flatMap { host ->
            tree(host.semanticsOwner.rootSemanticsNode).filter { n ->
                val range = n.config.getOrNull(if (horizontal) SemanticsProperties.HorizontalScrollAxisRange else SemanticsProperties.VerticalScrollAxisRange)
                range != null && SemanticsActions.ScrollBy in n.config && onScreen(n, root) &&
                    if (forward != (range.reverseScrolling)) range.value() < range.maxValue() else range.value() > 0
            }.map { n ->
                val size = n.boundsInWindow
                // ScrollBy counts along the list's items: a reversed list (newest at the bottom) goes down by going back
                val along = if (n.config.getOrNull(if (horizontal) SemanticsProperties.HorizontalScrollAxisRange else SemanticsProperties.VerticalScrollAxisRange)!!.reverseScrolling) -step else step
                Scroller(size.width * size.height) {
                    val page = n.config.getOrNull(if (forward) SemanticsActions.PageRight else SemanticsActions.PageLeft)
                    if (horizontal && page != null) page.action?.invoke()
                    else if (horizontal) n.config[SemanticsActions.ScrollBy].action?.invoke(along * size.width, 0f)
                    else n.config[SemanticsActions.ScrollBy].action?.invoke(0f, along * size.height * 3 / 4)
                }
            }
        }
        return (own + nodes).sortedByDescending { it.area }
    }

    /** Scrolls the biggest thing that scrolls down (or [up]) on screen by most of its height; with [text], until [text] shows. */
    fun scroll(text: String? = null, up: Boolean = false)
    {
        val way = if (up) "up" else "down"
        idle(1000)
        repeat(50) {
            if (text != null && find(text).isNotEmpty()) return
            val scroller = scrollers(horizontal = false, forward = !up).firstOrNull()
                ?: if (text == null) throw AssertionError("nothing scrolls $way") else throw AssertionError("\"$text\" doesn't show and nothing scrolls $way")
            scroller.move()
            // The app may ask the server for the next page
            repeat(5) { Thread.sleep(50); idle(200) }
            if (text == null) return
        }
        throw AssertionError("\"$text\" doesn't show")
    }

    /** Swipes the biggest pager or row that shows to its next page ([left]: the finger moves left) or its page before. */
    fun swipe(left: Boolean)
    {
        idle(1000)
        (scrollers(horizontal = true, forward = left).firstOrNull() ?: throw AssertionError("nothing swipes ${if (left) "left" else "right"}")).move()
        repeat(5) { Thread.sleep(50); idle(200) }
    }

    /** Waits until [text] shows. */
    fun waitFor(text: String, seconds: Int = 60) = idleUntil("\"$text\" to show", seconds) { texts().any { text in it } }

    /** The shown views of [type] under [root], in layout order. */
    fun <T : View> views(root: View, type: Class<T>): List<T> = when
    {
        !root.isShown -> emptyList()
        root is ViewGroup -> listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) + (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root))
    }

    /** The texts that the windows show, one entry per window (bottom first): views' texts and hints, Compose texts, descriptions. */
    fun texts(): List<String> = windows().map { window ->
        fun walk(v: View): List<String>
        {
            if (!v.isShown) return emptyList()
            val own = if (v is ViewRootForTest) tree(v.semanticsOwner.unmergedRootSemanticsNode).flatMap { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }) +
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" }
            }
            else listOfNotNull(
                (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() },
                (v as? TextView)?.takeIf { it.text.isNullOrEmpty() }?.hint?.let { "[$it]" },
                v.contentDescription?.takeIf { v !is TextView }?.let { "($it)" })
            return own + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        }
        walk(window).joinToString(" | ")
    }

    /** The toasts shown since the last call. */
    fun newToasts(): List<String>
    {
        val shown = ShadowToast.shownToastCount()
        val texts = (toasts until shown).mapNotNull { runCatching { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }.getOrNull() }
        toasts = shown
        return texts.distinct()
    }

    /**
     * Draws [view] as a device's renderer does, each view on a canvas of its own size (Robolectric's hardware-rendering
     * screenshot): one software canvas for the whole window misdraws views that scale by their canvas's size, such as the
     * emoji picker's cells, which came out blank. False where that renderer can't be had.
     */
    private fun hardwareDraw(view: View, bitmap: Bitmap): Boolean = runCatching {
        Class.forName("org.robolectric.shadows.HardwareRenderingScreenshot")
            .getDeclaredMethod("takeScreenshot", View::class.java, Bitmap::class.java)
            .apply { isAccessible = true }.invoke(null, view, bitmap)
    }.isSuccess

    /** Draws each shown window into a PNG in [dir], named [prefix]-window.png, then [prefix]-dialog1.png, ... */
    fun screenshots(dir: File, prefix: String): List<File>
    {
        dir.mkdirs()
        return windows().mapIndexedNotNull { i, view ->
            if (view.width <= 0 || view.height <= 0) return@mapIndexedNotNull null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            if (!hardwareDraw(view, bitmap)) view.draw(Canvas(bitmap))
            val file = File(dir, if (i == 0) "$prefix-window.png" else "$prefix-dialog$i.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }
    }
}
