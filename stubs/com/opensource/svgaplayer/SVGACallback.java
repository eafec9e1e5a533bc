// Stand-in for the SVGAPlayer renderer's SVGACallback (the renderer is not part of this project).
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
