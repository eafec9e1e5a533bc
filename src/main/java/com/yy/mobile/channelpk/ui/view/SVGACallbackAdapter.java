package com.yy.mobile.channelpk.ui.view;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Empty SVGACallback: subclasses override only the callbacks they need (usually onFinished and
 * onStep).
 */
public abstract class SVGACallbackAdapter implements SVGACallback {

    /**
     * All four callbacks are empty, so an override need not call super.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
