package com.syrino.android.features.course.screens

import com.syrino.android.testing.AppHost
import device.Device
import server.BackendServer
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import javax.imageio.ImageIO

/**
 * A member taps a course in the spaces drawer, sees its table of contents, opens a lesson (its visit and completion
 * are recorded once each), goes on to the next lesson that it names, and marks that one complete with its button; the
 * next lesson's card, the button and the last lesson's note can be read (their text stands out from what lies under it);
 * the third lesson asks for its video: the page's video link plays it, the lesson is marked complete once most of the film
 * has played, and back on the lesson its card says so; the next and last lesson's shorter film, paused a moment, completes
 * that lesson at its end; back on the table of contents, the course's progress is fetched again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakeCourseTest
{
    /** The course space 100 in the drawer's "Learn" collection, with its table of contents as its one tab. */
    private fun routeCourseSpace()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Learn","position":0}],"spaces":[{"id":100,"name":"Course","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        val course = """{"type":21,"flex_space":{"id":100,"name":"Course","is_member":true,"lesson_silo":{"name":"lesson","plural_name":"lessons"},
            "navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
    }

    @Test
    fun lessonsAreWalkedInOrderAndTheirProgressRecordedOnce()
    {
        routeCourseSpace()
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":302,"title":"Lesson one","prompt_type":"course_lesson","parent_id":301},{"id":303,"title":"Lesson two","prompt_type":"course_lesson","parent_id":301},
            {"id":304,"title":"Lesson three","prompt_type":"course_lesson","parent_id":301},
            {"id":305,"title":"Lesson four","prompt_type":"course_lesson","parent_id":301}]}"""
        val unlocked = """"unlocked_lesson_ids":[301,302,303,304,305]"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = "{$unlocked}"
        AppHost.routes["api/v1/networks/7/posts/302/more_posts"] = """{"next":{"id":303,"type":"article","prompt_type":"course_lesson","title":"Lesson two"}}"""
        AppHost.routes["api/v1/networks/7/posts/302/post_progress"] = """{$unlocked,"lesson_progress":{"302":100}}"""
        AppHost.routes["api/v1/networks/7/posts/303/post_progress?state=completed"] = """{$unlocked,"lesson_progress":{"302":100,"303":100}}"""
        AppHost.routes["api/v1/networks/7/posts/303/post_progress"] = """{$unlocked,"lesson_progress":{"302":100}}"""
        AppHost.routes["api/v1/networks/7/posts/303/more_posts"] = """{"next":{"id":304,"type":"article","prompt_type":"course_lesson","title":"Lesson three"}}"""
        AppHost.routes["api/v1/networks/7/posts/304/post_progress?state=completed"] = """{$unlocked,"lesson_progress":{"302":100,"303":100,"304":100}}"""
        AppHost.routes["api/v1/networks/7/posts/304/post_progress"] = """{$unlocked,"lesson_progress":{"302":100,"303":100}}"""
        AppHost.routes["api/v1/networks/7/posts/305/post_progress?state=completed"] = """{$unlocked,"lesson_progress":{"302":100,"303":100,"304":100,"305":100}}"""
        AppHost.routes["api/v1/networks/7/posts/305/post_progress"] = """{$unlocked,"lesson_progress":{"302":100,"303":100,"304":100}}"""
        AppHost.routes["api/v1/networks/7/posts/304/video_progresses"] = """{"items":[]}"""
        AppHost.routes["api/v1/networks/7/posts/305/video_progresses"] = """{"items":[]}"""
        AppHost.routes["api/v1/networks/7/posts/304/record_video_progress"] = "{}"
        AppHost.routes["api/v1/networks/7/posts/305/record_video_progress"] = "{}"
        AppHost.routes["api/v1/networks/7/posts/304/more_posts"] = """{"next":{"id":305,"type":"article","prompt_type":"course_lesson","title":"Lesson four"}}"""
        AppHost.routes["api/v1/networks/7/posts/305/more_posts"] = "{}"
        // 20- and 8-second silent WAVs (16-bit, 8192 Hz mono), every byte below 0x80 so the text body keeps them
        fun le(v: Int, n: Int) = String(CharArray(n) { ((v shr (8 * it)) and 0xFF).toChar() })
        for ((video, size) in listOf(77 to 0x50000, 78 to 0x20000))
        {
            AppHost.routes["media/v$video.wav"] = "RIFF" + le(36 + size, 4) + "WAVEfmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8192, 4) +
                le(16384, 4) + le(2, 2) + le(16, 2) + "data" + le(size, 4) + String(CharArray(size))
            AppHost.routes["api/v1/networks/7/videos/$video/video"] =
                """{"streaming_url":"${BackendServer.SERVER_URL}/media/v$video.wav","streaming_mime_type":"audio/wav"}"""
        }
        AppHost.routes["api/v1/networks/7/posts/302"] = """{"id":302,"type":"article","prompt_type":"course_lesson","title":"Lesson one",
            "completion_criteria":"visited","tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.routes["api/v1/networks/7/posts/303"] = """{"id":303,"type":"article","prompt_type":"course_lesson","title":"Lesson two",
            "completion_criteria":"button","tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.routes["api/v1/networks/7/posts/304"] = """{"id":304,"type":"article","prompt_type":"course_lesson","title":"Lesson three",
            "completion_criteria":"video","trigger_complete_video_id":5,"tags":[{"id":100,"type":"SolmeBex"}],
            "text":"<a class=\"mighty-video\" data-video-id=\"5\" data-external-asset-id=\"77\" href=\"https://test.example/v/5\" type=\"video/mighty\">Play</a>"}"""
        AppHost.routes["api/v1/networks/7/posts/305"] = """{"id":305,"type":"article","prompt_type":"course_lesson","title":"Lesson four",
            "completion_criteria":"video","trigger_complete_video_id":6,"tags":[{"id":100,"type":"SolmeBex"}],
            "text":"<a class=\"mighty-video\" data-video-id=\"6\" data-external-asset-id=\"78\" href=\"https://test.example/v/6\" type=\"video/mighty\">Play</a>"}"""
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}"""))

        Device.tap("Course")
        Device.waitFor("Getting started")
        Device.tap("Lesson one")
        Device.waitFor("You completed this lesson")
        AppHost.idleUntil("the next lesson") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/302/more_posts") } }
        assertEquals(listOf("viewed", "completed"),
            AppHost.paths().filter { it.startsWith("PATCH /api/v1/networks/7/posts/302/post_progress") }.map { it.substringAfter("state=") })

        assertReadable("Lesson two")
        Device.tap("Lesson two")
        Device.waitFor("Mark this lesson complete to continue")
        assertReadable("Mark as complete")
        Device.tap("Mark as complete")
        AppHost.idleUntil("the lesson marked complete") { Device.texts().any { "You completed this lesson" in it && "Mark as complete" !in it } }
        assertEquals(listOf("viewed", "completed"),
            AppHost.paths().filter { it.startsWith("PATCH /api/v1/networks/7/posts/303/post_progress") }.map { it.substringAfter("state=") })

        // the third lesson's video link (the page's script hands it to the app) plays the video, and the lesson is marked
        // complete while it plays, once most of it has played (the configuration's 90 per cent); back on the lesson, its card
        // says that it is complete
        Device.tap("Lesson three")
        Device.waitFor("Watch the video to complete this lesson")
        Device.pageCalls("MBAndroid", "openVideo", """{"video_id":"5","external_asset_id":77,"url":"https://test.example/v/5","type":"video/mighty"}""")
        AppHost.idleUntil("the lesson completed", 180) { "PATCH /api/v1/networks/7/posts/304/post_progress?state=completed" in AppHost.paths() }
        val film = AppHost.views<PlayerView>().single().player!!
        assertTrue("the film at ${film.currentPosition} of ${film.duration} ms", film.isPlaying && film.currentPosition < film.duration)
        Device.back()
        AppHost.idleUntil("the lesson's card complete") { Device.texts().last().let { it.startsWith("Lesson three |") && "You completed this lesson" in it } }

        // the last lesson's 8-second film, paused a moment early on (so its once-a-second updates fall between its whole
        // seconds), plays on to its end; its last update before the end, at 7 seconds, is under the threshold: the film's end
        // completes the lesson, and back on the lesson its card says so
        Device.tap("Lesson four")
        Device.waitFor("Watch the video to complete this lesson")
        assertReadable("This is the last lesson")
        Device.pageCalls("MBAndroid", "openVideo", """{"video_id":"6","external_asset_id":78,"url":"https://test.example/v/6","type":"video/mighty"}""")
        Device.tap("Show player controls")
        Device.tap("Pause")
        Device.tap("Play")
        AppHost.idleUntil("the last lesson completed") { "PATCH /api/v1/networks/7/posts/305/post_progress?state=completed" in AppHost.paths() }
        assertEquals(Player.STATE_ENDED, AppHost.views<PlayerView>().single().player!!.playbackState)
        Device.back()
        AppHost.idleUntil("the last lesson's card complete") { Device.texts().last().let { it.startsWith("Lesson four |") && "You completed this lesson" in it } }

        // back on the table of contents, it asks for the course's progress again to show the lessons done
        val progressAsked = { AppHost.paths().count { it.startsWith("GET /api/v1/networks/7/courses/100/course_progress_map") } }
        val asked = progressAsked()
        Device.back()
        Device.waitFor("Next")
        Device.back()
        Device.back()
        Device.back()
        AppHost.idleUntil("the course's progress asked again") { progressAsked() > asked }
    }

    /**
     * A section's page names the next section on its card and, when that section opens at a set time, says when (the next
     * section's own date, not the shown one's).
     */
    @Test
    fun theNextSectionsCardSaysWhenItOpens()
    {
        routeCourseSpace()
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":302,"title":"Lesson one","prompt_type":"course_lesson","parent_id":301},{"id":306,"title":"Week two","prompt_type":"course_section"},
            {"id":307,"title":"Lesson two","prompt_type":"course_lesson","parent_id":306}]}"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] =
            """{"unlocked_lesson_ids":[301,302],"lesson_unlock_dates":{"306":"2099-01-01T12:00:00.000Z","307":"2099-01-01T12:00:00.000Z"}}"""
        AppHost.routes["api/v1/networks/7/posts/301/more_posts"] = """{"next":{"id":306,"type":"article","prompt_type":"course_section","title":"Week two"}}"""
        AppHost.routes["api/v1/networks/7/posts/301"] = """{"id":301,"type":"article","prompt_type":"course_section","title":"Getting started",
            "tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}"""))

        Device.tap("Course")
        Device.waitFor("Getting started")
        Device.tap("Getting started")
        Device.waitFor("Available Jan 1, 2099")
        assertTrue(Device.texts().toString(), Device.texts().any { "Week two | Available Jan 1, 2099" in it })
    }

    /**
     * The shown [text] stands out from what is drawn under it: the colour that fills most of its box on the screen (the
     * background between the letters) and its text colour differ by a contrast ratio of at least 2.
     */
    private fun assertReadable(text: String)
    {
        val label = AppHost.views<TextView>().last { it.text.toString() == text }
        val window = Device.windows().indexOf(label.rootView)
        val dir = File(System.getProperty("java.io.tmpdir"), "take-course-${System.nanoTime()}")
        val image = ImageIO.read(Device.screenshots(dir, "s")[window])
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        val counts = HashMap<Int, Int>()
        for (x in at[0] until at[0] + label.width) for (y in at[1] until at[1] + label.height)
            counts.merge(image.getRGB(x, y) or 0xFF000000.toInt(), 1, Int::plus)
        val ground = counts.maxBy { it.value }.key
        fun luminance(c: Int) = listOf(16, 8, 0).map { ((c shr it) and 0xFF) / 255.0 }
            .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
        val (light, dark) = listOf(luminance(ground), luminance(label.currentTextColor)).sortedDescending()
        val contrast = (light + 0.05) / (dark + 0.05)
        assertTrue("\"$text\" (${Integer.toHexString(label.currentTextColor)}) on ${Integer.toHexString(ground)}: contrast $contrast", contrast >= 2.0)
    }
}
