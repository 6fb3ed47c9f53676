/*
 * Base for the AI test screens: it gives each screen its own AiService instance, a push helper,
 * and two helpers that add a titled edit field to the body. Each helper builds an EditModel, wraps
 * it in an EditComponent with default horizontal margins, adds it to the body and returns the
 * model, so the caller can later read the typed text through inputText.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.ai.component.edit.style.EditComponentSettingsMultilineStyle
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.service.AiServiceImpl
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSettingsLightStyle
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.fragments.MBFragment

abstract class BaseAiFragment<T> : BaseSettingsFragment<BaseAiFragment<T>>() {
  /**
   * Created per fragment instance; subclasses pass it to their use cases in their own field
   * initializers, which run after this one.
   */
  val aiService : AiService = AiServiceImpl()

  /** Opens the next screen on top of this one. */
  fun push(fragment : MBFragment) = fragment.show()

  fun addMultilineTextInput(title : MNString) : EditModel {
    val model = EditModel().apply {
      titleText = title
      inputStyle = EditComponentInputStyle.MULTILINE
      defaultComponentStyle = EditComponentSettingsMultilineStyle()
      focusedComponentStyle = EditComponentSettingsMultilineStyle()
    }
    val component = EditComponent(model).apply {
      withDefaultHorizontalMargins()
    }
    addBodyComponent(component)
    return model
  }

  fun addNumberInput(title : MNString) : EditModel {
    val model = EditModel().apply {
      titleText = title
      // Differs from the multiline helper only in input style and in using the light settings
      // style.
      inputStyle = EditComponentInputStyle.NUMBER
      defaultComponentStyle = ExternalEditComponentSettingsLightStyle()
      focusedComponentStyle = ExternalEditComponentSettingsLightStyle()
    }
    val component = EditComponent(model).apply {
      withDefaultHorizontalMargins()
    }
    addBodyComponent(component)
    return model
  }
}
