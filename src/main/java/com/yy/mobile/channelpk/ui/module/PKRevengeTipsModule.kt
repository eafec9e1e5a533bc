/*
 * Shows one-time tips for the revenge feature, once for each account. Bus events from the
 * generated binder call showFirstInviationTips or showFirstBeInvitedTips. Each one checks an
 * AccountPref flag for the logged-in uid, sets the flag, and shows the landscape or portrait
 * layout according to TipsManager.isLandScape. The PK lifecycle hooks are empty; the TipsManager
 * is created in onViewCreated and its tips are removed in onDestroy.
 */
package com.yy.mobile.channelpk.ui.module

import android.view.View

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowBeInvitedTips_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowInvitationTips_EventArgs
import com.yy.mobile.channelpk.ui.module.base.UserInvisibleModule
import com.yy.mobile.channelpk.ui.pkavenger.TipsManager
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref

class PKRevengeTipsModule : UserInvisibleModule() {
    private val TAG = "PKRevengeTipsModule"
    /**
     * Null until onViewCreated; events that arrive earlier are skipped by the ?.apply calls.
     */
    private var mTipsManager: TipsManager? = null

    /**
     * Preference keys; because AccountPref.instance is given the uid, each flag is stored
     * separately for each logged-in account.
     */
    private val TAG_IS_FIRST_SHOW_INVIATION_TIP = "TAG_IS_FIRST_SHOW_INVIATION_TIP"
    private val TAG_IS_FIRST_SHOW_BEINVITED_TIP = "TAG_IS_FIRST_SHOW_BEINVITED_TIP"

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        mTipsManager = TipsManager(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any tip still on screen when the module goes away.
        mTipsManager?.removeTips()
    }

    /**
     * PK state changes do nothing here; tips come only from bus events.
     */
    override fun onPkStart() {

    }

    override fun onPkGoing() {

    }

    override fun onPkEnd() {

    }

    private fun showFirstInviationTips(){
        MLog.debug(TAG, "showFirstInviationTips")
        mTipsManager?.apply {
            val accountPref = AccountPref.instance(LoginUtil.getUid())
            if (!accountPref.getBoolean(TAG_IS_FIRST_SHOW_INVIATION_TIP,false)) {
                // The flag is written before the tip is shown, so later events never show it again
                // for this uid.
                accountPref.putBoolean(TAG_IS_FIRST_SHOW_INVIATION_TIP,true)
                if (isLandScape()) {
                    // The vertical offset is the icon's stored screen y minus the status bar
                    // height; for example, an icon at y 600 with a 72 px bar gives 528. It depends
                    // on PKRevengeIconModule having stored sIconScreenPos.
                    showInvitationLandTips(PKRevengeIconModule.sIconScreenPos.y - ScreenUtil.getStatusBarHeight())
                } else {
                    showInvitationTips(PKRevengeIconModule.sIconScreenPos.y - ScreenUtil.getStatusBarHeight())
                }
            }else{
                MLog.debug(TAG, "not first show")
            }
        }
    }

    /**
     * The generated binder calls this from pluginEventConsume.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", scheduler = 2)
    fun onShowBeInvitedTips(eventArgs: ChannelPK_OnShowBeInvitedTips_EventArgs) {
        showFirstBeInvitedTips()
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", scheduler = 2)
    fun onShowInvationTips(eventArgs: ChannelPK_OnShowInvitationTips_EventArgs) {
        showFirstInviationTips()
    }

    /**
     * Uses the same once-per-uid logic as the invitation tips, but with no position argument and
     * no log when the tip was already shown.
     */
    private fun showFirstBeInvitedTips(){
        mTipsManager?.apply {
            val accountPref = AccountPref.instance(LoginUtil.getUid())
            if (!accountPref.getBoolean(TAG_IS_FIRST_SHOW_BEINVITED_TIP,false)) {
                accountPref.putBoolean(TAG_IS_FIRST_SHOW_BEINVITED_TIP,true)
                if (isLandScape()) {
                    showBeInvitedLandTips()
                } else {
                    showBeInvitedTips()
                }
            }
        }
    }

    /**
     * Created lazily on the first bind and reused across later bind and unbind cycles.
     */
    private var mPKRevengeTipsModuleSniperEventBinder: EventBinder?=null

    override fun onEventBind() {
        super.onEventBind()
        if (mPKRevengeTipsModuleSniperEventBinder == null) {
            mPKRevengeTipsModuleSniperEventBinder = `PKRevengeTipsModule$$EventBinder`()
        }
        mPKRevengeTipsModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mPKRevengeTipsModuleSniperEventBinder?.unBindEvent()
    }
}
