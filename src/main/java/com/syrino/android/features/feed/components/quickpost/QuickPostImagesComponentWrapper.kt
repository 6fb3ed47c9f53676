/*
 * Places the multi-image gallery, drawn with Compose, inside the view-based component tree. The
 * view binding is created lazily through a binder function. Each render sets the compose view's
 * content to a content function, while the initialize and populate steps do nothing.
 */
package com.syrino.android.features.feed.components.quickpost

import app.callbacks2.QuickPostImagesBinderFunction
import app.callbacks2.QuickPostImagesContentFunction
import android.view.View
import androidx.compose.runtime.currentComposer
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class QuickPostImagesComponentWrapper(model: QuickPostImagesWrapperModel) : BaseComponent<QuickPostImagesComponentWrapper, QuickPostImagesWrapperModel>(model)
{
    /**
     * The binder's result is cast to ComposeViewLayoutBinding, which matches the layout resource
     * returned below.
     */
    private val b by AutoComponentViewBinding<ComposeViewLayoutBinding>(this) { QuickPostImagesBinderFunction(this, 0).invoke() as ComposeViewLayoutBinding }

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onInitializeLayout(view: View) { }
    override fun onRenderLayout()
    {
        // setContent runs on every render and replaces the previous content, passing
        // currentComposer on to the content function.
        b.composeView.setContent { QuickPostImagesContentFunction(this, 0).invoke(currentComposer, 0) }
    }

    override fun onPopulateView() { }
}
