/*
 * Displays a text model as a body view with an optional bullet, either a text glyph or an icon,
 * and an optional pulsing coachmark placed after the text. The bullet and coachmark views come
 * from view stubs inflated lazily on first use. The hadBullet and hadCoachmark flags let later
 * populates hide those views without inflating stubs that were never needed. Populating sets the
 * content, rendering applies style, colour, gravity and line limits, and the spinner swaps with
 * the body.
 */
package com.syrino.android.ui.components.text

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.syrino.android.R
import com.syrino.android.databinding.ComponentTextBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

import pl.bclogic.pulsator4droid.library.PulsatorLayout

class TextComponent(model: TextModel) : BaseComponent<TextComponent, TextModel>(model)
{
    /**
     * Holds the views found inside the inflated bullet stub.
     */
    class BulletViews(v: View)
    {
        val bulletLayout: View = v
        val textBullet: CustomTextView = v.findViewById(R.id.textBullet)
        val iconBullet: ImageView = v.findViewById(R.id.iconBullet)
    }

    /**
     * Set the first time a bullet is shown and never reset, so the hide branch touches bulletViews
     * only after the stub has been inflated.
     */
    var hadBullet = false
    var hadCoachmark = false

    val binding by AutoComponentViewBinding(this) { ComponentTextBinding.bind(rootView) }
    /**
     * Reading this inflates the stub. A ViewStub can inflate only once, so every access must go
     * through this lazy value.
     */
    val bulletViews: BulletViews by lazy { BulletViews(binding.bulletLayoutStub.inflate()) }
    val coachmarkLayout: PulsatorLayout by lazy { binding.coachmarkStub.inflate() as PulsatorLayout }

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View)
    {
        attachViewClickListener(binding.body)
        // Link taps are routed to the model, while plain clicks and long clicks go through the
        // base component's listeners.
        binding.body.setOnLinkClickedListener { _, link -> model.onLinkClicked(link) }
        attachViewLongClickListener(binding.body)
    }

    override fun onPopulateView()
    {
        // The resolved text is also measured below to place the coachmark.
        val text = model.text.get(this)

        binding.body.apply {
            if(model.isHtmlText)
            {
                setThemeForLinks(themeContext)
                useThemeForLinks(model.isHtmlLinkUsingThemeContext)
                setTextAsHtml(text, model.isHtmlLinkClickEnabled)
            }
            else {
                this.text = text
            }
        }

        // A text bullet takes precedence when both a bullet text and a bullet icon are set.
        if(model.bulletText.isNotBlank()) {
            hadBullet = true
            bulletViews.apply {
                bulletLayout.visible(true)
                iconBullet.visible(false)
                textBullet.visible(true)
                textBullet.setText(model.bulletText)
            }
        }
        else if(model.bulletIconResId.isNotNull()) {
            hadBullet = true
            bulletViews.apply {
                bulletLayout.visible(true)
                textBullet.visible(false)
                iconBullet.visible(true)
                iconBullet.setImageResource(model.bulletIconResId!!)
                if(model.bulletIconColor.isNotEmpty) {
                    iconBullet.paintColor(model.bulletIconColor)
                }
                if(model.bulletIconSize.isNotEmpty()) {
                    iconBullet.setLayoutParamsHeight(model.bulletIconSize.get(viewContext))
                }
            }
        }
        else {
            // With no bullet, the views are hidden only if the stub was inflated earlier, so an
            // unused stub stays uninflated.
            if(hadBullet) {
                bulletViews.apply {
                    bulletLayout.visible(false)
                    textBullet.visible(false)
                    iconBullet.visible(false)
                }
            }
        }

        if (model.hasCoachmark)
        {
            hadCoachmark = true
            coachmarkLayout.visible(true)
            // The coachmark offset is the body's left edge plus the measured width of the whole
            // text. For example, a left edge of 16 and a text width of 120 pass 136 to setMargins.
            val textBounds = Rect()
            binding.body.paint.getTextBounds(text, 0, text.length, textBounds)
            coachmarkLayout.setMargins(binding.body.left + textBounds.width())

            // Checking isStarted keeps repeated populates from restarting the pulse.
            if (!coachmarkLayout.isStarted)
                coachmarkLayout.start()
        }
        else if(hadCoachmark)
        {
            coachmarkLayout.visible(false)
            if (coachmarkLayout.isStarted)
                coachmarkLayout.stop()
        }
    }

    override fun onRenderLayout()
    {
        binding.body.apply {
            setTextAppearance(model.styleResourceId)
            setTextColor(model.color)
            toggleTextShadow(model.hasShadow)
            toggleStrikethrough(model.isStrikeThrough)
            alpha = model.alpha
            isAllCaps = model.isAllCaps
            maxLines = model.maxLines
            ellipsize = if(model.useEllipsisOverflow) TextUtils.TruncateAt.END else null

            val gravity = model.horizontalAnchor.gravity
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }

        if (model.hasCoachmark)
        {
            // The colour is applied only when a coachmark is present, so models without one never
            // inflate the coachmark stub here.
            val coachmarkBGColor = model.coachmarkColor.get(this@TextComponent)
            coachmarkLayout.color = coachmarkBGColor
        }
        if(model.bulletText.isNotBlank()) {
            bulletViews.textBullet.apply {
                setTextAppearance(model.styleResourceId)
                setTextColor(model.color)
            }
        }
    }

    override fun onShowSpinner(show: Boolean)
    {
        super.onShowSpinner(show)
        if(show)
        {
            // Blank text leaves the body in place next to the spinner; non-blank text is removed
            // from the layout with gone.
            if(model.text.isNotBlank())
            {
                binding.body.gone()
            }
            binding.spinner.visible()
        }
        else
        {
            // Hiding the spinner always makes the body visible again, whatever its earlier state.
            binding.body.visible()
            binding.spinner.gone()
        }
    }
}
