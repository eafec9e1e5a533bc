/*
 * Shows one overlay tip view at a time by adding it straight to the WindowManager. Each show
 * method first calls removeTips. It then builds a portrait or landscape tip, with a top offset for
 * the invitation variants, and wires the tip's OK button back to removeTips. After that it adds
 * the tip and records it in mCurTipsView. If the window service is unavailable, every method does
 * nothing.
 */
package com.yy.mobile.channelpk.ui.pkavenger

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager

import com.yy.mobile.channelpk.ui.pkavenger.tips.PKAveBeInvitedLandTip
import com.yy.mobile.channelpk.ui.pkavenger.tips.PKAveBeInvitedTip
import com.yy.mobile.channelpk.ui.pkavenger.tips.PKAveInvitationLandTip
import com.yy.mobile.channelpk.ui.pkavenger.tips.PKAveInvitationTip
import com.yy.mobile.util.log.MLog

class TipsManager(val context: Context) {
    private val TAG = "TipsManager"

    /**
     * The nullable cast lets a null service leave this null instead of throwing.
     */
    private var mWindowManager: WindowManager? =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    private var mCurTipsView: View? = null //记录当前展示的tipsView

    fun showInvitationTips(offset : Float){
        MLog.debug(TAG, "showInvitationTips offset:" + offset)
        // Removing first keeps at most one tip in the window. Otherwise the old view would stay on
        // screen with no reference left to remove it.
        removeTips()
        mWindowManager?.let {
            var tip = PKAveInvitationTip(context)
            tip.setTipTopOffset(offset)
            // The click removes whatever mCurTipsView holds at that moment, which is this tip
            // unless a later show replaced it.
            tip.setOnOKBtnClickListener {
                removeTips()
            }
            addTips(tip)
            // This is recorded even if addTips caught an exception. A later removeTips then fails
            // inside its own try and still clears the reference.
            mCurTipsView = tip
        }
    }

    fun showInvitationLandTips(offset : Float){
        MLog.debug(TAG, "showInvitationLandTips offset:" + offset)
        removeTips()
        mWindowManager?.let {
            var tip = PKAveInvitationLandTip(context)
            tip.setTipTopOffset(offset)
            tip.setOnOKBtnClickListener {
                removeTips()
            }
            addTips(tip)
            mCurTipsView = tip
        }
    }

    fun showBeInvitedTips() {
        MLog.debug(TAG, "showBeInvitedTips")
        removeTips()
        mWindowManager?.let {
            var tip = PKAveBeInvitedTip(context)
            tip.setOnOKBtnClickListener {
                removeTips()
            }
            addTips(tip)
            mCurTipsView = tip
        }
    }

    fun showBeInvitedLandTips() {
        MLog.debug(TAG, "showBeInvitedLandTips");
        removeTips()
        mWindowManager?.let {
            var tip = PKAveBeInvitedLandTip(context)
            tip.setOnOKBtnClickListener {
                removeTips()
            }
            addTips(tip)
            mCurTipsView = tip
        }
    }

    fun addTips(view: View) {
        mWindowManager?.let {
            try {
                // The default LayoutParams take the full window size. TRANSPARENT lets areas the
                // tip doesn't draw show through. Add failures, such as an unusable window token,
                // are logged rather than thrown.
                var params = WindowManager.LayoutParams()
                params.format = PixelFormat.TRANSPARENT
                it.addView(view, params)
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.debug(TAG, "addTips error " + e.message)
            }
        }
    }

    fun removeTips() {
        mWindowManager?.let {
            mCurTipsView?.let {
                try {
                    // The view is removed synchronously, so it is gone before a replacement tip is
                    // added.
                    mWindowManager?.removeViewImmediate(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    MLog.debug(TAG, "removeTips error " + e.message)
                } finally {
                    // Clearing in finally means a failed removal never leaves a stale view
                    // tracked.
                    mCurTipsView = null
                }
            }
        }
    }
}
