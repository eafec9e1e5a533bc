/*
 * Offers to start a revenge challenge against a named streamer, or shows a waiting state when an
 * invitation was already sent. onCreate copies the invited flag, opponent uid, name, net-win
 * percent and minimum ticket count out of the arguments. onViewCreated formats the title and rule
 * text from these values, highlights the ticket condition, and swaps the invite button for the
 * wait button when invited. A tap on invite, passed through RxViewUtlis.clicks with 500, sends the
 * request through IChannelPKCore and posts ChannelPK_OnInvitedClick_EventArgs on PluginBus when
 * the network is available. Otherwise it opens a failure hint dialog, and either way it closes
 * this dialog; the click subscription lives in mCompositeDisposable until onDestroyView clears it.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnInvitedClick_EventArgs
import com.yy.mobile.channelpk.utils.RxViewUtlis
import com.yy.mobile.channelpk.utils.TextUtils
import com.yy.mobile.plugin.pluginunionchannelpk.PluginBus
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * 发起复仇挑战邀请对话框
 */

class PKAveInvitationDialog : BasePKAveDialog() {

    override fun onGetShowTag(): String {
        return TAG
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.layout_pk_ave_invitation
    }

    private var mInviteBtn: View? = null
    /**
     * Shown instead of the invite button once an invitation has been sent.
     */
    private var mWatiBtn: View? = null
    private var mContent: TextView? = null
    private var mTitle: TextView? = null

    /**
     * This field and the four below are read once in onCreate from the arguments; each falls back
     * to false, 0 or empty when its key is missing.
     */
    private var mIsInvited = false
    private var mRUid: Long = 0
    private var mRName: String = ""
    private var mNetWinPercent: Int = 0
    private var mAvgMinTicket: Long = 0

    /**
     * Holds the invite click subscription. It is cleared rather than disposed in onDestroyView, so
     * a recreated view can add a new subscription.
     */
    private var mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mIsInvited = it.getBoolean(PARAMS_IS_INVITED, false)
            mRUid = it.getLong(PARAMS_RUID, 0)
            mRName = it.getString(PARAMS_RNAME, "")
            mNetWinPercent = it.getInt(PARAMS_NETWINPERCENT, 0)
            mAvgMinTicket = it.getLong(PARAMS_AVGMINTICKET, 0)
        }
        MLog.debug(TAG,
                "mIsInvited： $mIsInvited mRUid: $mRUid mRName: $mRName percent: $mNetWinPercent minTicket: $mAvgMinTicket")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInviteBtn = view.findViewById<View>(R.id.invite_btn)
        mContent = view.findViewById<View>(R.id.content) as TextView
        mTitle = view.findViewById<View>(R.id.title) as TextView
        mWatiBtn = view.findViewById<View>(R.id.wait_btn).apply {
            // Starts hidden; the mIsInvited check further down sets its final visibility.
            visibility = View.INVISIBLE
        }

        mCompositeDisposable.add(
                RxViewUtlis.clicks(mInviteBtn, 500)
                        .subscribe(
                                Consumer {
                                    if(isNetworkAvailable()) {
                                        ICoreManagerBase.getCore(IChannelPKCore::class.java).reqPkRevengeInvite(mRUid)
                                        PluginBus.get().post(ChannelPK_OnInvitedClick_EventArgs())
                                    }else{
                                        // fragmentManager is null once this fragment is detached,
                                        // and in that case the failure hint is skipped.
                                        fragmentManager?.let {
                                            val networkHintDialog = PKRevComDialog.newInstance().title("发起复仇挑战失败")
                                            networkHintDialog.show(it)
                                        }
                                    }
                                    // Runs after both branches, so the invite dialog closes
                                    // whether the request was sent or the hint path was taken.
                                    hide()
                                }, Consumer {
                            })
        )

        //固定字符串
        val conStr = "下一场欢乐斗你获得%s票且净胜%s以上票数，即复仇成功，将获得复仇勋章"
        mContent?.let {
            // Example: mAvgMinTicket 100 and mNetWinPercent 20 give
            // "下一场欢乐斗你获得100票且净胜20%以上票数，即复仇成功，将获得复仇勋章". The percent sign is added here, not in the
            // template.
            it.text = String.format(conStr, mAvgMinTicket.toString(), "${mNetWinPercent}%")
        }

        mTitle?.let {
            it.text = String.format("向主播 %s 发起复仇挑战", TextUtils.handleMaxText(mRName, 10))
        }

        if (mIsInvited) { // 已经邀请
            mInviteBtn?.visibility = View.INVISIBLE
            mWatiBtn?.visibility = View.VISIBLE
        } else {
            mInviteBtn?.visibility = View.VISIBLE
            mWatiBtn?.visibility = View.INVISIBLE
        }
        updateContentSpan()
    }

    private fun updateContentSpan() {
        mContent?.let {
            val str = it.text
            if (FP.empty(str)) {
                return
            }
            val ssb = SpannableStringBuilder(str)
            // indexOf returns the first match, so the span starts at the first 获得, and the second
            // 获得 near the end of the text is never used.
            val startIndex = ssb.indexOf(START_HOLDER)
            val endIndex = ssb.indexOf(END_HOLDER)

            val fcs = ForegroundColorSpan(Color.parseColor("#ffdd00"))
            // endIndex + 2 takes in both characters of 票数. With 100 tickets and 20 percent, the
            // start is 7 and 票数 sits at 21, so indices 7 to 22 are colored, from 获得 through 票数.
            ssb.setSpan(fcs, startIndex, endIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = ssb
        }
    }

    /**
     * Replaces the arguments with a Bundle holding only the invited flag. The uid, name, percent
     * and ticket keys that onCreate reads then fall back to their defaults unless the caller adds
     * them to this bundle afterwards. Returns this for chaining.
     */
    fun invited(isInvited: Boolean): PKAveInvitationDialog {
        MLog.debug(TAG, "put invited $isInvited")
        arguments?.clear()
        arguments = Bundle().also {
            it.putBoolean(PARAMS_IS_INVITED, isInvited)
        }
        return this
    }

    companion object {
        /**
         * Argument keys read in onCreate; this class itself writes only PARAMS_IS_INVITED.
         */
        val PARAMS_IS_INVITED = "PARAMS_IS_INVITED"
        val PARAMS_RUID = "PARAMS_RUID"
        val PARAMS_RNAME = "PARAMS_RNAME"
        val PARAMS_NETWINPERCENT = "PARAMS_NETWINPERCENT"
        val PARAMS_AVGMINTICKET = "PARAMS_AVGMINTICKET"

        private const val START_HOLDER = "获得"
        private const val END_HOLDER = "票数"

        private const val TAG = "PKAveInvitationDialog"

        fun newInstance() = PKAveInvitationDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the click stream along with the view, so a late tap cannot send a request after the
        // view is gone.
        mCompositeDisposable.clear()
    }
}
