package com.syrino.android.app.analytics;

import java.io.Serializable;

/**
 * Where a component is shown, for the analytics events it sends: the screen name it reports.
 * Serializable, so it can travel in a fragment's arguments.
 */
public class AnalyticsContext implements Serializable
{
    private String screenName = "";

    public String getScreenName()
    {
        return screenName;
    }

    public void setScreenName( String screenName )
    {
        this.screenName = screenName;
    }
}
