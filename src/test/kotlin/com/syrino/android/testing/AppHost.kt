package com.syrino.android.testing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.syrino.android.contexts.MainActivity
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
    /** Path prefix (without the query) to the JSON body answered; anything else gets `{}`. */
    val routes: MutableMap<String, String> = Collections.synchronizedMap(linkedMapOf())
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    private val uncaught: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher()
            {
                override fun dispatch(request: RecordedRequest): MockResponse
                {
                    requests.add(request)
                    val path = request.path.orEmpty().substringBefore('?').trimStart('/')
                    val body = synchronized(routes) { routes.entries.firstOrNull { path.startsWith(it.key) }?.value }
                    return MockResponse().setBody(body ?: "{}").setHeader("Content-Type", "application/json")
                }
            }
            start()
            System.setProperty("syrino.SERVER_BASE_URL", url("/").toString())
        }
    }

    /** Starts the app the way the launcher does and returns its MainActivity, with the looper idle. */
    fun launch(): MainActivity
    {
        server.url("/")
        requests.clear()
        uncaught.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "com.syrino.android.firebaseinitprovider")
        val sessions = ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<android.app.Service>).create().get()
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(sessions, service.onBind(Intent()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Runs the main looper (and waits for background work) until [done] holds, or fails after [seconds]. */
    fun idleUntil(what: String, seconds: Int = 20, done: () -> Boolean)
    {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done())
        {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what; requests: ${paths()}")
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    fun idle()
    {
        shadowOf(Looper.getMainLooper()).idle()
        if (uncaught.isNotEmpty()) throw AssertionError("uncaught exception in the app", uncaught.first())
    }

    fun paths(): List<String> = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }
}
