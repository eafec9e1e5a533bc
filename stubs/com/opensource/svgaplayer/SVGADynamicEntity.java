// Stand-in for the SVGAPlayer renderer's SVGADynamicEntity (the renderer is not part of this project).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

/** Images that replace the animation's images of the same key; this stand-in draws none, so keeps none. */
public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }
}
