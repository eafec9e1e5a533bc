/*
 * Shows PK marquee messages from two sources in one of two layouts. Bus events carrying text,
 * priority and a duration go to the mvp marquee, while PK start, going and end callbacks read
 * broadcast fields from IChannelPKCore and feed the revenge marquee. A message shows only if its
 * priority is at least mLastPri, which then takes that priority. One delayed hideMarqueeRunnable
 * on a main-looper handler hides both views and resets the priority to 0. Messages that arrive
 * before onViewCreated are dropped, because the marquee layouts are still null.
 */
package com.yy.mobile.channelpk.ui.module

import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.pknor.ui.MarqueeLayout
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory

/**
 * PK 跑马灯消息模块
 */
open class PKBroadcastModule : LayoutModule() {

    private val TAG = "[channelpk_broadcast] PKBroadcastModule"

    private var mMarqueeLayout: MarqueeLayout? = null
    private var mRevengeMarqueeLayout: MarqueeLayout? = null
    // PK broadcast
    private var mMvpBroadcastView: RelativeLayout? = null
    private var mRevengeBroadcastView: RelativeLayout? = null
    private var mHandler: SafeDispatchHandler? = null
    /**
     * Priority of the message on screen, 0 when nothing is showing, so any non-negative priority
     * can then take over.
     */
    private var mLastPri = 0    //本地保存的最后的优先级
    /**
     * Set by bus messages and cleared by core messages; while true, an empty core broadcast leaves
     * mLastPri untouched.
     */
    private var mIsShowMvpBroadCast: Boolean = false  //用来区分是否显示了天团的跑马灯

    /**
     * 隐藏跑马灯layout
     */
    private val hideMarqueeRunnable = Runnable {
        // INVISIBLE keeps the layout space, unlike the GONE used when switching between the two
        // marquees.
        mMvpBroadcastView?.visibility = View.INVISIBLE
        mRevengeBroadcastView?.visibility = View.INVISIBLE
        mIsShowMvpBroadCast = false
        // Resetting to 0 lets the next message of any non-negative priority show after the
        // timeout.
        mLastPri = 0
    }

    override fun onViewAttach(): Int = R.id.module_pk_broadcast

    override fun onGetLayoutResId(): Int = R.layout.module_pk_broadcast

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        view?.let { mv ->
            mMvpBroadcastView = mv.findViewById(R.id.rl_pk_broadcast_mvp)
            mRevengeBroadcastView = mv.findViewById(R.id.rl_pk_broadcast_revenge)
            mMarqueeLayout = mv.findViewById(R.id.pk_marquee)
            // Widths are given in dp and converted to pixels with the current context: 123dp for
            // the mvp marquee and 109dp for the revenge marquee.
            mMarqueeLayout!!.setMarqueWidth(ResolutionUtils.convertDpToPixel(123f, mContext.get()).toInt())
            mRevengeMarqueeLayout = mv.findViewById(R.id.pk_revenge_marquee)
            mRevengeMarqueeLayout!!.setMarqueWidth(ResolutionUtils.convertDpToPixel(109f, mContext.get()).toInt())
        }
        // A main-looper handler, so the hide runnable always runs on the UI thread.
        mHandler = SafeDispatchHandler(Looper.getMainLooper())
    }

    /**
     * Start, going and end all re-read the core state, so the revenge marquee follows whatever
     * broadcast the core holds at that moment.
     */
    override fun onPkStart() {
        updateView()
    }

    override fun onPkGoing() {
        updateView()
    }

    override fun onPkEnd() {
        updateView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending hide so it cannot run against views after destroy.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
    }

    /**
     * 显示跑马灯
     *
     * @param text            显示文本
     * @param millisecond 会自动隐藏的毫秒
     */
    private fun showMarquee(text: String, millisecond: Long) {
        if (mMarqueeLayout == null || FP.empty(text)) {
            return
        }
        mMvpBroadcastView?.visibility = View.VISIBLE
        // The two views are mutually exclusive: showing one sets the other to GONE.
        mRevengeBroadcastView?.visibility = View.GONE
        setSpannableText(text, millisecond, mMarqueeLayout!!)
    }

    /**
     * 显示复仇跑马灯
     *
     * @param text            显示文本
     * @param millisecond 会自动隐藏的毫秒
     */
    private fun showRevengeMarquee(text: String, millisecond: Long) {
        if (mRevengeMarqueeLayout == null || FP.empty(text)) {
            return
        }
        mMvpBroadcastView?.visibility = View.GONE
        mRevengeBroadcastView?.visibility = View.VISIBLE
        setSpannableText(text, millisecond, mRevengeMarqueeLayout!!)
    }

    /**
     * 设置跑马灯文字
     *
     * @param text            显示文本
     * @param millisecond 会自动隐藏的毫秒
     */
    private fun setSpannableText(text: String, millisecond: Long, marqueeLayout: MarqueeLayout) {
        val ss = SpannableString(text)
        // Colors the whole text opaque white (ARGB 0xFFFFFFFF); toInt keeps the bit pattern as a
        // negative Int.
        ss.setSpan(ForegroundColorSpan(0xFFFFFFFF.toInt()), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        marqueeLayout.setText(ss)
        // Cancelling first leaves only one hide pending, so the newest message restarts the timer:
        // a 10 s message replaced after 3 s by a 5 s one hides 5 s later, not at 10 s.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
        mHandler?.postDelayed(hideMarqueeRunnable, millisecond)
    }

    /**
     * 更新View
     */
    private fun updateView() {
        val core = CoreFactory.getCore(IChannelPKCore::class.java)
        val pkInfo = core.channelPkInfo
        val broadcastCont = pkInfo.broadcastCont
        val broadcastPri = pkInfo.broadcastPri
        val broadcastShowSec = pkInfo.broadcastShowSec
        // With no core broadcast, only the revenge view is hidden; the mvp view is left to its own
        // hide timer.
        if (broadcastCont == null || broadcastCont.isEmpty()) {
            mRevengeBroadcastView?.visibility = View.GONE
            if (!mIsShowMvpBroadCast) {  //天团跑马灯显示期间不重置优先级
                mLastPri = 0
            }
            return
        }
        // Ties win: with mLastPri at 2, a core broadcast of priority 2 replaces the shown one,
        // while priority 1 is ignored until the hide timer resets mLastPri.
        if (broadcastPri >= mLastPri) {
            MLog.info(TAG, "showRevengeMarquee, broadcastShowSec:" + broadcastShowSec)
            // The core duration is in seconds, so 5 becomes 5000 ms; converting to Long before
            // multiplying keeps the product in Long.
            showRevengeMarquee(broadcastCont, broadcastShowSec.toLong() * 1000) //时间要*1000
            mLastPri = broadcastPri
            mIsShowMvpBroadCast = false
        }
    }

    @BusEvent
    fun onReceiveMessage(eventArgs: ChannelPK_OnBroadcastReceive_EventArgs) {
        MLog.info(TAG, "onReceiveMessage,eventArgs.text:" + eventArgs.text + ",eventArgs.pri:" +
                eventArgs.pri + ",mLastPri:" + mLastPri)
        // Uses the same rule and the same mLastPri as updateView, so bus and core messages
        // compete: a bus message of priority 3 blocks core broadcasts below 3 until the hide.
        if (eventArgs.pri >= mLastPri) {
            MLog.info(TAG, "showMarquee, broadcastShowSec:" + eventArgs.millis)
            // The bus duration is already in milliseconds and is passed through unchanged.
            showMarquee(eventArgs.text, eventArgs.millis.toLong())
            mLastPri = eventArgs.pri
            mIsShowMvpBroadCast = true
        }
    }

    private var mPKBroadcastModuleSniperEventBinder: EventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (mPKBroadcastModuleSniperEventBinder == null) {
            mPKBroadcastModuleSniperEventBinder = `PKBroadcastModule$$EventBinder`()
        }
        mPKBroadcastModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mPKBroadcastModuleSniperEventBinder?.unBindEvent()
    }

}
