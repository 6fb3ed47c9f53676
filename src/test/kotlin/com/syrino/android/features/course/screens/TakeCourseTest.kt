package com.syrino.android.features.course.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member taps a course in the spaces drawer, sees its table of contents, opens a lesson, and the visit is recorded as progress. */
@RunWith(RobolectricTestRunner::class)
class TakeCourseTest
{
    @Test
    fun tableOfContentsOpensLessonAndRecordsProgress()
    {
        AppHost.routes["api/v1/networks/7/solme_bex_navigation"] =
            """{"spaces_collections":[{"id":5,"name":"Learn","position":0}],"spaces":[{"id":100,"name":"Course","spaces_collection_id":5,"position":0,"is_member":true}]}"""
        val course = """{"type":21,"flex_space":{"id":100,"name":"Course","is_member":true,"navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":302,"title":"Lesson one","prompt_type":"course_lesson","parent_id":301}]}"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = """{"unlocked_lesson_ids":[301,302]}"""
        AppHost.routes["api/v1/networks/7/posts/302"] = """{"id":302,"type":"article","prompt_type":"course_lesson","title":"Lesson one",
            "completion_criteria":"visited","tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.openDrawer(user = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}"""))

        Device.tap("Course")
        Device.waitFor("Getting started")
        Device.tap("Lesson one")
        AppHost.idleUntil("the lesson's progress") { AppHost.paths().any { it.startsWith("PATCH /api/v1/networks/7/posts/302/post_progress?state=viewed") } }
        Device.waitFor("This is the last lesson")
    }
}
