/*
 * Compose pieces for the quiz results header: a themed full-width divider, a two-column label and
 * value row, and the header column that uses them. QuizResultsHeader formats its counts into
 * string resources and hands the text to SplitTextRow. SplitTextRow always emits a CustomDivider
 * after its row, so each row is underlined. Extra rows about the remaining count and pass status
 * appear only when showRetry is true.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer500
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun CustomDivider() {
    // A 1dp line with spacing025 padding above and below, so it takes the line plus twice that
    // spacing in height.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MNTheme.spaces.spacing025),
        color = MNTheme.colors.border,
        thickness = 1.dp
    )
}

@Composable
fun SplitTextRow(
    leftText: String,
    rightText: String,
    textColor: Color = MNTheme.colors.textPrimary
    ) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        TextComponent(
            model = TextModel(text = leftText.toMNString(), textColor = MNTheme.colors.textPrimary),
            typography = MNTheme.typography.labelLarge
        )
        TextComponent(
            model = TextModel(text = rightText.toMNString(), textColor = textColor),
            typography = MNTheme.typography.labelLargeBold
        )
    }
    // The divider is emitted after the Row and not inside it, so in the header Column it sits
    // beneath the row.
    CustomDivider()
}

@Composable
fun QuizResultsHeader(
    title: String,
    score: Int = 0,
    correctCount: Int = 0,
    totalCount: Int = 0,
    remainingCount: Int = 0,
    isPassing: Boolean = false,
    showRetry: Boolean = false

) {
    // background comes before padding in the chain, so the surface color also fills the horizontal
    // padding.
    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(horizontal = MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        TextComponent(
            model = TextModel(text = title.toMNString(), textColor = MNTheme.colors.textPrimary),
            typography = MNTheme.typography.headingExtraLarge
        )

        VerticalSpacer300()
        // This divider underlines the title; later dividers come from each SplitTextRow.
        CustomDivider()

        SplitTextRow(
            resolveString(2131954454),
            resolveString(2131954455, arrayOf(totalCount, score, correctCount))
        )

        // With showRetry false the header has only the title and the score row.
        if (showRetry) {
            SplitTextRow(
                resolveString(2131953716),
                resolveString(2131954191, arrayOf(remainingCount))
            )

            SplitTextRow(
                resolveString(2131953715),
                resolveString(if (isPassing) 2131953713 else 2131952472),
                textColor = if (isPassing) MNTheme.colors.textSuccess else MNTheme.colors.textWarning
            )
        }

        // Bottom spacing that separates the header from the first results row.
        VerticalSpacer500()
    }
}
