/*
 * Runs one of two course content fragment tasks chosen by mode. Mode 0 marks the post navigation
 * model idle, and any other mode scrolls to the fragment's scroll target.
 */
package app.course;

import com.syrino.android.features.course.screens.CourseContentFragment;

public final class CourseContentRunnable implements Runnable
{

    public final int mode;
    public final CourseContentFragment fragment;

    public CourseContentRunnable(CourseContentFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {

        switch (mode) {
            case 0: {
                // CourseContentAction in mode 0 posts this mode after its delay.
                fragment.postNavigationModel.markIdle();
                return;
            }
            default: {
                fragment.scrollToComponent(fragment.scrollTarget, true);
            }
        }
    }
}
