/*
 * Shows a bottom web dialog for a URL and title chosen by the caller, sized for landscape or
 * portrait. show reuses a fragment already added under TAG and does nothing if it is showing;
 * otherwise it configures a found or new WebPopComponent and adds it. hide dismisses that
 * instance.
 */
package com.yy.mobile.channelpk.ui.pknor.pop.common

import android.support.v4.app.FragmentManager
import android.view.Gravity

import com.yy.mobile.channelpk.ui.PKConstants
import com.yy.mobile.channelpk.ui.pknor.pop.IWebPopComponent
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog

class PKCommonWebComponent(
        private val url: String,
        private val title: String,
        private var from: Int,
        private val isLandScape: Boolean) : IWebPopComponent {

    private var webPopComponent: WebPopComponent? = null

    private var height: Int = 0

    fun show(fragmentManager: FragmentManager) {
        MLog.info(TAG, "show from:$from")
        // Every instance shares one TAG, so a second instance finds the first one's fragment:
        // while it is showing nothing changes, otherwise it is reconfigured with this instance's
        // URL, title and height.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            webPopComponent = fragmentManager.findFragmentByTag(TAG) as WebPopComponent
            if (webPopComponent!!.isShowing) {
                return
            }
        } else {
            webPopComponent = WebPopComponent()
        }
        height = if (isLandScape) PKConstants.DIALOG.DIALOG_LANDSCAPE_HEIGHT else PKConstants.DIALOG.DIALOG_VERTICAL_HEIGHT
        webPopComponent!!.setUrl(url)
                .setBackground(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(false)
                .setBlackTitleBg(true)
                .setHeight(height)
                .setGravity(Gravity.BOTTOM)
                .setOnBackClickListener(
                        object : WebPopComponent.OnBackClickListener {
                            // Back only logs; unlike PKRecordPopComponent, no event is posted for
                            // any from value.
                            override fun onBackClick() {
                                MLog.info(TAG, "back from:$from")
                            }

                        }
                ).show(fragmentManager, TAG)
    }

    override fun hide() {
        if (webPopComponent?.isShowing!!) {
            MLog.info(TAG, "hide from:$from")
            this.webPopComponent?.dismissAllowingStateLoss()
        }
    }

    companion object {

        val TAG = "[channelpk_dialog] PKCommonWebComponent"

        fun newInstance(url: String, title: String, from: Int, isLandScape: Boolean): PKCommonWebComponent {
            return PKCommonWebComponent(url, title, from, isLandScape)
        }

    }


}
