package com.syrino.android.features.quiz.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens a course quiz from its link, starts it, and picking an answer sends it to the server. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest
{
    @Test
    fun answeringAQuestionSendsTheChoice()
    {
        val course = """{"type":21,"flex_space":{"id":100,"name":"Garden Course","is_member":true,"navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":400,"title":"Check","prompt_type":"course_quiz","parent_id":301}]}"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = """{"unlocked_lesson_ids":[301,400]}"""
        AppHost.routes["api/v1/networks/7/posts/400/post"] = """{"id":400,"type":"quiz","prompt_type":"course_quiz","title":"Check","status":"posted",
            "program_seed_id":100,"quiz_question_ids":[401],"tags":[{"id":100,"type":"SolmeBex","name":"Garden Course"}]}"""
        AppHost.routes["api/v1/networks/7/posts/401/post"] = """{"id":401,"type":"poll","poll_type":"list","title":"Two plus two?","status":"posted",
            "choices":[{"id":"1","text":"4","value":1},{"id":"2","text":"5","value":2}]}"""
        AppHost.routes["api/v1/networks/7/posts/401/answer_poll"] = """{"id":901,"choice_id":"1","value":1}"""
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}""")
        AppHost.launchSignedIn()

        AppHost.openLink("syrino://spaces/7/posts/400")
        // The quiz's start button (its words are a placeholder string)
        Device.waitFor("pinned 7f1309d1")
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/courses/100/course_progress_map") })
        Device.tap("pinned 7f1309d1")
        Device.waitFor("Two plus two?")
        Device.tap("4")

        AppHost.idleUntil("the answer") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/401/answer_poll") } }
        val sent = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/401/answer_poll") }
        assertTrue(sent.body.readUtf8().contains("\"choice_id\":\"1\""))
    }
}
