/*
 * Runs one of three course content fragment actions chosen by mode. Mode 0 schedules a
 * CourseContentRunnable in mode 0 with a delay of 200, and that runnable marks the post navigation
 * model idle. Mode 1 reloads the content, and any other mode loads it.
 */
package app.course;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.course.screens.CourseContentFragment;

import java.io.Serializable;

public final class CourseContentAction implements MNAction, Serializable
{

    public final int mode;
    public final CourseContentFragment fragment;


    public CourseContentAction(CourseContentFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void runThrows()
    {
        switch (mode) {
            case 0: {
                fragment.runWithDelay(200L, new CourseContentRunnable(fragment, 0));
                return;
            }
            case 1: {
                fragment.reloadContent();
                return;
            }
            default: {
                fragment.loadContent();
                return;
            }
        }
    }
}
