/*
 * Plays a one-shot SVGA result animation when a channel PK ends, picking the asset from the PK
 * info's effect type and fading in a number view partway through playback. onViewCreated hides the
 * root and sets the player to play once and clear after stopping. onPkEnd either hides the module
 * and calls stopAnim, or calls showResultAnim. showResultAnim loads the asset through
 * parserSvgaFile, a Maybe that wraps a Glide SVGA load, and starts playback on the main thread.
 * The subscription is held in a CompositeDisposable, which stopAnim and onDestroy clear.
 */
package com.yy.mobile.channelpk.ui.module

import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.view.RankNumView
import com.yy.mobile.channelpk.ui.view.SVGACallbackAdapter
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PKRevengResultSvgaModule : LayoutModule() {

    private val TAG = "PKRevengResultSvgaModule"

    private var mResultView: SVGAImageView? = null
    var mRankNumView: RankNumView? = null

    private val mCompositeDisposable = CompositeDisposable()

    override fun onViewAttach(): Int = R.id.module_pk_result_svga
    override fun onGetLayoutResId(): Int = R.layout.layout_pk_rev_result

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        // Stays invisible until onPkEnd sees an effect type from 7 to 10.
        view?.visibility = View.INVISIBLE

        // With one loop, playback finishes and onFinished hides the root; clearsAfterStop drops
        // the last frame once it stops.
        mResultView = view?.let { it.findViewById<View>(R.id.result_view) as SVGAImageView }?.apply {
            loops = 1
            clearsAfterStop = true
        }

        mRankNumView = view?.let { it.findViewById<View>(R.id.num_view) as RankNumView }
    }

    override fun onPkEnd() {
        super.onPkEnd()

        val effectTypeV2 = ICoreManagerBase.getCore(IChannelPKCore::class.java).getChannelPkInfo().effectTypeV2

        MLog.info(TAG, "play effectType: $effectTypeV2")
        // only effect types 7..10 have a result animation
        if (7 > effectTypeV2 || 10 < effectTypeV2) {
            // For example, type 6 or 11 hides the module and cancels any pending load, so an
            // earlier result does not stay on screen.
            mRootView?.visibility = View.INVISIBLE
            stopAnim()
        } else {
            showResultAnim()
        }

    }


    private fun showResultAnim() {
        mRootView?.visibility = View.VISIBLE

        // Drops a load still pending from an earlier PK end, so two results cannot start over each
        // other.
        mCompositeDisposable.clear()

        mRankNumView?.let {
            ViewCompat.animate(it)
                    .cancel()
            // The number starts fully transparent; onStep fades it in during playback.
            it.alpha = 0f
            val lgrowthValue = ICoreManagerBase.getCore(IChannelPKCore::class.java).getChannelPkInfo().lgrowthValue
            MLog.debug(TAG, "growvalue $lgrowthValue")
            it.setNum(lgrowthValue)
        }

        mResultView?.let {
            it.stopAnimation()
            val effectTypeV2 = ICoreManagerBase.getCore(IChannelPKCore::class.java).getChannelPkInfo().effectTypeV2
            // The effect type is read again here; a type with no matching asset gives an empty
            // path, which parserSvgaFile turns into an error.
            mCompositeDisposable.add(parserSvgaFile(getResultAnimByEffectType(effectTypeV2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ videoItem ->
                        it.setImageDrawable(SVGADrawable(videoItem))
                        it.callback = object : SVGACallbackAdapter() {

                            // onStep runs on every frame, so this flag makes the fade start only
                            // once.
                            private var mIsStartAnim = false

                            override fun onFinished() {
                                mRootView?.visibility = View.INVISIBLE
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                                // The fade starts once 30% of the animation has played.
                                if (percentage >= 0.3 && !mIsStartAnim) {
                                    mIsStartAnim = true
                                    ViewCompat.animate(mRankNumView)
                                            .alpha(1f)
                                            .start()
                                }
                            }
                        }
                        it.startAnimation()
                    }, {
                        // On any load error the module just hides, and the number stays at alpha
                        // 0.
                        mRootView?.visibility = View.INVISIBLE
                        MLog.error(TAG, "play anim error: $it")
                    }))
        }
    }

    private fun getResultAnimByEffectType(effectTYpe: Int): String {

        // Only 7 to 10 map to an asset; any other value gives an empty string.
        val name: String = when (effectTYpe) {
            7 -> {
                "https://cdn.example/assets/ranksvga2/att_succ.svga"
            }
            8 -> {
                "https://cdn.example/assets/ranksvga2/att_failed.svga"
            }
            9 -> {
                "https://cdn.example/assets/ranksvga2/def_succ.svga"
            }
            10 -> {
                "https://cdn.example/assets/ranksvga2/def_failed.svga"
            }
            else -> ""
        }

        MLog.debug(TAG, "getResultAnimByEffectType name $name")
        return name
    }

    /**
     * Resets the number view by cancelling the fade, setting alpha 0 and clearing the number, then
     * stops the player and disposes pending loads.
     */
    private fun stopAnim() {
        mRankNumView?.let {
            ViewCompat.animate(it)
                    .cancel()
            it.alpha = 0f
            it.clearNum()
        }
        mResultView?.stopAnimation()
        mCompositeDisposable.clear()
    }

    private fun parserSvgaFile(svgaFile: String): Maybe<SVGAVideoEntity> {
        // Fails at once when there is no activity or the path is empty; otherwise Glide decodes
        // the file asynchronously and success or failure is passed to the emitter. In RxJava,
        // onComplete after onSuccess on a Maybe has no effect.
        return Maybe.create { e ->
            if (activity == null) {
                e.onError(Throwable("context == null"))
            } else {
                if (svgaFile.isEmpty()) {
                    e.onError(Throwable("svga file isEmpty"))
                } else {
                    Glide.with(activity)
                            .asSVGA()
                            .load(svgaFile)
                            .into(object : SimpleTarget<SVGAVideoEntity>() {
                                override fun onResourceReady(videoItem: SVGAVideoEntity, transition: Transition<in SVGAVideoEntity>?) {
                                    e.onSuccess(videoItem)
                                    e.onComplete()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    e.onError(Throwable("parser error"))
                                }
                            })
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables means a load that finishes late is not delivered to the
        // subscriber after destroy.
        stopAnim()
    }

}
