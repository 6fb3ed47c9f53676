/*
 * Draws the shared parts of a small dialog in Compose: title, subtitle, full-width actions,
 * dividers, toggles and one- or two-button gutters. Each builder draws nothing for blank text;
 * otherwise it draws and sets private flags. The flags only ever change from false to true, so
 * call order matters: Action adds top space only when it is the first action after a title or
 * subtitle. The GutterActions overloads fill in defaults (dismiss on click, not loading) and lead
 * to either the single-button form or the nine-argument two-button form. Clicks call dismiss()
 * whenever the matching dismiss flag is true.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toDisabledColor
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Abstract base that keeps the layout and flag handling in one place; dismiss() comes from
 * SmallDialogScope.
 */
abstract class BaseSmallDialogScopeImpl : SmallDialogScope {
    /**
     * Becomes true on the first non-blank Action. Callers can read it but only this class sets it,
     * and final stops subclasses from redefining it.
     */
    final override var hasActions: Boolean = false
        private set

    /**
     * Becomes true once either gutter form draws at least one button.
     */
    final override var hasGutterActions: Boolean = false
        private set

    /**
     * Only Action reads these flags, to decide whether the first action needs space above it.
     */
    private var hasTitle = false
    private var hasSubtitle = false

    /**
     * Short form: dismisses after the click, uses DEFAULT style and shows no icon.
     */
    @Composable
    override fun Action(
        text: MNString,
        onClick: () -> Unit,
    ) {
        Action(text, onClick, true, ActionStyle.DEFAULT, null)
    }

    @Composable
    override fun Action(
        text: MNString,
        onClick: () -> Unit,
        dismissOnClick: Boolean,
        style: ActionStyle,
        icon: IconModel?,
    ) {
        // A blank label leaves hasActions false, so the next non-blank action can still get the
        // top spacer.
        if (text.isBlank()) return
        // Example: Title, then two Actions. The first Action sees hasActions false and hasTitle
        // true, so it adds VerticalSpacer200. The second sees hasActions true and adds none.
        // Actions with no title or subtitle before them never get the spacer, and a Title called
        // after an Action has no effect on it.
        val shouldAddTopSpace = !hasActions && (hasTitle || hasSubtitle)
        hasActions = true

        if (shouldAddTopSpace) {
            VerticalSpacer200()
        }
        // Only DISABLED turns off the click. The other styles change only colour or weight.
        val isEnabled = style != ActionStyle.DISABLED
        // WARNING uses the warning colours. Every other style, DISABLED included, uses the primary
        // colours, which toDisabledColor then dims when isEnabled is false.
        val onColor = when (style) {
            ActionStyle.WARNING -> MNTheme.colors.textWarning
            else -> MNTheme.colors.textPrimary
        }
        val iconOnColor = when (style) {
            ActionStyle.WARNING -> MNTheme.colors.iconWarning
            else -> MNTheme.colors.iconEmphasis
        }
        val color = onColor.toDisabledColor(isEnabled)
        val iconTint = iconOnColor.toDisabledColor(isEnabled)
        // BOLD keeps labelLarge but sets bold weight; every style is start-aligned so labels line
        // up with the icon.
        val labelStyle = if (style == ActionStyle.BOLD) {
            MNTheme.typography.labelLarge.copy(
                style = MNTheme.typography.labelLarge.style.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
            )
        } else {
            MNTheme.typography.labelLarge.copyWithAlignment(TextAlign.Start)
        }
        // The whole row is the click target. Padding comes after clickable, so the padded area
        // also responds to touch. The label is reused as the click label for accessibility
        // services.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = isEnabled,
                    onClickLabel = text.get(),
                    role = Role.Button,
                    onClick = {
                        onClick()
                        // Closes the dialog after the click when requested.
                        if (dismissOnClick) dismiss()
                    }
                )
                .padding(
                    horizontal = MNTheme.spaces.spacing250,
                    vertical = MNTheme.spaces.spacing200,
                )
                .testTag("Small Dialog Action"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A tint set on the caller's icon wins; the style tint is used only when the icon has
            // none. The gap after the icon is added only when an icon is present.
            if (icon != null) {
                IconComponent(
                    model = icon.copy(iconTint = icon.iconTint ?: iconTint),
                    modifier = Modifier.size(MNTheme.spaces.spacing250)
                )
                HorizontalSpacer150()
            }
            // weight(1f) gives the text the width left after the icon, so long labels wrap inside
            // the row.
            TextComponent(
                model = TextModel(
                    text = text,
                    color = color,
                ),
                style = labelStyle,
                modifier = Modifier
                    .weight(1f),
            )
        }
    }

    /**
     * Blank text draws nothing and leaves hasSubtitle false. Centring uses the ColumnScope align
     * modifier, so this scope is laid out as a column.
     */
    @Composable
    override fun Subtitle(text: MNString, isHtml: Boolean) {
        if (text.isBlank()) return
        hasSubtitle = true
        TextComponent(
            model = TextModel(
                text = text,
                color = MNTheme.colors.textPrimary,
                html = isHtml,
            ),
            style = MNTheme.typography.bodySmall.copyWithAlignment(TextAlign.Center),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = DefaultVerticalSpacing(),
                    start = DefaultHorizontalPadding(),
                    end = DefaultHorizontalPadding(),
                )
                .testTag("Small Dialog Subtitle")
        )
    }

    /**
     * Unlike Subtitle, Title adds no top padding. The space above it comes from the container.
     */
    @Composable
    override fun Title(text: MNString) {
        if (text.isBlank()) return
        hasTitle = true
        TextComponent(
            model = TextModel(
                text = text,
                color = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.contentH4Bold.copyWithAlignment(TextAlign.Center),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = DefaultHorizontalPadding())
                .testTag("Small Dialog Title")
        )
    }

    /**
     * The named arguments select the Material Divider rather than this method, which takes none. A
     * divider sets no flag, so it does not change Action's top-space choice.
     */
    @Composable
    override fun Divider() {
        Divider(
            modifier = Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100,
                )
                .testTag("Small Dialog Divider"),
            color = MNTheme.colors.border
        )
    }

    /**
     * The switch state is controlled by the caller. isChecked comes in as given and
     * onCheckedChange is passed straight through, so the switch moves only when the caller
     * recomposes with a new value. A toggle sets no flag and never dismisses.
     */
    @Composable
    override fun Toggle(
        label: MNString,
        isChecked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        if (label.isBlank()) return
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = DefaultVerticalSpacing(),
                    start = DefaultHorizontalPadding(),
                    end = DefaultHorizontalPadding(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextComponent(
                model = TextModel(
                    text = label,
                    color = MNTheme.colors.textPrimary,
                ),
                style = MNTheme.typography.body,
                modifier = Modifier.weight(1f),
            )
            Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MNTheme.colors.fillToggleThumb,
                    checkedTrackColor = MNTheme.colors.fillSuccess,
                    uncheckedThumbColor = MNTheme.colors.fillToggleThumb,
                    uncheckedTrackColor = MNTheme.colors.fillSecondary
                ),
                modifier = Modifier.testTag("Small Dialog Toggle")
            )
        }
    }

    /**
     * Draws a single gutter button with the localized cancel label whose click handler calls
     * dismiss().
     */
    @Composable
    override fun Cancel() {
        GutterActions(MNString.fromStringRes(R.string.cancel), { dismiss() })
    }

    /**
     * Short form that dismisses after the click.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
    ) {
        GutterActions(firstGutterText, firstGutterOnClick, true)
    }

    /**
     * Single-button form: a full-width secondary button tagged the same way as a lone button in
     * the two-button form.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        firstGutterDismissOnClick: Boolean,
    ) {
        // Blank text draws nothing and leaves hasGutterActions unchanged.
        if (firstGutterText.isBlank()) return

        hasGutterActions = true

        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = firstGutterText.get(),
                onClick = {
                    firstGutterOnClick()
                    if (firstGutterDismissOnClick) dismiss()
                }
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DefaultHorizontalPadding(),
                    end = DefaultHorizontalPadding(),
                    top = DefaultVerticalSpacing(),
                )
                .testTag("Small Dialog Single Gutter")
        )
    }

    /**
     * Both buttons dismiss on click and neither shows loading.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
        secondGutterStyle: SecondGutterStyle,
    ) {
        GutterActions(
            firstGutterText,
            firstGutterOnClick,
            true,
            secondGutterText,
            secondGutterOnClick,
            secondGutterStyle,
            true,
        )
    }

    /**
     * Passes the caller's dismiss choices through, with loading off for both buttons.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        firstGutterDismissOnClick: Boolean,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
        secondGutterStyle: SecondGutterStyle,
        secondGutterDismissOnClick: Boolean,
    ) {
        GutterActions(
            firstGutterText = firstGutterText,
            firstGutterOnClick = firstGutterOnClick,
            firstGutterDismissOnClick = firstGutterDismissOnClick,
            isFirstGutterLoading = false,
            secondGutterText = secondGutterText,
            secondGutterOnClick = secondGutterOnClick,
            secondGutterStyle = secondGutterStyle,
            secondGutterDismissOnClick = secondGutterDismissOnClick,
            isSecondGutterLoading = false,
        )
    }

    /**
     * Only the second button can show loading; both buttons dismiss on click.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
        secondGutterStyle: SecondGutterStyle,
        isSecondGutterLoading: Boolean,
    ) {
        GutterActions(
            firstGutterText = firstGutterText,
            firstGutterOnClick = firstGutterOnClick,
            firstGutterDismissOnClick = true,
            isFirstGutterLoading = false,
            secondGutterText = secondGutterText,
            secondGutterOnClick = secondGutterOnClick,
            secondGutterStyle = secondGutterStyle,
            secondGutterDismissOnClick = true,
            isSecondGutterLoading = isSecondGutterLoading,
        )
    }

    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        firstGutterDismissOnClick: Boolean,
        isFirstGutterLoading: Boolean,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
        secondGutterStyle: SecondGutterStyle,
        secondGutterDismissOnClick: Boolean,
        isSecondGutterLoading: Boolean,
    ) {

        // Returns only when both labels are blank. If one is blank, the other is drawn alone.
        if (firstGutterText.isBlank() && secondGutterText.isBlank()) return

        hasGutterActions = true

        Row(
            modifier = Modifier
                .padding(
                    start = DefaultHorizontalPadding(),
                    end = DefaultHorizontalPadding(),
                    top = DefaultVerticalSpacing(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // These flags choose the test tags. With both buttons the tags are Left and Right;
            // with one button the tag is "Small Dialog Single Gutter", which matches the
            // single-button form.
            val shouldIncludeButtonOne = firstGutterText.isNotBlank()
            val shouldIncludeButtonTwo = secondGutterText.isNotBlank()
            if (shouldIncludeButtonOne) {
                // While loading, the button is disabled and shows a spinner, so it cannot be
                // clicked again until loading ends.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = firstGutterText.get(),
                        enabled = !isFirstGutterLoading,
                        showSpinner = isFirstGutterLoading,
                        onClick = {
                            firstGutterOnClick()
                            if (firstGutterDismissOnClick) this@BaseSmallDialogScopeImpl.dismiss()
                        }
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier
                        .weight(1f)
                        .testTag(
                            if (shouldIncludeButtonTwo) {
                                "Small Dialog Left Gutter"
                            } else {
                                "Small Dialog Single Gutter"
                            }
                        )
                )
            }

            // The gap appears only between two buttons. Each button has weight(1f), so two buttons
            // share the width equally and a lone button fills it.
            val shouldAddHorizontalSpacer = firstGutterText.isNotBlank() && secondGutterText.isNotBlank()
            if (shouldAddHorizontalSpacer) {
                Spacer(Modifier.width(MNTheme.spaces.spacing100))
            }

            if (shouldIncludeButtonTwo) {
                // The first button is always secondary Medium; only the second takes its look from
                // secondGutterStyle.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = secondGutterText.get(),
                        enabled = !isSecondGutterLoading,
                        showSpinner = isSecondGutterLoading,
                        onClick = {
                            secondGutterOnClick()
                            if (secondGutterDismissOnClick) this@BaseSmallDialogScopeImpl.dismiss()
                        }
                    ),
                    style = secondGutterStyle.style,
                    modifier = Modifier
                        .weight(1f)
                        .testTag(
                            if (shouldIncludeButtonOne) {
                                "Small Dialog Right Gutter"
                            } else {
                                "Small Dialog Single Gutter"
                            }
                        )
                )
            }
        }
    }

    /**
     * Default top gap shared by Subtitle, Toggle and both gutter forms. It is not final, so
     * subclasses may override it.
     */
    @Composable
    override fun DefaultVerticalSpacing(): Dp = MNTheme.spaces.spacing200

    /**
     * Default side padding shared by Title, Subtitle, Toggle and the gutters. Subclasses may
     * override it.
     */
    @Composable
    override fun DefaultHorizontalPadding(): Dp = MNTheme.spaces.spacing300
}
