/*
 * Shows a bottom web dialog with a record page, reusing any dialog fragment already added under
 * TAG and returning early if that one is showing. show configures the WebPopComponent through its
 * chained setters and adds it with TAG, and hide later dismisses that same instance. The from
 * value given at construction decides whether the back button posts a PK request event through
 * RxBus.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs
import com.yy.mobile.channelpk.ui.PKConstants
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.domain.DomainManager

class PKRecordPopComponent(private var from: Int) : IWebPopComponent {

    private var webPopComponent: WebPopComponent? = null

    fun show(fragmentManager: FragmentManager) {
        MLog.info(TAG, "show from:$from")
        // TAG is fixed, so the fragment manager holds at most one of these dialogs; an attached
        // fragment is reused rather than a second one stacked on top.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            webPopComponent = fragmentManager.findFragmentByTag(TAG) as WebPopComponent
            if (webPopComponent!!.isShowing) {
                return
            }
        } else {
            webPopComponent = WebPopComponent()
        }

        webPopComponent!!.setUrl(URL)
                .setBackground(true)
                .setTitle("成长历史")
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.BOTTOM)
                .setBlackTitleBg(true)
                .setHeight(PKConstants.DIALOG.DIALOG_LANDSCAPE_HEIGHT)
                .setOnBackClickListener(
                        object : WebPopComponent.OnBackClickListener {
                            override fun onBackClick() {
                                MLog.info(TAG, "back from:$from")
                                // Only when opened FROM_SELECT does going back post a PK
                                // request event; any other value just logs.
                                if (from == PKConstants.COMPONENT_FROM.FROM_SELECT) {
                                    RxBus.getDefault().post(ChannelPK_OnReqChannelPk_EventArgs())
                                }
                            }
                        }
                ).show(fragmentManager, TAG)
    }

    override fun hide() {
        // Dismisses only while showing; dismissAllowingStateLoss lets this close even after the
        // host has saved its state.
        if (webPopComponent?.isShowing!!) {
            MLog.info(TAG, "hide from:$from")
            this.webPopComponent?.dismissAllowingStateLoss()
        }
    }

    companion object {

        val TAG = "[channelpk_dialog] PKRecordPopComponent"
        private val header = if ((Spdt.currentFlavor() is VIVO) || (Spdt.currentFlavor() is ANCHORVIVO)) DomainManager.getWebYYCom() else "web.yy.com"
        /**
         * Built once when the companion object is initialized, so the uid in the query is whatever
         * LoginUtil.getUid() returned at that moment, not at each show, and the flavor check for
         * the host runs only then too.
         */
        val URL: String = "https://$header/ly_happy_fight_rank/growth.html?anchorUid=${LoginUtil.getUid()}#/record"

        fun newInstance(from: Int): PKRecordPopComponent {
            return PKRecordPopComponent(from)
        }

    }


}
