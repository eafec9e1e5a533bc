/*
 * Plays a rank result animation built from two SVGA files loaded through Glide: a result
 * animation, then an upgrade animation, with a number view fading in partway through the second.
 * startAnim receives the result and upgrade codes and an adapter, and the codes pick both file
 * names. Both files are parsed in parallel and zipped, and the adapter fills in each dynamic
 * entity. The player callbacks then chain the sequence, and the adapter is told when playback
 * starts and ends.
 */
package com.yy.mobile.channelpk.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import com.yy.mobile.memoryrecycle.views.YYFrameLayout
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class RankResultAnimView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YYFrameLayout(context, attrs, defStyleAttr) {

    private var mUpgradView: SVGAImageView? = null
    private var mResultView: SVGAImageView? = null
    private var mNumView: RankNumView? = null

    /**
     * Set by the attach callbacks; startAnim only begins playback while it is true.
     */
    private var mIsAttached = false

    /**
     * Both codes keep these defaults until startAnim overwrites them, and they are read only when
     * file names are picked.
     */
    private var mCurResultAction: Int = RESULT_ACTION_FAILED

    private var mCurUpgradeAction: Int = UPGRADE_ACTION_UP

    /**
     * May be null, in which case the animation plays with no entity changes, no number and no
     * start or finish calls.
     */
    private var mAdapter: RankResultAnimAdapter? = null

    /**
     * Holds the zipped parse so that a restart or a detach can drop it before its callback runs.
     */
    private val mCompositeDisposable = CompositeDisposable()

    init {
        // The layout must be inflated before init, because init looks up the child views by id and
        // casts them; a missing child or one of another type throws here.
        View.inflate(context, R.layout.layout_rank_result, this)
        init()
    }

    private fun init() {
        mUpgradView = (findViewById<View>(R.id.upgrade_view) as SVGAImageView).apply {
            // Each player runs its animation once and clears its frame when stopped.
            loops = 1
            clearsAfterStop = true
        }
        mResultView = (findViewById<View>(R.id.result_view) as SVGAImageView).apply {
            loops = 1
            clearsAfterStop = true
        }
        mNumView = findViewById<View>(R.id.num_view) as RankNumView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        // Detaching stops both players, hides the number and drops a parse still in flight.
        stopAnim()
        mCompositeDisposable.clear()
    }

    /**
     * @param resultAction 0: success, 1: failed, 2: draw
     * @param upgradeAction 0: upgraded, 1: unchanged
     */
    fun startAnim(resultAction: Int, upgradeAction: Int, adapter: RankResultAnimAdapter?) {
        this.mCurResultAction = resultAction
        this.mCurUpgradeAction = upgradeAction
        this.mAdapter = adapter
        // When detached, the arguments are only stored, and onAttachedToWindow does not start
        // playback on its own.
        if (mIsAttached) {
            startAnimInner()
        }
    }

    /**
     * Stops both players, then hides the number, clears it and cancels its fade; it runs before
     * each new start and on detach.
     */
    fun stopAnim() {
        mUpgradView?.stopAnimation()
        mResultView?.stopAnimation()
        mNumView?.let {
            it.setAlpha(0f)
            it.clearNum()
            ViewCompat.animate(it).cancel()
        }
    }

    private fun startAnimInner() {
        // Resetting and clearing the pending parse first keeps a previous run from firing
        // callbacks into the new one.
        stopAnim()

        mCompositeDisposable.clear()

        // Once both files are parsed, the adapter gets onStart and the result animation plays. Its
        // end starts the upgrade animation, whose 30% point fades the number in and whose end
        // hides and clears the number and calls onFinished.
        parserSvgaFile {
            mAdapter?.onStart()
            startResultAnim {
                startUpgradeAnim({
                    ViewCompat.animate(mNumView).alpha(1f).start()
                }, {
                    mNumView?.let {
                        ViewCompat.animate(it).cancel()
                        it.setAlpha(0f)
                        it.clearNum()
                    }
                    mAdapter?.onFinished()
                })
            }
        }

        // The number is filled in right away but kept at alpha 0, so it only appears when the
        // upgrade animation fades it in.
        mNumView?.let {
            it.setAlpha(0f)
            mAdapter?.let { adapter ->
                it.setNum(adapter.onShowNum())
            }
        }
    }

    private fun parserSvgaFile(onFinishRunnable: (() -> Unit)? = null) {
        mCompositeDisposable.add(
                Maybe.zip(parserSvgaFile(getUpdateAnimFileName()), parserSvgaFile(getResultAnimFileName()), BiFunction<SVGAVideoEntity, SVGAVideoEntity, Boolean> { t1, t2 ->
                    val upgradeEntity = SVGADynamicEntity()
                    val resultEntity = SVGADynamicEntity()
                    mAdapter?.let {
                        it.onCreateUpgradeEntity(upgradeEntity)
                        it.onCreatedResultEntity(resultEntity)
                    }
                    mUpgradView?.setImageDrawable(SVGADrawable(t1, upgradeEntity))
                    mResultView?.setImageDrawable(SVGADrawable(t2, resultEntity))

                    true
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Boolean> {
                            MLog.info(TAG, "parser succ")
                            onFinishRunnable?.invoke()
                        }, Consumer<Throwable> {
                            // Apart from this log, a failure ends the run quietly, and the adapter
                            // is not told.
                            MLog.error(TAG, "parser error : " + it.message)
                        }))
    }

    internal fun startUpgradeAnim(onNumStartRunnable: (() -> Unit)? = null, onFinishRunnable: (() -> Unit)? = null) {
        mUpgradView?.let {
            it.stopAnimation()
            it.setCallback(object : SVGACallbackAdapter() {
                // onStep fires on every frame, so this flag makes the number fade in only once per
                // run, at the first frame at or past 30%. onFinished resets it for the next run.
                private var mIsStartAnim = false
                override fun onFinished() {
                    MLog.debug(TAG, "upgrade onFinished")
                    mIsStartAnim = false
                    onFinishRunnable?.invoke()
                }

                override fun onStep(frame: Int, percentage: Double) {
                    if (percentage >= 0.3 && !mIsStartAnim) {
                        mIsStartAnim = true
                        onNumStartRunnable?.invoke()
                    }
                }
            })
            it.startAnimation()
        }
    }

    /**
     * Plays from the start and runs the callback when the animation ends. The callback is replaced
     * on every call, so an earlier run's chain does not fire.
     */
    internal fun startResultAnim(onFinishRunnable: (() -> Unit)? = null) {
        mResultView?.let {
            it.stopAnimation()
            it.setCallback(object : SVGACallbackAdapter() {
                override fun onFinished() {
                    MLog.debug(TAG, "resultAnim onFinished")
                    onFinishRunnable?.invoke()
                }
            })
            it.startAnimation()
        }
    }

    /**
     * Success and draw are treated alike. For example, result 2 with upgrade 0 gives the
     * success-and-upgrade file, and every unchanged case gives the no-upgrade file. Codes outside
     * the listed values give an empty name, which the parser rejects.
     */
    private fun getUpdateAnimFileName(): String {
        val fileName = when {
            mCurResultAction == RESULT_ACTION_SUC && mCurUpgradeAction == UPGRADE_ACTION_UP -> SUCC_AND_UPGRADE_ANIM_FILE
            mCurResultAction == RESULT_ACTION_SUC && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED -> NO_UPGRADE_ANIM_FILE
            mCurResultAction == RESULT_ACTION_DOGFALL && mCurUpgradeAction == UPGRADE_ACTION_UP -> SUCC_AND_UPGRADE_ANIM_FILE
            mCurResultAction == RESULT_ACTION_DOGFALL && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED -> NO_UPGRADE_ANIM_FILE
            mCurResultAction == RESULT_ACTION_FAILED && mCurUpgradeAction == UPGRADE_ACTION_UP -> FAILED_AND_UPGRADE_ANIM_FILE
            mCurResultAction == RESULT_ACTION_FAILED && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED -> NO_UPGRADE_ANIM_FILE
            else -> ""
        }
        MLog.info(TAG, "getUpdateAnimFileName : $fileName")
        return fileName
    }

    /**
     * Only the result code matters here: 0 or 2 gives the success file, 1 gives the failed file,
     * and anything else gives an empty name.
     */
    private fun getResultAnimFileName(): String {
        val fileName = when {
            mCurResultAction == RESULT_ACTION_SUC || mCurResultAction == RESULT_ACTION_DOGFALL -> RANK_SUCC_ANIM_FILE
            mCurResultAction == RESULT_ACTION_FAILED -> RANK_FAILED_ANIM_FILE
            else -> ""
        }
        MLog.info(TAG, "getResultAnimFileName : $fileName")
        return fileName
    }

    /**
     * Wraps one Glide SVGA load in a Maybe. It emits the parsed entity, or an error for a null
     * context, an empty name or a failed load.
     */
    private fun parserSvgaFile(svgaFile: String): Maybe<SVGAVideoEntity> {
        return Maybe.create<SVGAVideoEntity> { e ->
            if (this@RankResultAnimView.context == null) {
                e.onError(Throwable("context == null"))
            } else if (svgaFile.isEmpty()) {
                e.onError(Throwable("svga file isEmpty"))
            } else {
                val glideRequest = Glide.with(this@RankResultAnimView.context).asSVGA().load(svgaFile)
                glideRequest.into(object : SimpleTarget<SVGAVideoEntity>() {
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

    companion object {
        const val TAG = "RankResultAnimView"

        private const val RANK_SUCC_ANIM_FILE = "https://cdn.example/assets/ranksvga2/rank_succ.svga"
        private const val RANK_FAILED_ANIM_FILE = "https://cdn.example/assets/ranksvga2/rank_failed.svga"
        private const val NO_UPGRADE_ANIM_FILE = "https://cdn.example/assets/ranksvga2/no_upgrade.svga"
        private const val SUCC_AND_UPGRADE_ANIM_FILE = "https://cdn.example/assets/ranksvga2/succ_and_upgrade.svga"
        private const val FAILED_AND_UPGRADE_ANIM_FILE = "https://cdn.example/assets/ranksvga2/failed_and_upgrade.svga"

        /**
         * Values accepted as resultAction by startAnim.
         */
        val RESULT_ACTION_SUC = 0
        val RESULT_ACTION_FAILED = 1
        val RESULT_ACTION_DOGFALL = 2

        /**
         * Values accepted as upgradeAction by startAnim.
         */
        val UPGRADE_ACTION_UP = 0
        val UPGRADE_ACTION_UNCHANGED = 1
    }
}
