package com.syrino.android.ui.dialogs.compose

import androidx.lifecycle.ViewModel

/**
 * Model of a [BaseComposePopup]. Subclasses hold the popup's state and work; the base adds
 * nothing to [ViewModel].
 */
abstract class BaseComposePopupModel : ViewModel()
