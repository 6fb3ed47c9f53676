/*
 * Shows one file attachment. It inflates its layout into itself at construction and exposes
 * setters that forward to the bound icon, file name, subtitle and remove button.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import clickhandlers.ClickActionListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.FileViewLayoutBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import app.attachments.AttachmentClickListener

class FileView : FrameLayout
{
    // The property initializer runs after each constructor's super call, so the binding exists
    // before any setter is called.
    private val binding = FileViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // JvmOverloads gives Java a no-argument variant. The default reads the current network theme's
    // button color at call time.
    @JvmOverloads
    fun setIconColor(color: MNColor = Network.current().theme.buttonColor)
    {
        binding.fileIcon.paintColor(color)
    }

    fun setSubtitle(subtitle: String)
    {
        binding.subtitle.text = subtitle
    }

    fun setDefaultClickListener(asset: AssetData)
    {
        // Replaces any click listener on the whole view, handing the asset and code 9 to
        // ClickActionListener.
        setOnClickListener(ClickActionListener(asset, 9))
    }

    fun setFileName(filename: String)
    {
        binding.fileName.text = filename
    }

    fun setFileNameTextColorRes(textColorRes: Int)
    {
        binding.fileName.setTextColorRes(textColorRes)
    }

    fun setRemoveButtonClickListener(callback: MNAction)
    {
        // The callback is wrapped in AttachmentClickListener with code 13 rather than set
        // directly.
        binding.removeButton.setOnClickListener(AttachmentClickListener(13, callback))
    }

    fun toggleRemoveButton(visible: Boolean)
    {
        // Only the remove button's visibility changes; its click listener stays in place.
        binding.removeButton.visible(visible)
    }

    // MNString overload; it goes through the subtitle view's setText instead of assigning a plain
    // String.
    fun setSubtitle(subtitle: MNString)
    {
        binding.subtitle.setText(subtitle)
    }
}
