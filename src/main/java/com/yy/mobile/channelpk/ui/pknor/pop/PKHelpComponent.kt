/*
 * Shows the help web dialog at the bottom of the screen and picks between two help pages before
 * each show. show resolves the url through switchUrl, then reuses a fragment already registered
 * under TAG or creates a WebPopComponent. It then configures that dialog and shows it under the
 * same tag. hide dismisses it with state loss allowed, and a back press may post a channel PK
 * request depending on from.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.M_One
import com.yy.mobile.channelpk.coremodule.M_Two
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs
import com.yy.mobile.channelpk.ui.PKConstants
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.domain.DomainManager

/**
 * <p>PK help pop dialog fragment</p>
 */
class PKHelpComponent(private var from: Int): IWebPopComponent {

    private var webPopComponent: WebPopComponent? = null

    private var url: String? = null

    companion object {
        val TAG = "[channelpk_dialog] PKHelpComponent"
        /**
         * NORURL and RANKURL are computed once, when the companion is first used. For the two
         * flavor types checked they are built from the DomainManager host; otherwise fixed
         * addresses are used.
         */
        val NORURL = if (Spdt.currentFlavor() is VIVO || Spdt.currentFlavor() is ANCHORVIVO) "https://" + DomainManager.getWebYYCom() + "/ly_happy_fight_rank/help2.html" else "https://web.site.example/happy_fight_rank/help2.html" // 帮助按钮点击的文案
        val RANKURL = if (Spdt.currentFlavor() is VIVO || Spdt.currentFlavor() is ANCHORVIVO) "https://" + DomainManager.getWebYYCom() + "/ly_happy_fight_rank/help.html" else "https://web.site.example/happy_fight_rank/help.html" // PK排位
        fun newInstance(from: Int): PKHelpComponent = PKHelpComponent(from)
    }

    fun show(fragmentManager: FragmentManager) {
        MLog.info(TAG, "show from:$from")
        switchUrl()
        // Reusing the tagged fragment means a help request made while the help dialog is already
        // showing returns without touching the dialog or its url.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            webPopComponent = fragmentManager.findFragmentByTag(TAG) as WebPopComponent
            if (webPopComponent!!.isShowing) {
                return
            }
        } else {
            webPopComponent = WebPopComponent()
        }
        // Outside taps are set not to cancel this dialog, unlike the notice dialog.
        webPopComponent!!.setUrl(url)
                .setBackground(true)
                .setTitle("欢乐斗排位赛")
                .setCanceledOnTouchOutside(false)
                .setBlackTitleBg(false)
                .setGravity(Gravity.BOTTOM)
                .setOnBackClickListener(object : WebPopComponent.OnBackClickListener {
                    override fun onBackClick() {
                        MLog.info(TAG, "back from:$from")
                        // Only FROM_SELECT requests channel PK again when back is pressed.
                        if (from == PKConstants.COMPONENT_FROM.FROM_SELECT) {
                            // 返回时重新请求频道PK
                            RxBus.getDefault().post(ChannelPK_OnReqChannelPk_EventArgs())
                        }
                    }

                })
                .show(fragmentManager, TAG)
    }

    override fun hide() {
        // show must run first. Before it, webPopComponent is null and the elvis throws
        // NullPointerException; after it, the field is always set, even on the early return.
        if (webPopComponent?.isShowing ?: throw NullPointerException()) {
            MLog.info(TAG, "hide from:$from")
            webPopComponent?.dismissAllowingStateLoss()
        }
    }

    /**
     * 根据不同前端需求获取不同的地址
     */
    fun switchUrl() {
        // The rank page wins whenever either module reports rank mode; otherwise FROM_RANK (a help
        // opened from the rank level dialog) also picks it.
        if (M_One.isRankForDialog() || M_Two.isRankForDialog()) {
            // Example: a help opened with from FROM_SELECT while either module reports rank mode
            // still gets RANKURL; with both modules false it gets NORURL.
            url = RANKURL
        } else {
            if (from == PKConstants.COMPONENT_FROM.FROM_RANK) {
                url = RANKURL
            } else {
                url = NORURL
            }
        }
    }

}
