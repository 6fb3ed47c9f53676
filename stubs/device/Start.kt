package device

import android.content.Context
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.SystemClock
import android.webkit.WebView
import com.google.android.gms.common.ConnectionResult
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.system.exitProcess

/**
 * The start command (tools/start): boots the app on the device stand-in at a phone's size, against the backend stand-in
 * answering from a routes file, then plays a steps file, one step a line:
 *
 *     tap TEXT [#N]          tap what shows TEXT (its text, content description or view id; the N-th where several do) on
 *                            the screen and is enabled, as a finger would
 *     longpress TEXT [#N]    the same, held
 *     type FIELD [#N] = TEXT type into the field named by its hint, label or id, then press its keyboard action (no TEXT: clear it)
 *     back                   the back key
 *     wait TEXT              wait until TEXT shows
 *     link URL               a link opened on the device reaches the running app
 *     push KEY=VALUE ...     a push message arrives with these data
 *     permission grant|deny  the answer to the app's last permission request
 *     shake                  shake the device
 *     scroll [up] [TEXT]     scroll down (or up) what scrolls on screen (by most of its height; until TEXT shows)
 *     swipe left|right       swipe the pager or row that shows to its next page (left) or the page before (right)
 *     event CHANNEL EVENT JSON the realtime server sends EVENT with the data JSON on CHANNEL, once the app has subscribed to it
 *
 * After the start and after each step it prints the step, the texts on screen (each window), the pages that WebViews
 * loaded, the requests the server got since the last step with their bodies, what the app copied, and saves a PNG of each
 * window, numbered, into the output folder.
 */
fun main(args: Array<String>)
{
    var i = 0
    while (i < args.size)
    {
        val value = args.getOrNull(i + 1) ?: break
        when (args[i])
        {
            "--routes" -> System.setProperty("start.routes", File(value).absolutePath)
            "--steps" -> System.setProperty("start.steps", File(value).absolutePath)
            "--out" -> System.setProperty("start.out", File(value).absolutePath)
            "--signed-in" -> System.setProperty("start.signedIn", value)
            else -> { System.err.println("unknown option ${args[i]}"); exitProcess(2) }
        }
        i += 2
    }
    val result = JUnitCore().run(Request.method(DeviceSession::class.java, "run"))
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Google Play services are present on the device. */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight")
class PlayServicesPresent
{
    companion object
    {
        @JvmStatic
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }
}

/** The device's microphone: a recording that stops leaves a short sound (half a second of silence, WAV) where the app asked. */
@Implements(MediaRecorder::class)
class RecorderWritesFile : ShadowMediaRecorder()
{
    @Implementation
    override fun stop()
    {
        super.stop()
        val samples = 4000
        outputPath?.let { File(it).writeBytes(ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 2 * samples).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * samples).array()) }
    }
}

/**
 * The device's speaker: a track plays what the app wrote to it at its sample rate as the device's clock goes on, and stops
 * where the written sound runs out or the track pauses (Robolectric's own track counted all that was written as played, so
 * a player stood at its film's end as soon as it had read it).
 */
@Implements(AudioTrack::class)
class SpeakerPlaysInTime : ShadowAudioTrack()
{
    @RealObject
    private lateinit var track: AudioTrack
    /** The frames played so far, and the clock's time when they were counted (null while the track doesn't play). */
    private var played = 0.0
    private var since: Long? = null

    private fun played(): Double
    {
        val now = SystemClock.uptimeMillis()
        since?.let { played = minOf(super.getPlaybackHeadPosition().toDouble(), played + (now - it) * track.sampleRate / 1000.0) }
        since = since?.let { now }
        return played
    }

    @Implementation
    override fun play()
    {
        super.play()
        played()
        since = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause()
    {
        played()
        since = null
    }

    @Implementation
    override fun flush()
    {
        super.flush()
        played = 0.0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = played().toInt()
}

/** The device's WebView: each page that one loads is noted in [Device.pages] (its URL, or the base URL and the HTML given). */
@Implements(WebView::class)
class WebViewPages : ShadowWebView()
{
    // loadUrl(url) comes here too
    @Implementation
    override fun loadUrl(url: String?, headers: Map<String, String>?)
    {
        super.loadUrl(url, headers)
        Device.pages.add("$url")
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?)
    {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        Device.pages.add("$baseUrl: $data")
    }

    @Implementation
    override fun loadData(data: String?, mimeType: String?, encoding: String?)
    {
        super.loadData(data, mimeType, encoding)
        Device.pages.add("$data")
    }
}

/** One run of the app on the device stand-in, as [main] set it up (Robolectric runs it as a test would). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceSession
{
    private var seen = 0
    private var number = 0
    private var clip: String? = null
    private val out = File(System.getProperty("start.out") ?: "target/start")

    @Test
    fun run()
    {
        System.getProperty("start.routes")?.let { Device.server.loadRoutes(File(it)) }
        System.getProperty("start.signedIn")?.let { Device.keepSignIn(it.toLong()) }
        Device.launch()
        Device.idle(2000)
        report("start")
        val steps = System.getProperty("start.steps")?.let { File(it).readLines() }.orEmpty()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") })
        {
            play(line)
            Device.idle(1000)
            report(line)
        }
    }

    private fun play(line: String)
    {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        val nth = Regex("""(.*) #(\d+)$""").matchEntire(rest)
        val label = nth?.groupValues?.get(1) ?: rest
        val index = nth?.groupValues?.get(2)?.toInt()?.minus(1) ?: 0
        when (verb)
        {
            "tap" -> Device.tap(label, index)
            "longpress" -> Device.tap(label, index, long = true)
            "type" -> Regex("""(.*?)(?: #(\d+))? =(?: (.*))?""").matchEntire(rest)!!.destructured.let { (field, n, text) ->
                Device.type(field, text, (n.toIntOrNull() ?: 1) - 1)
            }
            "back" -> Device.back()
            "wait" -> Device.waitFor(rest)
            "link" -> Device.openLink(rest)
            "push" -> Device.push(rest.split(' ').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
            "permission" -> Device.answerPermission(rest == "grant")
            "pick" -> Device.pick(rest)
            "page" -> Regex("""(\w+)\.(\w+) (.*)""").matchEntire(rest)!!.destructured.let { (name, method, argument) -> Device.pageCalls(name, method, argument) }
            "shake" -> Device.shake()
            "scroll" -> Regex("""(up\b)? *(.*)""").matchEntire(rest)!!.destructured.let { (up, text) -> Device.scroll(text.ifEmpty { null }, up.isNotEmpty()) }
            "swipe" -> Device.swipe(rest == "left")
            "event" -> rest.split(' ', limit = 3).let { (channel, event, json) -> Device.event(channel, event, json) }
            else -> throw IllegalArgumentException("unknown step: $line")
        }
    }

    private fun report(step: String)
    {
        val prefix = "%02d".format(number++)
        println("== $prefix $step")
        Device.texts().forEachIndexed { i, texts -> println(if (i == 0) "screen: $texts" else "window $i: $texts") }
        Device.newToasts().forEach { println("toast: $it") }
        val copied = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
            .primaryClip?.getItemAt(0)?.text?.toString()
        if (copied != clip) println("clipboard: $copied").also { clip = copied }
        synchronized(Device.pages) { Device.pages.forEach { println("web page: $it") }; Device.pages.clear() }
        Device.server.describe(seen).forEach { println("request: $it") }
        seen = Device.server.requests.size
        Device.screenshots(out, prefix).forEach { println("png: ${it.path}") }
    }
}
