package com.syrino.android.features.quiz.screens

import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member opens a course quiz from its link and starts it; its questions change meanwhile (a realtime update), which
 * closes it; started again, the member answers each question (Next pages on), and submits the
 * attempt from the last one: each answer reaches the server, the last one asks for the attempt, the attempt is
 * submitted under its id and its results show; back from them returns to the quiz's page.
 */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest
{
    @Test
    fun answeringEachQuestionAndSubmittingSendsThem()
    {
        val course = """{"type":21,"flex_space":{"id":100,"name":"Garden Course","is_member":true,"navigation_tabs":[{"id":6,"feature":"course_content","position":0}]}}"""
        AppHost.routes["api/v1/networks/7/spaces/100/solme_bex"] = course
        AppHost.routes["api/v1/networks/7/spaces/100/space"] = course
        AppHost.routes["api/v1/networks/7/courses/100/content"] = """{"items":[{"id":301,"title":"Getting started","prompt_type":"course_section"},
            {"id":400,"title":"Check","prompt_type":"course_quiz","parent_id":301}]}"""
        AppHost.routes["api/v1/networks/7/courses/100/course_progress_map"] = """{"unlocked_lesson_ids":[301,400]}"""
        AppHost.routes["api/v1/networks/7/posts/400/post"] = """{"id":400,"type":"quiz","prompt_type":"course_quiz","title":"Check","status":"posted",
            "program_seed_id":100,"quiz_question_ids":[401,402],"tags":[{"id":100,"type":"SolmeBex","name":"Garden Course"}]}"""
        AppHost.routes["api/v1/networks/7/posts/401/post"] = """{"id":401,"type":"poll","poll_type":"list","title":"Two plus two?","status":"posted",
            "choices":[{"id":"1","text":"4","value":1},{"id":"2","text":"5","value":2}]}"""
        AppHost.routes["api/v1/networks/7/posts/402/post"] = """{"id":402,"type":"poll","poll_type":"list","title":"Three plus three?","status":"posted",
            "choices":[{"id":"3","text":"6","value":1},{"id":"4","text":"7","value":2}]}"""
        AppHost.routes["api/v1/networks/7/posts/401/answer_poll"] = """{"id":901,"choice_id":"1","value":1}"""
        AppHost.routes["api/v1/networks/7/posts/402/answer_poll"] = """{"id":902,"choice_id":"3","value":1,"quiz_attempt":{"id":77,"status":"in_progress"}}"""
        AppHost.routes["api/v1/networks/7/posts/400/items/77/submit_quiz_attempt"] = """{"id":77,"status":"passed","correct_percentage":100,
            "answers":[{"post_id":401,"choice_id":"1"},{"post_id":402,"choice_id":"3"}]}"""
        AppHost.routes["api/v1/networks/7/current_user"] = AppHost.USER.replace("}", ""","joined_solme_bex_ids":[100]}""")
        AppHost.routes["api/v1/pusher/auth"] = """{"private-network-7":{"status":200,"data":{"auth":"app-key:0000"}}}"""
        AppHost.launchSignedIn(AppHost.NETWORK.dropLast(1) + ""","channel_name":"private-network-7"}""", realtime = true)

        AppHost.openLink("syrino://spaces/7/posts/400")
        // The quiz's start button (its words are a placeholder string)
        Device.waitFor("pinned 7f1309d1")
        assertTrue(AppHost.paths().any { it.startsWith("GET /api/v1/networks/7/courses/100/course_progress_map") })
        Device.tap("pinned 7f1309d1")
        Device.waitFor("Two plus two?")
        // the quiz's questions change while it is open: the quiz closes, and is started again
        Device.event("private-network-7", "quiz_questions_updated", """{"quiz_id":400}""")
        AppHost.idleUntil("the quiz to close") { Device.texts().none { "Two plus two?" in it } }
        Device.tap("pinned 7f1309d1")
        Device.waitFor("Two plus two?")
        Device.tap("4")

        AppHost.idleUntil("the answer") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/401/answer_poll") } }
        Device.tap("Next")
        Device.waitFor("Three plus three?")
        Device.tap("6")
        AppHost.idleUntil("the second answer") { AppHost.paths().any { it.startsWith("POST /api/v1/networks/7/posts/402/answer_poll") } }
        Device.tap("Finish")
        Device.tap("Submit")
        AppHost.idleUntil("the attempt") { AppHost.paths().any { it.contains("/submit_quiz_attempt") } }
        assertEquals(listOf("POST /api/v1/networks/7/posts/400/items/77/submit_quiz_attempt"), AppHost.paths().filter { it.contains("/submit_quiz_attempt") })
        // the attempt's results: each question with the member's answer
        Device.waitFor("2/2 Three plus three?")
        val sent = AppHost.requests.filter { it.path!!.contains("/answer_poll") }.map { it.path!!.substringAfter("posts/").substringBefore("/") to it.body.readUtf8() }
        assertTrue(sent[0].first == "401" && sent[0].second.contains("\"choice_id\":\"1\""))
        assertTrue(sent[1].first == "402" && sent[1].second.contains("\"choice_id\":\"3\""))
        // only the last answer asks for the quiz attempt
        assertEquals(listOf(false, true), sent.map { it.second.contains("\"include_quiz_attempt\":true") })

        // back from the results skips the finished quiz: the quiz's page shows again
        Device.back()
        Device.waitFor("pinned 7f1309d1")
        assertTrue(Device.texts().none { "Finish" in it || "Three plus three?" in it })
    }
}
