/*
 * Shows the result of a reply to a revenge challenge. The result is an int type that acceptNow,
 * mySelfAcceptNow or refuseNow store in the fragment arguments before the dialog is shown.
 * onCreate reads that type. onViewCreated then gets the current PK info from IChannelPKCore, fills
 * the two title lines and the content line, and picks which of them are visible. Type 0 names the
 * other streamer as accepting, type 1 says you accepted, and type 2 names the other streamer as
 * refusing; the content line shows only for types 0 and 1, and updateContentSpan then colors part
 * of it.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.utils.TextUtils
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP

/**
 * 复仇挑战接受/拒绝结果对话框
 */

class PKAveConfirmDialog : BasePKAveDialog() {

    override fun onGetShowTag(): String {
        return TAG
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.layout_pk_ave_confirm
    }

    companion object {
        private const val TAG = "PKAveConfirmDialog"
        /**
         * Argument key for the dialog type. The builder methods write it, and onCreate reads it
         * with a default of 0 (other side accepted) when it is absent.
         */
        private var PARAMS_DIALOG_TYPE = "PARAMS_DIALOG_TYPE"

        fun newInstance() = PKAveConfirmDialog()
    }

    private var mTitle1: TextView? = null
    private var mTitle2: TextView? = null
    private var mContent: TextView? = null
    /**
     * Set to 0, 1 or 2 by the builder methods; any other value leaves both titles and the content
     * invisible.
     */
    private var mDialogType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mDialogType = it.getInt(PARAMS_DIALOG_TYPE, 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Tapping outside does not close the dialog; inside the dialog, only the OK button's
            // hide() closes it.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val channelPkCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val channelPkNotifyInfo = channelPkCore.channelPkInfo
        // Without PK info there is no opponent nickname, so the dialog hides before binding any
        // view.
        if (channelPkNotifyInfo == null) {
            MLog.info(TAG, "channelPkNotifyInfo = null")
            hide()
            return
        }

        mTitle1 = view.findViewById<View>(R.id.title) as TextView
        mTitle2 = view.findViewById<View>(R.id.title1) as TextView
        mContent = view.findViewById<View>(R.id.content) as TextView

        view.findViewById<View>(R.id.ok_btn).setOnClickListener {
            hide()
        }

        val rName: String = TextUtils.handleMaxText(channelPkNotifyInfo.rnick, 10)
        mTitle1?.let {
            // INVISIBLE rather than GONE keeps the view's layout space reserved, so the dialog
            // keeps the same layout for every type.
            it.visibility = if (mDialogType == 0 || mDialogType == 1) View.VISIBLE else View.INVISIBLE

            if (mDialogType == 0) {
                val sb = StringBuilder().append(rName).append("已接受复仇挑战")
                it.text = sb.toString()
            } else {
                it.text = "你已接受复仇挑战"
            }
        }
        mTitle2?.let {
            // The second title's text is filled for every type, but the title is shown only for
            // type 2.
            it.visibility = if (mDialogType == 2) View.VISIBLE else View.INVISIBLE
            val sb = StringBuilder().append(rName)
                    .append("拒绝接受复仇挑战")
            it.text = sb.toString()
        }
        mContent?.let {
            it.visibility = if (mDialogType == 0 || mDialogType == 1) View.VISIBLE else View.INVISIBLE
            it.text = "本场欢乐斗惩罚时间结束后，将自动与对方主播开启欢乐斗复仇挑战"
        }
        // Runs after the content text is set and reads it back from the view, so the span is
        // applied even when the content is invisible.
        updateContentSpan()
    }

    private fun updateContentSpan() {
        mContent?.let {
            val conStr = it.text
            if (FP.empty(conStr)) {
                return
            }
            val ssb = SpannableStringBuilder(conStr)
            // In the fixed content text the marker starts at index 5, so the span covers indices 5
            // to 10: the two marker characters plus the four after them.
            val startIdx = ssb.indexOf("惩罚")
            val endIdx = startIdx + 6
            val fcs = ForegroundColorSpan(Color.parseColor("#ffdd00"))
            ssb.setSpan(fcs, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = ssb
        }
    }

    /**
     * Replaces the arguments with a fresh Bundle that holds only type 0; call it before showing so
     * that onCreate sees the type. Returns this for chaining.
     */
    fun acceptNow(): PKAveConfirmDialog {
        arguments?.clear()
        arguments = Bundle().also {
            it.putInt(PARAMS_DIALOG_TYPE, 0)
        }
        return this
    }

    /**
     * Same as acceptNow but with type 1, the self-accepted message that has no opponent name.
     */
    fun mySelfAcceptNow(): PKAveConfirmDialog {
        arguments?.clear()
        arguments = Bundle().also {
            it.putInt(PARAMS_DIALOG_TYPE, 1)
        }
        return this
    }

    /**
     * Type 2, the refusal message that names the opponent in the second title.
     */
    fun refuseNow(): PKAveConfirmDialog {
        arguments?.clear()
        arguments = Bundle().also {
            it.putInt(PARAMS_DIALOG_TYPE, 2)
        }
        return this
    }
}
