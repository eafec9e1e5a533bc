/*
 * Shows the rank level web dialog with a height chosen by orientation and wires its back and help
 * buttons to bus events. show reuses the fragment under TAG or creates one, and returns early if
 * that dialog is already showing. Otherwise it applies the url passed through url() beforehand.
 * The help button posts a HELP show event with from set to FROM_RANK, which
 * WebPopComponentManager.showDialog turns into a help dialog on the rank help page.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs
import com.yy.mobile.channelpk.ui.PKConstants
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.channelpk.utils.PluginUtils
import com.yy.mobile.plugin.pluginunionchannelpk.PluginEntryPoint
import com.yy.mobile.util.log.MLog

/**
 * <p>PK level pop dialog fragment</p>
 */
class PKRankLevelComponent(private var from: Int, private var isLandScape: Boolean) : IWebPopComponent {

    private var webPopComponent: WebPopComponent? = null

    private var url: String? = null

    /**
     * Height passed to the dialog; it is set on each show that gets past the early return and is
     * zero until then.
     */
    private var height: Int = 0


    companion object {
        val TAG = "[channelpk_dialog] PKRankLevelComponent"
        fun newInstance(from: Int, isLandScape: Boolean): PKRankLevelComponent = PKRankLevelComponent(from, isLandScape)
    }


    fun url(url: String) : PKRankLevelComponent {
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
        // isLandScape is fixed at construction, so one instance always uses the same height.
        if (isLandScape) {
            height = PKConstants.DIALOG.DIALOG_LANDSCAPE_HEIGHT
        } else {
            height = PKConstants.DIALOG.DIALOG_VERTICAL_HEIGHT
        }
        // The black title background and no cancel on outside taps set this dialog apart from the
        // notice dialog.
        webPopComponent!!.setUrl(url)
                .setBackground(true)
                .setTitle("欢乐斗排位赛")
                .setCanceledOnTouchOutside(false)
                .setBlackTitleBg(true)
                .setGravity(Gravity.BOTTOM)
                .setHeight(height)
                .setOnBackClickListener(object : WebPopComponent.OnBackClickListener {
                    override fun onBackClick() {
                        MLog.info(TAG, "back from:$from")
                        when {
                            // FROM_SELECT requests channel PK again; FROM_SLIDE closes the plugin
                            // only when it is not active. Other values only log.
                            from == PKConstants.COMPONENT_FROM.FROM_SELECT -> {
                                // 返回时重新请求频道PK
                                RxBus.getDefault().post(ChannelPK_OnReqChannelPk_EventArgs())
                            }
                            // Example: from FROM_SLIDE with the plugin active matches no branch,
                            // so the back press only logs.
                            from == PKConstants.COMPONENT_FROM.FROM_SLIDE && !PluginEntryPoint.isPluginActive -> {
                                // 插件未激活时关闭插件
                                PluginUtils.closeChannelPkPlugin()
                            }
                        }
                    }
                })
                .setOnRefreshClickListener {
                }
                .setOnHelpClickListener(object : WebPopComponent.OnHelpClickListener {
                    override fun onHelpClick() {
                        // The empty url is fine here, because a HELP event is routed to
                        // showHelpDialog, which reads only from.
                        MLog.info(TAG, "help from:$from")
                        // Opens help from FROM_RANK, which makes PKHelpComponent.switchUrl
                        // pick the rank help page.
                        RxBus.getDefault().post(ChannelPK_OnWebComponentShow_EventArgs(PKConstants.COMPONENT_TYPE.HELP, "", PKConstants.COMPONENT_FROM.FROM_RANK))
                    }
                })
                .show(fragmentManager, TAG)
    }

    override fun hide() {
        // Requires a prior show; otherwise the null field makes the elvis throw
        // NullPointerException.
        if (webPopComponent?.isShowing ?: throw NullPointerException()) {
            MLog.info(TAG, "hide from:$from")
            webPopComponent?.dismissAllowingStateLoss()
        }
    }

}
