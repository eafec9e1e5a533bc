// Stand-in for the SVGAPlayer renderer's SVGAImageView (the renderer is not part of this project).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays an SVGADrawable; this stand-in plays no frames: a start reports the last step and the end at once. */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /**
     * Unlike the library, this calls back even with no drawable set, and ignores loops.
     */
    public void startAnimation() {
        if (callback != null) {
            callback.onStep(0, 1.0);
            callback.onFinished();
        }
    }

    public void stopAnimation() {
    }
}
