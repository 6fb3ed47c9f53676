/*
 * Holds shared instances built once when the class loads: four ComposePreviewHelper objects for
 * kinds 26 to 29 and two FeatureDispatcher objects.
 */
package app.transition;

import app.preview.ComposePreviewHelper;

public abstract class TransitionConstants {

    public static final ComposePreviewHelper spanOne = new ComposePreviewHelper(26);

    public static final ComposePreviewHelper spanTwo = new ComposePreviewHelper(27);

    public static final ComposePreviewHelper spanThree = new ComposePreviewHelper(28);

    public static final ComposePreviewHelper spanFour = new ComposePreviewHelper(29);

    /**
     * Kinds 0 and 1 fall to the default branch of every kind switch in FeatureDispatcher, so these
     * two instances behave the same.
     */
    public static final FeatureDispatcher identityFilter = new FeatureDispatcher(0);
    public static final FeatureDispatcher passthroughFilter = new FeatureDispatcher(1);
}
