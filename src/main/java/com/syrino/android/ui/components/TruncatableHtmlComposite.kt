/*
 * Builds a vertical composite from a JavaScript-enabled HTML view, a see-more image and a tertiary
 * see-more button, added in that order during setup. Both the image and the button start hidden.
 * On populate, the model's HTML is passed through ArticleUtil.kajiggerArticle along with the
 * post-detail CSS, its override and the theme link color, and the result goes to the HTML view.
 * Clicking the button forwards to the model's onMoreClickListener.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import org.apache.commons.lang3.StringUtils

class TruncatableHtmlComposite(model: TruncatableHtmlModel) : BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model)
{
    val imageComponent = ImageComponent(ImageModel())
    val seeMoreButton = ButtonComponent(ButtonModel())
    val htmlComponent = HtmlComponent(HtmlModel())

    override fun onSetupComponents()
    {
        htmlComponent.model.apply{
            setJSEnabled(true)
            // Each time the web view window reports that it has loaded, markDirty is called on
            // this composite.
            onWebViewWindowLoaded = MNAction { markDirty() }
            isFocusable = false
        }

        addComponent(htmlComponent)

        imageComponent.withTopMarginRes(2131167214)
        imageComponent.model.apply{
            imageResId = R.drawable.ic_see_more
            imageHeight = viewContext.resolveDimen(R.dimen.icon_size)
            imageWidth = -1
            // The image starts gone, and nothing in onPopulateView shows it again.
            gone()
        }
        addComponent(imageComponent)
        seeMoreButton.model.apply {
            componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
            // The qualified this reaches the composite's model, because inside apply the receiver
            // is the button's model.
            onClickHandler = { this@TruncatableHtmlComposite.model.onMoreClickListener() }
            gone()
        }
        addComponent(seeMoreButton)
    }

    override fun onPopulateView()
    {
        if (StringUtils.isNotBlank(model.html))
        {
            htmlComponent.model.html = ArticleUtil.kajiggerArticle(viewContext, AppConfig.postDetailCss, AppConfig.postDetailCssOverride, themeContext.linkColor.get(viewContext), model.html)

           // A blank label hides the button rather than showing an empty one.
           if (model.seeMoreText.isNotBlank())
           {
               seeMoreButton.model.buttonText = model.seeMoreText
           }
           else
           {
               seeMoreButton.model.gone()
           }

        }
        else
        {
            // Blank HTML hides the image and the button, but the HTML view keeps whatever html it
            // was last given.
            imageComponent.model.gone()
            seeMoreButton.model.gone()
        }
    }

    override fun onRenderLayout()
    {
    }
}
