/*
 * Material shapeable image view that loads its picture from a URI through RemoteAsset. The load
 * overloads differ only in whether a drawable resource and an action are passed. Without a
 * resource, the no_image_available drawable from getDefaultErrorImage is used.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.utils.RemoteAsset;

public class AsyncImageView extends ShapeableImageView
{

    public AsyncImageView(Context context)
    {
        // Each constructor chains down to the three-argument one, with null attributes and a zero
        // default style attribute.
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void load(String uri)
    {
        RemoteAsset.asyncLoadImage(uri, this, getDefaultErrorImage());
    }

    public void load(String uri, @DrawableRes int placeholder)
    {
        RemoteAsset.asyncLoadImage(uri, this, placeholder);
    }

    public void load(String uri, MNAction action)
    {
        // Passes null in the slot where AsyncRoundedImageView can pass an errorAction.
        RemoteAsset.asyncLoadImage(uri, this, getDefaultErrorImage(), action, null);
    }

    public void load(String uri, @DrawableRes int placeholder, MNAction action)
    {
        RemoteAsset.asyncLoadImage(uri, this, placeholder, action, null);
    }

    @DrawableRes
    public int getDefaultErrorImage()
    {
        return R.drawable.no_image_available;
    }
}
