/*
 * Gives activities a picture-in-picture flow: when the user leaves (onUserLeaveHint) it tries to
 * enter PIP with fixed HD-ratio params and passes the outcome to a callback. The companion builds
 * those params, and updatePipAutoEnter reapplies them with auto-enter on Android 12 and above.
 * When the system reports a PIP change, the lifecycle state at that moment decides whether
 * subclasses get onPipClosed or onPipModeChanged.
 */
package com.syrino.android.contexts

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.util.Rational
import android.view.View
import androidx.lifecycle.Lifecycle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.RxUtil

abstract class BasePipActivity : MainActivity()
{
    companion object
    {
        //region Pip Params
        fun buildPipParams(autoEnterEnabled: Boolean): PictureInPictureParams
        {
            // The ratio is always AspectRatio.HD, and its units are truncated to Int before
            // forming the Rational.
            val targetRatio = AspectRatio.HD
            val builder = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(targetRatio.widthUnit.toInt(), targetRatio.heightUnit.toInt()))

            // setAutoEnterEnabled exists only from API 31 (S), so on older versions the flag is
            // dropped and the params carry only the ratio.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                builder.setAutoEnterEnabled(autoEnterEnabled)
            }

            return builder.build()
        }
        //endregion
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View?
    {
        val view = super.onCreateView(name, context, attrs)
        // Keeps the event bus collected from CREATED until the activity is destroyed, with an
        // empty handler.
        collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.CREATED) { }
        return view
    }

    //region Pip Trigger - Time to enter!
    open fun enterPipMode(onNext: MNConsumer<Boolean> = RxUtil.getEmptyConsumer())
    {
        // Enter PIP Mode
        if (OsUtil.isOreoOrAbove && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
        {
            // Passes on whether the system accepted the switch; auto-enter stays off in these
            // params.
            onNext.accept(enterPictureInPictureMode(buildPipParams(false)))
        }
        else
        {
            // Below Oreo or without the PIP feature, the callback still receives a result, false.
            onNext.accept(false)
        }
    }

    //region Events
    abstract fun onPipModeChanged(isInPictureInPictureMode: Boolean)

    abstract fun onPipClosed()

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration)
    {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // On exit, the state separates close from expand: CREATED-only counts as closed and
        // STARTED as back to full screen; any other state notifies nothing.
        if (isInPictureInPictureMode == false)
        {
            // Leaving PIP while only CREATED means the PIP window was closed
            if (lifecycle.currentState == Lifecycle.State.CREATED)
            {
                onPipClosed()
            }
            else if (lifecycle.currentState == Lifecycle.State.STARTED)
            {
                onPipModeChanged(false)
            }
        }
        else
        {
            onPipModeChanged(true)
        }
    }
    //endregion

    override fun onUserLeaveHint()
    {
        // The default consumer discards the result; PIP is attempted before the super call.
        enterPipMode()
        super.onUserLeaveHint()
    }
    //endregion

    fun updatePipAutoEnter(enabled: Boolean)
    {
        // Update PIP params with the auto-enter setting
        if (OsUtil.isOreoOrAbove && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && OsUtil.isAndroidSOrAbove)
        {
            // Only on Android 12+ with PIP support; elsewhere the call does nothing and auto-enter
            // stays unset.
            setPictureInPictureParams(buildPipParams(enabled))
        }
    }
}
