package com.syrino.android.features.quiz.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.testing.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member opens a course quiz, starts it, and picking an answer sends it to the server. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest
{
    private fun textView(v: View, text: String): View? = when
    {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textView(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun answeringAQuestionSendsTheChoice()
    {
        AppHost.routes["api/v1/networks/7/posts/400/"] = """{"id":400,"type":"quiz","prompt_type":"course_quiz","title":"Check",
            "program_seed_id":100,"quiz_question_ids":[401],"tags":[{"id":100,"type":"SolmeBex"}]}"""
        AppHost.routes["api/v1/networks/7/posts/401/post"] = """{"id":401,"type":"poll","title":"Two plus two?",
            "choices":[{"id":"1","text":"4"},{"id":"2","text":"5"}]}"""
        val activity = AppHost.launchSignedIn()

        ContentController.selectPostId(400L).go()
        lateinit var detail: PostDetailFragment
        AppHost.idleUntil("the quiz post") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<PostDetailFragment>().firstOrNull { it.isResumed }?.also { detail = it } != null
        }
        // The quiz's start action, as the post screen's handler runs it
        QuizFragment.create(detail.card as CourseItemCard).show()
        lateinit var answer: View
        AppHost.idleUntil("the question's choices") {
            AppHost.fragments(activity.supportFragmentManager).filterIsInstance<QuizQuestionFragment>().firstOrNull { it.isResumed }
                ?.let { textView(it.requireView(), "4") }?.also { answer = it } != null
        }
        var row: View? = answer
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()

        AppHost.idleUntil("the answer") { AppHost.requests.any { it.path!!.startsWith("/api/v1/networks/7/posts/401/answer_poll") } }
        val sent = AppHost.requests.first { it.path!!.startsWith("/api/v1/networks/7/posts/401/answer_poll") }
        assertEquals("POST", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"choice_id\":\"1\""))
    }
}
