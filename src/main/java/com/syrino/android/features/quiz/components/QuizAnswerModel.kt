/*
 * Mutable state for one answer row: its text, whether it is selected, and whether it is correct,
 * which defaults to true.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class QuizAnswerModel : BaseComponentModel<QuizAnswerModel>() {
    var text: MNString = MNString.EMPTY
    var selected: Boolean = false
    var correct: Boolean = true
}
