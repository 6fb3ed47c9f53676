package com.syrino.android.features.quiz.screens

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per question of the quiz that the host fragment's view model holds.
 */
class QuizPageAdapter(private val quizFragment: QuizFragment) : FragmentStateAdapter(quizFragment) {
    override fun getItemCount(): Int = quizFragment.viewModel.quizQuestionCount

    override fun createFragment(position: Int): Fragment = QuizQuestionFragment.create(position)
}
