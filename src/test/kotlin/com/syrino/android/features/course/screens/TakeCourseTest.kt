package com.syrino.android.features.course.screens

import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.testing.AppHost
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens a course's table of contents, opens a lesson, and the visit is recorded as progress. */
@RunWith(RobolectricTestRunner::class)
class TakeCourseTest
{
    @Test
    fun tableOfContentsOpensLessonAndRecordsProgress()
    {
        val course = """{"type":21,"flex_space":{"id":100,"name":"Course","is_member":true,"navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":302,"title":"Lesson one","prompt_type":"course_lesson","parent_id":301}]}"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = """{"unlocked_lesson_ids":[301,302]}"""
        AppHost.routes["api/v1/networks/7/posts/302"] = """{"id":302,"type":"article","prompt_type":"course_lesson","title":"Lesson one",
            "completion_criteria":"visited","tags":[{"id":100,"type":"SolmeBex"}]}"""
        val activity = AppHost.launchSignedIn()
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}""")

        sendNavigationCommand(NavigateToTableOfContents(100L))
        lateinit var toc: TableOfContentsComposeFragment
        // onResume's refresh may fill the rows before the initial load hands them their tap handler
        AppHost.idleUntil("the table of contents") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<TableOfContentsComposeFragment>()
                .firstOrNull { it.isResumed && it.viewModel.screenModel.value.let { m -> m.items.isNotEmpty() && m.onItemClick is kotlin.reflect.KFunction<*> } }?.also { toc = it } != null
        }
        assertEquals("Getting started", toc.viewModel.screenModel.value.items.first().title.get(activity as android.content.Context))

        // The lesson row's tap, as the screen hands it to the model
        toc.viewModel.screenModel.value.onItemClick(302L)
        AppHost.idleUntil("the lesson's progress") { AppHost.paths().any { it.startsWith("PATCH /api/v1/networks/7/posts/302/post_progress?state=viewed") } }
        assertEquals(true, AppHost.fragments(activity.supportFragmentManager).any { it is PostDetailFragment && it.isResumed })
    }
}
