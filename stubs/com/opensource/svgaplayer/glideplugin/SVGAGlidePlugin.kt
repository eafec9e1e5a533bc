// Stand-in for the SVGAPlayer renderer's Glide plug-in (the renderer is not part of this project).
package com.opensource.svgaplayer.glideplugin

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.opensource.svgaplayer.SVGAVideoEntity

/** A request for an .svga file; no decoder is registered here, so such loads fail. */
fun RequestManager.asSVGA(): RequestBuilder<SVGAVideoEntity> = `as`(SVGAVideoEntity::class.java)
