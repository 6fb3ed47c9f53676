/*
 * Margin layout parameters carrying two extra flags, enabled and selected, which stay false until
 * a caller sets them.
 */
package app.ui.layout2;

import android.view.ViewGroup;

public final class ToggleLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean enabled;
    public boolean selected;

    public ToggleLayoutParams(int width, int height) {
        super(width, height);
    }
}
