/*
 * Rounded-corner counterpart of AsyncImageView, built on RoundedImageView. Each load overload
 * hands the URI, this view and a drawable resource to RemoteAsset, and the fullest overload also
 * takes an action and an errorAction. Without a resource it falls back to no_image_available.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.utils.RemoteAsset;

public class AsyncRoundedImageView extends RoundedImageView
{

    /**
     * Unlike AsyncImageView, each constructor calls its matching superclass constructor directly
     * instead of chaining.
     */
    public AsyncRoundedImageView(Context context)
    {
        super(context);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void load(String uri)
    {
        RemoteAsset.asyncLoadImage(uri, this, getDefaultErrorImage());
    }

    public void load(String uri, @DrawableRes int placeholder)
    {
        RemoteAsset.asyncLoadImage(uri, this, placeholder);
    }

    public void load(String uri, @DrawableRes int placeholder, MNAction action, MNAction errorAction)
    {
        RemoteAsset.asyncLoadImage(uri, this, placeholder, action, errorAction);
    }

    @DrawableRes
    public int getDefaultErrorImage()
    {
        return R.drawable.no_image_available;
    }
}
