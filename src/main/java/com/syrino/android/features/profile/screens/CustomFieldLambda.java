/*
 * Supplies two composable bodies for custom field screens, chosen by classId: 0 draws a field's
 * placeholder text, and any other value draws a short-text input bound to the field. Each body
 * takes a Composer and a changed-flags integer and skips its work when the flags show no input
 * changed. It also wraps its drawing in optional trace events. The short-text body keeps its text
 * state and change callback in the composer's remembered slots, so they survive recomposition and
 * are rebuilt only when their keys change.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNTheme;
import helpers.ThemeHelper;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.ui.compose.components.text.TextComponentKt;
import com.syrino.android.ui.compose.components.text.TextModel;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomFieldLambda implements Function2 {
    /**
     * Selects the body in invoke: 0 is the placeholder, and every other value is the short-text
     * field.
     */
    public final int classId;
    /**
     * The field whose placeholder, title, description, answer and character limit are read on each
     * invocation.
     */
    public final CustomField field;

    public CustomFieldLambda(CustomField customField, int i) {
        this.classId = i;
        this.field = customField;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        CustomField customField = this.field;
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The low two bits of flags equal 2 when no parameter changed. With flags 2, (2 &
                // 3) == 2, so the composer may skip and reuse the last output; with flags 3, the
                // result is 3, so the body runs.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1561456262, flags, -1,
                                "com.syrino.android.features.profile.screens.LongTextCustomFieldScreen.<anonymous>.<no name provided>.Decoration.<anonymous>.<anonymous> (LongTextCustomFieldScreen.kt:110)");
                    }
                    MNTheme theme = MNTheme.INSTANCE;
                    // The placeholder uses the theme's placeholder style and body typography, and
                    // the test tag lets UI tests find it.
                    TextComponentKt.TextComponent(new TextModel(StringKt.toMNString(customField.getPlaceholder()), null,
                            ThemeHelper.placeholderStyle(theme, composer, 6), false, false, false, 0, false, false,
                            false, 0, 2042, null), theme.getTypography(composer, 6).getBody(),
                            TestTagKt.testTag(Modifier.Companion, "Text Field Placeholder"), null, null, null,
                            composer, 384, 56);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping still has to move the composer past this group so its slots stay
                    // aligned for later siblings.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1984070835, flags, -1,
                                "com.syrino.android.features.profile.screens.CustomFields.<anonymous>.<anonymous> (ProfileEditScreen.kt:696)");
                    }
                    // The text state is kept per custom field id
                    boolean idChanged = composer.changed(customField.getId());
                    // The change check must come before this slot read. When the id differs, the
                    // old TextFieldState is dropped, and any unsaved typing is replaced by the
                    // field's stored text answer.
                    Object rememberedState = composer.rememberedValue();
                    if (idChanged || rememberedState == Composer.Companion.getEmpty()) {
                        TextFieldState newState = new TextFieldState(customField.getTextAnswer(), 0L, 2, null);
                        composer.updateRememberedValue(newState);
                        rememberedState = newState;
                    }
                    TextFieldState textFieldState = (TextFieldState) rememberedState;
                    Modifier modifier = TestTagKt.testTag(Modifier.Companion, "Short Text Custom Field");
                    MNString title = StringKt.toMNString(customField.getTitle());
                    MNString description = StringKt.toMNString(customField.getDescription());
                    MNString placeholder = StringKt.toMNString(customField.getPlaceholder());
                    int maxCharacters = customField.getMaxCharacters();
                    // changedInstance compares by reference, so a new CustomField object rebuilds
                    // the callback even if its content is equal.
                    boolean fieldChanged = composer.changedInstance(customField);
                    Object rememberedCallback = composer.rememberedValue();
                    if (fieldChanged || rememberedCallback == Composer.Companion.getEmpty()) {
                        rememberedCallback = new ProfileCallbackLambda(customField, 5);
                        composer.updateRememberedValue(rememberedCallback);
                    }
                    Function1 onValueChange = (Function1) rememberedCallback;
                    // maxCharacters is boxed because the model takes an Integer length limit.
                    Integer maxLength = maxCharacters;
                    TextFieldComponentKt.TextFieldComponent(new TextFieldModel(title, description, placeholder,
                            textFieldState, onValueChange, false, 0, 0, maxLength, false, null, null, 3808, null),
                            modifier, null, composer, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
