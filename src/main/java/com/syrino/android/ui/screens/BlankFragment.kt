/*
 * Shows an empty screen filled with a solid colour resource, a splash drawable, or neither.
 * Factory methods write a single resource id into the fragment arguments. onCreateView reads those
 * arguments back when the view is inflated. A colour is applied to the root view, and a drawable
 * is shown in the background image view.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes

import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.FragmentBlankBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

class BlankFragment: MBFragment(), DisableSpaceContext
{
    companion object
    {
        // Passes no arguments, so onCreateView applies neither a colour nor a drawable.
        @JvmStatic
        fun createDefault(): BlankFragment = BlankFragment()

        @JvmStatic
        fun createBlack() = createCustom(R.color.black)

        // Stores the splash drawable id under the drawable key only, so onCreateView takes the
        // image branch.
        @JvmStatic
        fun createAsSplash(): BlankFragment
        {
            val fragment = BlankFragment()
            // A newly constructed fragment has no arguments yet, so a new Bundle is used.
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>("background_drawable_res" to R.drawable.splash_background)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        // Resource ids are Ints, which are Serializable, so the cast in the loop succeeds.
        @JvmStatic
        fun createCustom(@ColorRes colorRes: Int): BlankFragment
        {
            val fragment = BlankFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>("background_color_res" to colorRes)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_blank, container, false)
        val binding = FragmentBlankBinding.bind(view)

        // A background color takes precedence over a background drawable
        (arguments?.getSerializable("background_color_res") as? Int)?.let {
            view.setBackgroundColor(resolveColor(it))
        } ?: (arguments?.getSerializable("background_drawable_res") as? Int)?.let {
            binding.blankFragmentBgImage.apply {
                setImageResource(it)
                visible()
            }
        }

        return view
    }
}
