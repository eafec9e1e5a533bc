/*
 * Shows a notice web dialog for a url given beforehand through url(). It reuses a fragment under
 * TAG when one exists and skips the show if that dialog is already visible. Unlike the help and
 * rank level dialogs, it can be cancelled by tapping outside, and back presses only log.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog

/**
 * <p>PK notice pop dialog fragment</p>
 */
class PKNoticePopComponent(private var from: Int) : IWebPopComponent {

    private var webPopComponent: WebPopComponent? = null

    /**
     * Set by url(); it stays null if show is called without it.
     */
    private var url: String? = null

    companion object {
        val TAG = "[channelpk_dialog] PKNoticePopComponent"

        fun newInstance(from: Int): PKNoticePopComponent = PKNoticePopComponent(from)
    }


    /**
     * Returns this so the url can be set and the component used in one chain.
     */
    fun url(url: String) : PKNoticePopComponent {
        this.url = url
        return this
    }

    fun show(fragmentManager: FragmentManager) {
        MLog.info(TAG, "show from:$from")
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            webPopComponent = fragmentManager.findFragmentByTag(TAG) as WebPopComponent
            if (webPopComponent!!.isShowing) {
                return
            }
        } else {
            webPopComponent = WebPopComponent()
        }
        webPopComponent!!.setUrl(url)
                .setBackground(true)
                .setTitle("欢乐斗排位赛")
                .setBlackTitleBg(false)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setOnBackClickListener(object : WebPopComponent.OnBackClickListener {
                    override fun onBackClick() {
                        MLog.info(TAG, "back from:$from")
                    }
                })
                .show(fragmentManager, TAG)
    }

    override fun hide() {
        // Throws NullPointerException if show was never called, since webPopComponent is assigned
        // only there.
        if (webPopComponent?.isShowing ?: throw NullPointerException()) {
            MLog.info(TAG, "hide from:$from")
            webPopComponent?.dismissAllowingStateLoss()
        }
    }

}
