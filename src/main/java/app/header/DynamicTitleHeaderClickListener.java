/*
 * Forwards clicks on a dynamic title header to the header's own listeners, with the mode given at
 * construction choosing which one. Mode 0 picks the right button, 1 the image, 2 the tag, and any
 * other value the left button. Each listener receives the header, not the clicked view.
 */
package app.header;

import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;

public final class DynamicTitleHeaderClickListener implements View.OnClickListener
{
    public final int                      mode;
    public final DynamicTitleHeaderComponent header;


    public DynamicTitleHeaderClickListener(DynamicTitleHeaderComponent header, int mode)
    {
        this.mode = mode;
        this.header = header;
    }

    @Override
    public final void onClick(View it)
    {
        switch (mode) {
            case 0: {
                // Unlike the image and tag listeners, the right and left button listeners are
                // called without a null check. They must therefore be set before these modes are
                // clicked.
                header.rightButtonClickListener.accept(header);
                return;
            }
            case 1: {
                MNConsumer imageListener = header.imageClickListener;
                if (imageListener != null) {
                    imageListener.accept(header);
                }

                return;
            }
            case 2: {
                MNConsumer tagListener = header.tagClickListener;
                if (tagListener != null) {
                    tagListener.accept(header);
                }

                return;
            }
            default: {
                header.leftButtonClickListener.accept(header);
            }
        }
    }

}
