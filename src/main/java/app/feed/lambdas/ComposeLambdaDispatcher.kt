/*
 * Adapts a fixed set of one-argument callbacks to a single function type. Each instance keeps the
 * case number it was built with, and each call casts its argument to the type that case expects
 * before acting on it. Some cases pass the cast value to a helper in another class and return its
 * result, some only check the type and return Unit, and a few build their result here. Because the
 * parameter is untyped, a null or wrong-typed argument throws at the cast instead of being
 * ignored.
 */
package app.feed.lambdas

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.setTestTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.FragmentNavigator
import com.google.gson.JsonElement
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import io.intercom.android.sdk.api.ErrorStringExtractorKt
import io.intercom.android.sdk.api.KotlinXConvertorFactory
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import io.intercom.android.sdk.survey.SurveyState
import io.intercom.android.sdk.survey.block.BlockViewKt
import io.intercom.android.sdk.survey.block.CodeBlockKt
import io.intercom.android.sdk.survey.block.TextBlockKt
import io.intercom.android.sdk.survey.ui.components.QuestionComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonBuilder

/**
 * Single-argument function that runs one of several small lambdas, selected by [caseId].
 */
class ComposeLambdaDispatcher(val caseId: Int) : (Any?) -> Any? {
    /**
     * The branch is chosen from caseId on every call, and nothing is kept between calls.
     */
    override fun invoke(param1: Any?): Any? {
        return when (caseId) {
            // Cases 0 to 3 only verify that the argument is a String and then return Unit, without
            // reading its contents.
            0 -> {
                param1 as String
                Unit
            }
            1 -> {
                param1 as String
                Unit
            }
            2 -> {
                param1 as String
                Unit
            }
            3 -> {
                param1 as String
                Unit
            }
            // Cases 4 to 20 return the helper's value unchanged, so the result type depends on the
            // case.
            4 -> ErrorStringExtractorKt.a(param1 as JsonElement)
            5 -> KotlinXConvertorFactory.a(param1 as JsonBuilder)
            6 -> TextFieldSaver.a(param1 as List<*>)
            7 -> BlockViewKt.b(param1 as List<*>)
            8 -> BlockViewKt.e(param1 as TextLayoutResult)
            9 -> CodeBlockKt.b(param1 as TextLayoutResult)
            10 -> TextBlockKt.f(param1 as TextLayoutResult)
            11 -> TextBlockKt.b(param1 as List<*>)
            12 -> QuestionComponentKt.c(param1 as AnswerClickData)
            13 -> SurveyComponentKt.l(param1 as String)
            14 -> SurveyComponentKt.e(param1 as SurveyState.Content.SecondaryCta)
            15 -> SurveyComponentKt.j(param1 as CoroutineScope)
            16 -> SurveyComponentKt.i(param1 as String)
            17 -> SurveyComponentKt.f(param1 as CoroutineScope)
            18 -> SurveyComponentKt.c(param1 as String)
            19 -> SurveyCtaButtonComponentKt.f(param1 as SurveyState.Content.SecondaryCta)
            20 -> SurveyTopBarComponentKt.f(param1 as DrawScope)
            21 -> {
                param1 as SelectableFeature
                Unit
            }
            22 -> {
                param1 as Tag
                Unit
            }
            23 -> {
                param1 as Tag
                Unit
            }
            // Sets a fixed test tag on the semantics node so that tests can find member list
            // items.
            24 -> {
                (param1 as SemanticsPropertyReceiver).setTestTag("Member List Item")
                Unit
            }
            // Returns the pair's first element as a String and ignores the second; a first element
            // that is not a String throws.
            25 -> (param1 as Pair<*, *>).first as String
            // The extras are only type-checked, and each call creates a new
            // ClearEntryStateViewModel.
            26 -> {
                param1 as CreationExtras
                FragmentNavigator.ClearEntryStateViewModel()
            }
            27 -> param1 as String
            // Case 28 and any number outside 0 to 28 convert the text to a String, so a
            // StringBuilder holding "ab" yields "ab".
            28 -> (param1 as CharSequence).toString()
            else -> (param1 as CharSequence).toString()
        }
    }
}
