/*
 * Binds the component_unimplemented layout. The dismiss listener is attached once, when the layout
 * is initialized. Populate sets the icon's visibility and the message text, and render decides
 * whether the whole component is shown.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Placeholder component that shows a debug message, visible only in debug builds,
 * with an optional dismiss icon.
 */
class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model)
{
    private val b by AutoComponentViewBinding(this) { ComponentUnimplementedBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_unimplemented

    override fun onInitializeLayout(view: View)
    {
        // The listener reads model at click time and delegates to signalDismissClick, so the
        // callback set on the model at that moment is the one that runs.
        b.dismissIcon.setOnClickListener {
            model.signalDismissClick()
        }
    }

    override fun onPopulateView()
    {
        b.dismissIcon.visible(model.allowDismiss)
        // The message is resolved with the text view's context, so string-resource messages set
        // through setMessage can be looked up.
        b.debugMessage.text = model.message.get(b.debugMessage.context)
    }

    override fun onRenderLayout()
    {
        model.apply {
            // Visibility is applied again on every render from Config.isDebug, so in non-debug
            // builds the component stays gone whatever the model held before.
            setVisibilityFlag(if(Config.isDebug) View.VISIBLE else View.GONE, false)
        }
    }

    companion object
    {
        // With the defaults, create() gives an empty message and a visible dismiss icon.
        fun create(
            message: String = "",
            allowDismiss: Boolean = true
        ): UnimplementedComponent
        {
            return UnimplementedComponent(UnimplementedModel().apply {
                this.message = MNString.fromString(message)
                this.allowDismiss = allowDismiss
            })
        }
    }
}
