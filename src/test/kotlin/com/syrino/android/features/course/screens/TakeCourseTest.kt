package com.syrino.android.features.course.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member taps a course in the spaces drawer, sees its table of contents, opens a lesson (its visit and completion
 * are recorded once each), goes on to the next lesson that it names, and marks that one complete with its button.
 */
@RunWith(RobolectricTestRunner::class)
class TakeCourseTest
{
    @Test
    fun lessonsAreWalkedInOrderAndTheirProgressRecordedOnce()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Learn","position":0}],"spaces":[{"id":100,"name":"Course","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        val course = """{"type":21,"flex_space":{"id":100,"name":"Course","is_member":true,"lesson_silo":{"name":"lesson","plural_name":"lessons"},
            "navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":302,"title":"Lesson one","prompt_type":"course_lesson","parent_id":301},{"id":303,"title":"Lesson two","prompt_type":"course_lesson","parent_id":301}]}"""
        val unlocked = """"unlocked_lesson_ids":[301,302,303]"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = "{$unlocked}"
        AppHost.routes["api/v1/networks/7/posts/302/more_posts"] = """{"next":{"id":303,"type":"article","prompt_type":"course_lesson","title":"Lesson two"}}"""
        AppHost.routes["api/v1/networks/7/posts/302/post_progress"] = """{$unlocked,"lesson_progress":{"302":100}}"""
        AppHost.routes["api/v1/networks/7/posts/303/post_progress?state=completed"] = """{$unlocked,"lesson_progress":{"302":100,"303":100}}"""
        AppHost.routes["api/v1/networks/7/posts/303/post_progress"] = """{$unlocked,"lesson_progress":{"302":100}}"""
        AppHost.routes["api/v1/networks/7/posts/302"] = """{"id":302,"type":"article","prompt_type":"course_lesson","title":"Lesson one",
            "completion_criteria":"visited","tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.routes["api/v1/networks/7/posts/303"] = """{"id":303,"type":"article","prompt_type":"course_lesson","title":"Lesson two",
            "completion_criteria":"button","tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}"""))

        Device.tap("Course")
        Device.waitFor("Getting started")
        Device.tap("Lesson one")
        Device.waitFor("You completed this lesson")
        AppHost.idleUntil("the next lesson") { AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/posts/302/more_posts") } }
        assertEquals(listOf("viewed", "completed"),
            AppHost.paths().filter { it.startsWith("PATCH /api/v1/networks/7/posts/302/post_progress") }.map { it.substringAfter("state=") })

        Device.tap("Lesson two")
        Device.waitFor("Mark this lesson complete to continue")
        Device.tap("Mark as complete")
        Device.waitFor("This is the last lesson")
        AppHost.idleUntil("the lesson marked complete") { Device.texts().any { "You completed this lesson" in it && "Mark as complete" !in it } }
        assertEquals(listOf("viewed", "completed"),
            AppHost.paths().filter { it.startsWith("PATCH /api/v1/networks/7/posts/303/post_progress") }.map { it.substringAfter("state=") })
    }
}
