/*
 * Plays a rank-change animation when a channel PK ends. At PK start it saves the division and
 * phase from the channel PK core. At PK end it reads the effect type and the new division and
 * phase, then starts a RankResultAnimView. Through an adapter, that view pulls medal and phase
 * bitmaps into named SVGA image slots and the displayed number. The saved values and the
 * mIsRecordLastInfo flag are shared between onPkStart and onPkEnd, and they are cleared after each
 * end and on destroy, so each start pairs with at most one end.
 */
package com.yy.mobile.channelpk.ui.module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.opensource.svgaplayer.SVGADynamicEntity
import com.yy.mobile.channelpk.coremodule.M_Two
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.view.RankResultAnimAdapter
import com.yy.mobile.channelpk.ui.view.RankResultAnimView
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 名次动画赛果
 *
 */
class PKRankSvgaV2Module : LayoutModule() {

    private val TAG = "PKRankSvgaV2Module"

    /**
     * Stays null until onViewCreated runs; every later use goes through ?., so calls made before
     * then do nothing.
     */
    private var mRankResultAnimView: RankResultAnimView? = null
    /**
     * Division captured at PK start; 0 when nothing has been captured.
     */
    private var mLastDivision = 0    //段位
    private var mLastPhase = 0    //段阶
    //是否需要记录值
    private var mIsRecordLastInfo = false

    override fun onViewAttach(): Int {
        return R.id.module_pk_rank_svga
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.layout_pk_rank_result_popcomponent2
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // INVISIBLE rather than GONE keeps the layout space; the view only becomes visible in the
        // animation's onStart callback.
        view.visibility = View.INVISIBLE
        // The cast throws if rank_svga is missing or is not a RankResultAnimView.
        mRankResultAnimView = view.findViewById<View>(R.id.rank_svga) as RankResultAnimView
    }

    override fun onPkStart() {
        super.onPkStart()
        //pk开始 需要记录一次最初的 段位和段阶
        mIsRecordLastInfo = true
        mLastDivision = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.lDivision
        mLastPhase = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.lPhase
        MLog.info(TAG, "onPkStart mLastDivision :$mLastDivision mLastPhase: $mLastPhase")
    }

    override fun onPkEnd() {
        val effectTypeV2 = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.effectTypeV2
        val mCurDivision = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.lDivision
        val mCurPhase = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.lPhase
        // Only effect types 1 to 6 play anything; for example, 0 or 7 hides the root and stops any
        // animation already running.
        if (!(1..6).contains(effectTypeV2)) {
            //效果为其他值 不展示等级
            mRootView.visibility = View.INVISIBLE
            mRankResultAnimView?.stopAnim()
        } else {
            //有效结果才展示动画
            val mVisibleLastDivision = if (mIsRecordLastInfo) mLastDivision else mCurDivision
            val mVisibleLastPhase = if (mIsRecordLastInfo) mLastPhase else mCurPhase
            MLog.info(TAG, "mIsRecordLastInfo: $mIsRecordLastInfo")
            MLog.info(TAG, "showRankSvga mCurDivision :$mCurDivision mCurPhase: $mCurPhase")
            MLog.info(TAG, "showRankSvga mLastDivision :$mVisibleLastDivision mLastPhase: $mVisibleLastPhase")
            showRankSvga(effectTypeV2, mVisibleLastDivision, mVisibleLastPhase, mCurDivision, mCurPhase)
        }
        //恢复
        mIsRecordLastInfo = false
        mLastDivision = 0
        mLastPhase = 0
    }

    fun showRankSvga(effectType: Int, lastDivision: Int, lastPhase: Int, currentDivision: Int, currentPhase: Int) {
        // Types 1–2 give a win, 3–4 a draw and 5–6 a loss; the else branch only applies when the
        // method is called directly with other values.
        val resultAction: Int = when (effectType) {
            1, 2 -> RankResultAnimView.RESULT_ACTION_SUC
            3, 4 -> RankResultAnimView.RESULT_ACTION_DOGFALL
            5, 6 -> RankResultAnimView.RESULT_ACTION_FAILED
            else -> RankResultAnimView.RESULT_ACTION_FAILED
        }
        // Odd types mean the rank went up and even types mean it did not, so type 3 gives a draw
        // plus an upgrade stage.
        val upgradeAction: Int = when (effectType) {
            1, 3, 5 -> RankResultAnimView.UPGRADE_ACTION_UP
            2, 4, 6 -> RankResultAnimView.UPGRADE_ACTION_UNCHANGED
            else -> RankResultAnimView.UPGRADE_ACTION_UNCHANGED
        }
        MLog.info(TAG, "resultAction: $resultAction upgradeAction: $upgradeAction")
        mRankResultAnimView?.startAnim(resultAction, upgradeAction, object : RankResultAnimAdapter {
            override fun onStart() {
                MLog.info(TAG, "showRankSvga start")
                // The root is shown only while the animation plays and hidden again in onFinished.
                mRootView?.visibility = View.VISIBLE
            }

            override fun onFinished() {
                MLog.info(TAG, "showRankSvga finished")
                mRootView?.visibility = View.INVISIBLE
            }

            override fun onShowNum(): Long {
                // The growth value is read from the core when the view asks for it, not when the
                // animation starts.
                return ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.lgrowthValue
            }

            // The result stage receives only the "before" medal and phase, under the keys "medal1"
            // and "number"; a null entity is skipped.
            override fun onCreatedResultEntity(entity: SVGADynamicEntity?) {
                entity?.let {
                    val icon1 = getRankIconFromDivision(lastDivision)
                    icon1?.let {
                        entity.setDynamicImage(icon1, "medal1")
                    }
                    val phaseIcon1 = getRomaFromPhase(lastPhase)
                    phaseIcon1?.let {
                        entity.setDynamicImage(phaseIcon1, "number")
                    }
                }
            }

            // The upgrade stage receives both states: "medal1"/"number" for before and
            // "medal2"/"number2" for after.
            override fun onCreateUpgradeEntity(entity: SVGADynamicEntity?) {
                entity?.let {
                    val icon1 = getRankIconFromDivision(lastDivision)
                    icon1?.let {
                        entity.setDynamicImage(icon1, "medal1")
                    }

                    val icon2 = getRankIconFromDivision(currentDivision)
                    icon2?.let {
                        entity.setDynamicImage(icon2, "medal2")
                    }

                    val phaseIcon1 = getRomaFromPhase(lastPhase)
                    phaseIcon1?.let {
                        entity.setDynamicImage(phaseIcon1, "number")
                    }
                    val phaseIcon2 = getRomaFromPhase(currentPhase)
                    phaseIcon2?.let {
                        entity.setDynamicImage(phaseIcon2, "number2")
                    }
                }
            }
        })
    }

    /**
     * Decodes a new bitmap on every call and never returns null in practice, even though the type
     * is nullable. Which icon set is used depends on M_Two.isRevengeForPkBarInLeftSize(). In the
     * _sp set, division 0 has no icon and gets the empty bitmap, and divisions 1–6 map to icons
     * 2–7. In the other set, divisions 0–6 map to icons 1–7.
     */
    fun getRankIconFromDivision(division: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            if (M_Two.isRevengeForPkBarInLeftSize()) {
                bitmap = when (division) {
                    1 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_2_sp)
                    }
                    2 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_3_sp)
                    }
                    3 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_4_sp)
                    }
                    4 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_5_sp)
                    }
                    5 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_6_sp)
                    }
                    6 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_7_sp)
                    }
                    else -> {
                        createEmptyBitmap()
                    }
                }
            } else {
                bitmap = when (division) {
                    0 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_1)
                    }
                    1 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_2)
                    }
                    2 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_3)
                    }
                    3 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_4)
                    }
                    4 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_5)
                    }
                    5 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_6)
                    }
                    6 -> {
                        BitmapFactory.decodeResource(resources, R.drawable.channelpk_rank_icon_7)
                    }
                    else -> {
                        createEmptyBitmap()
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            // On failure the bitmap stays null and is replaced by the empty placeholder below.
            MLog.info(TAG, e.message)
        }
        // Also covers decodeResource returning null for a resource it cannot decode.
        if (null == bitmap) {
            bitmap = createEmptyBitmap()
        }
        return bitmap
    }


    fun getRomaFromPhase(phase: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Only phases 1–4 have images; for example, phase 0 or 5 gets the transparent
            // placeholder.
            bitmap = when (phase) {
                1 -> {
                    BitmapFactory.decodeResource(resources, R.drawable.channelpk_roma_1)
                }
                2 -> {
                    BitmapFactory.decodeResource(resources, R.drawable.channelpk_roma_2)
                }
                3 -> {
                    BitmapFactory.decodeResource(resources, R.drawable.channelpk_roma_3)
                }
                4 -> {
                    BitmapFactory.decodeResource(resources, R.drawable.channelpk_roma_4)
                }
                else -> {
                    createEmptyBitmap()
                }
            }
        } catch (e: java.lang.Exception) {
            MLog.info(TAG, e.message)
        }
        if (null == bitmap) {
            bitmap = createEmptyBitmap()
        }
        return bitmap
    }

    private fun createEmptyBitmap(): Bitmap {
        // A 1x1 placeholder, so every dynamic image key still receives a bitmap that draws nothing
        // visible.
        var bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)
        // Alpha 0 makes the pixel fully transparent.
        bitmap.eraseColor(Color.parseColor("#00000000"))
        return bitmap
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the snapshot here means a module re-created mid-PK starts with the flag off, so
        // onPkEnd falls back to the current values.
        mLastPhase = 0
        mLastDivision = 0
        mIsRecordLastInfo = false
        mRankResultAnimView?.stopAnim()
    }
}
