package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of EmptyComponent: holds nothing beyond the base component state.
 */
class EmptyModel : BaseComponentModel<EmptyModel>()
