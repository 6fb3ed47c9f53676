package quiz

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Receives the checkbox picked in a single-choice group together with its data tag as text.
 */
fun interface SelectionCallback : MNBiConsumer<BaseComponent<CheckBoxComponent, CheckBoxModel>, String>
