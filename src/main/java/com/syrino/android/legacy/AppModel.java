package com.syrino.android.legacy;

import android.graphics.Bitmap;

import com.syrino.android.models.utils.SharedPrefUtil;

/**
 * App-wide state that outlives screens: whether the invite card's pulse hint is still shown (kept
 * across launches once it was dismissed) and the last screenshot taken for a bug report.
 */
public final class AppModel
{
    private static final String PREF_PULSE_DISABLED = "pref_pulse_disabled";

    private static final AppModel instance = new AppModel();

    private boolean pulseDisabled = false;

    /** The screen as it was when the bug report was started. */
    private Bitmap screenShot;

    private AppModel()
    {
    }

    public static AppModel getInstance()
    {
        return instance;
    }

    /** Loads the kept state; called once at app start. */
    public void initialize()
    {
        pulseDisabled = SharedPrefUtil.getBoolean( PREF_PULSE_DISABLED, false );
    }

    /** Drops what belongs to the session that ends (on a network switch). */
    public void reset()
    {
        screenShot = null;
    }

    /** Drops everything the signed-out user left, the kept state included. */
    public void cleanUpWhenSignOut()
    {
        reset();
        pulseDisabled = false;
        SharedPrefUtil.removeValue( PREF_PULSE_DISABLED );
    }

    public boolean shouldShowPulse()
    {
        return !pulseDisabled;
    }

    public void disablePulse()
    {
        pulseDisabled = true;
        SharedPrefUtil.putBoolean( PREF_PULSE_DISABLED, true );
    }

    public Bitmap getScreenShot()
    {
        return screenShot;
    }

    public void setScreenShot( Bitmap screenShot )
    {
        this.screenShot = screenShot;
    }
}
