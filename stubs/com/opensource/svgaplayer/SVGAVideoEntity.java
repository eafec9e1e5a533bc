// Stand-in for the SVGAPlayer renderer's SVGAVideoEntity (the renderer is not part of this project).
package com.opensource.svgaplayer;

/** A decoded .svga animation; this stand-in decodes none. */
public class SVGAVideoEntity {
}
