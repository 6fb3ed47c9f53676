/*
 * Renders a centred, pill-shaped pagination button whose surface, border, text and spinner colours
 * all come from the given ContrastStyle. The label and loading flag are passed to
 * PaginationButtonContent, which draws the button's inner content. Taps go straight to onClick
 * through the Material Surface.
 */
package com.syrino.android.features.detail.comments.compose

import app.comments.actions.ComposePreviewLambda
import app.comments.actions.PaginationButtonContent
import app.compose.dispatch.PreviewLambdas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

private val gradientBrush = Brush.verticalGradient(listOf(Color(0xffff0000), Color(0xffff7f00), Color(0xffffff00), Color(0xff00ff00), Color(0xff0000ff), Color(0xff4b0082), Color(0xff9400d3)))

@Composable
fun PaginationButton(
    label: String,
    onClick: () -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier,
    style: ContrastStyle = ContrastStyle.DEFAULT,
) {
    // All four when blocks cover every ContrastStyle value without an else branch. Adding a new
    // style value means adding a branch to each block, or the code won't compile.
    val surfaceColor = when (style) {
        ContrastStyle.DEFAULT -> MNTheme.colors.surface
        ContrastStyle.ON_IMAGE -> MNTheme.colors.fillOnImageEmphasis
        ContrastStyle.THEME -> MNTheme.colors.fillButtonTheme
    }
    val borderColor = when (style) {
        ContrastStyle.DEFAULT -> MNTheme.colors.border
        ContrastStyle.ON_IMAGE -> MNTheme.colors.iconOnImage
        ContrastStyle.THEME -> MNTheme.colors.iconOnButtonTheme
    }
    val textColor = when (style) {
        ContrastStyle.DEFAULT -> MNTheme.colors.textPrimary
        ContrastStyle.ON_IMAGE -> MNTheme.colors.textOnImage
        ContrastStyle.THEME -> MNTheme.colors.textOnButtonTheme
    }
    val spinnerStyle = when (style) {
        ContrastStyle.DEFAULT -> SpinnerStyle.DEFAULT
        ContrastStyle.ON_IMAGE -> SpinnerStyle.ON_IMAGE
        ContrastStyle.THEME -> SpinnerStyle.ON_BUTTON_THEME
    }
    // Box takes the full width only to centre the button. The Surface itself is sized by its
    // content.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // RoundedCornerShape(50) is a 50 percent corner radius, which gives a pill or stadium
        // shape. onClick is set even while loading is true, so taps still reach the caller during
        // loading.
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(50),
            color = surfaceColor,
            border = BorderStroke(1.dp, borderColor),
            elevation = 1.dp,
        ) {
            // The loading flag and label only reach PaginationButtonContent, which decides whether
            // to show the spinner in the matching style or the text.
            PaginationButtonContent(
                isLoading = loading,
                text = label,
                textColor = textColor,
                spinnerStyle = spinnerStyle,
            ).Content()
        }
    }
}

private val lambdaNeg512961266 = PreviewLambdas(29)

private val lambda1978770851 = ComposePreviewLambda(0)

private val lambdaNeg404877389 = ComposePreviewLambda(1)

private val lambda1991055198 = ComposePreviewLambda(2)

private val lambdaNeg2035095802 = ComposePreviewLambda(3)

private val lambda201977003 = ComposePreviewLambda(4)
