/*
 * A popup that tells a host another host has issued a revenge challenge and lets them accept or
 * refuse it. onCreate reads the challenger's uid, name, net-win percent and minimum ticket count
 * from the fragment arguments. onViewCreated fills the title and the rule text, colours part of
 * that text, wires both buttons and posts a tips event one second later. Each button sends
 * reqPkRevengeConfirmInvite when the network is up, otherwise it opens a failure dialog, and in
 * both cases it hides this popup. The click subscriptions are cleared in onDestroyView.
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
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowBeInvitedTips_EventArgs
import com.yy.mobile.channelpk.utils.RxViewUtlis
import com.yy.mobile.channelpk.utils.TextUtils
import com.yy.mobile.plugin.pluginunionchannelpk.PluginBus
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP
import io.reactivex.disposables.CompositeDisposable

class PKAveBeInvitedDialog : BasePKAveDialog() {

    private var mCompositeDisposable = CompositeDisposable()
    private var mTitle: TextView? = null
    private var mContent: TextView? = null
    private lateinit var mAcceptBtn: View
    private lateinit var mRefuseBtn: View

    /**
     * These keep their defaults of 0 or "" when there are no arguments or a key is absent.
     */
    private var mRUid: Long = 0L
    private var mRName: String = ""
    private var mNetWinPercent: Int = 0
    private var mAvgMinTicket: Long = 0L

    companion object {
        val PARAMS_RUID = "PARAMS_RUID"
        val PARAMS_RNAME = "PARAMS_RNAME"
        val PARAMS_NETWINPERCENT = "PARAMS_NETWINPERCENT"
        val PARAMS_AVGMINTICKET = "PARAMS_AVGMINTICKET"

        /**
         * These markers bound the coloured span found by updateContentSpan. END_HOLDER is two
         * characters long, which is why that method adds 2.
         */
        private const val START_HOLDER = "获得"
        private const val END_HOLDER = "票数"

        fun newInstance(): PKAveBeInvitedDialog {
            return PKAveBeInvitedDialog()
        }

        private const val TAG = "PKAveBeInvitedDialog"
    }

    override fun onGetShowTag(): String {
        return TAG
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.layout_pk_ave_beinvited
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys are read from PKAveInvitationDialog's constants, not from this class's own.
        arguments?.let {
            mRUid = it.getLong(PKAveInvitationDialog.PARAMS_RUID, 0L)
            mRName = it.getString(PKAveInvitationDialog.PARAMS_RNAME, "")
            mNetWinPercent = it.getInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, 0)
            mAvgMinTicket = it.getLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, 0L)
        }
        MLog.debug(TAG, " mRUid: ${mRUid} mRName: ${mRName} percent: ${mNetWinPercent} minTicket: ${mAvgMinTicket}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAcceptBtn = view.findViewById(R.id.accept_btn) as View
        mContent = view.findViewById(R.id.content) as TextView
        mRefuseBtn = view.findViewById(R.id.refuse_btn) as View
        mTitle = view.findViewById(R.id.title) as TextView
        // The accept button sends 1 and the refuse button sends 2 to reqPkRevengeConfirmInvite for
        // the challenger uid. The popup hides whether or not the request was sent.
        mCompositeDisposable.add(RxViewUtlis.clicks(mAcceptBtn, 500L)
            .subscribe({
                if (isNetworkAvailable()) {
                    ICoreManagerBase.getCore(IChannelPKCore::class.java).reqPkRevengeConfirmInvite(mRUid, 1)
                } else {
                    fragmentManager?.let {
                        PKRevComDialog.newInstance().title("接受复仇挑战失败").show(it)
                    }
                }
                hide()
            }, {}))
        mCompositeDisposable.add(RxViewUtlis.clicks(mRefuseBtn, 500L)
            .subscribe({
                if (isNetworkAvailable()) {
                    ICoreManagerBase.getCore(IChannelPKCore::class.java).reqPkRevengeConfirmInvite(mRUid, 2)
                } else {
                    fragmentManager?.let {
                        PKRevComDialog.newInstance().title("拒绝复仇挑战失败").show(it)
                    }
                }
                hide()
            }, {}))

        // For example, mAvgMinTicket=300 and mNetWinPercent=20 give "…你获得300票以上且净胜20%以上票数…".
        val sb = "如接受挑战，则下一场欢乐斗你获得%s票以上且净胜%s以上票数，即为守卫成功，将获得守卫勋章。"
        mContent?.let {
            it.text = String.format(sb, mAvgMinTicket.toString(), "${mNetWinPercent}%")
        }
        mTitle?.let {
            it.text = String.format("主播 %s 向你发起复仇挑战", TextUtils.handleMaxText(mRName, 10))
        }
        // This must run after the text is set, because it reads mContent's current text.
        updateContentSpan()
        // The event is posted one second after the view is created, on the handler the base class
        // provides.
        handler.postDelayed({
            PluginBus.get().post(ChannelPK_OnShowBeInvitedTips_EventArgs())
        }, 1000L)
    }

    /**
     * It colours from the first "获得" through the end of the first "票数". In the text above, "票以上"
     * is not "票数", so the span covers "获得300票以上且净胜20%以上票数" and leaves the later "获得守卫勋章" plain.
     */
    private fun updateContentSpan() {
        mContent?.let {
            val contentText = it.text
            if (!FP.empty(contentText)) {
                val spBuilder = SpannableStringBuilder(contentText)
                val wordStartIdx = spBuilder.indexOf(START_HOLDER)
                val wordEndIdx = spBuilder.indexOf(END_HOLDER)
                val fcsInteg = ForegroundColorSpan(Color.parseColor("#ffdd00"))
                // The end index is exclusive, so wordEndIdx + 2 takes in both characters of
                // END_HOLDER.
                spBuilder.setSpan(fcsInteg, wordStartIdx, wordEndIdx + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = spBuilder
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the click subscriptions but keeps the container usable, so a recreated
        // view can add new ones.
        mCompositeDisposable.clear()
    }
}
