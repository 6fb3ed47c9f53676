package com.syrino.android.data.contracts;

/**
 * The flags of a {@link PageLoadStrategy}. They live in a Java class so that Kotlin callers can
 * both assign them as properties ({@code strategy.hasMore = false}) and call the setters
 * ({@code strategy.setHasMore(false)}).
 */
public class PageLoadFlags
{
    private boolean hasMore = true;
    private boolean fetching = false;
    private boolean paused = false;

    /** False once a load reported that no further pages exist in this direction. */
    public boolean getHasMore()
    {
        return hasMore;
    }

    public void setHasMore( boolean hasMore )
    {
        this.hasMore = hasMore;
    }

    /** True while a page load runs. */
    public boolean isFetching()
    {
        return fetching;
    }

    public void setFetching( boolean fetching )
    {
        this.fetching = fetching;
    }

    /** A paused strategy ignores pagination triggers. */
    public boolean getPaused()
    {
        return paused;
    }

    public void setPaused( boolean paused )
    {
        this.paused = paused;
    }
}
