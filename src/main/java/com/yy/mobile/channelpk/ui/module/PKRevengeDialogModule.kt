/*
 * Shows the revenge-challenge dialogs and toasts at the end of a channel PK, based on the
 * challengeNotify value in the shared IChannelPKCore's channelPkInfo. The UserInvisibleModule PK
 * hooks clear the local state when a PK starts or is in progress, and onPkEnd reads the core info
 * to pick a DialogManager dialog. Bus events from the generated binder either record that an
 * invitation was sent or, when the revenge icon is tapped, read the core info again. Dialogs
 * appear only when luid is nonzero and equals the logged-in uid; the toast for code 7 is the one
 * exception.
 */
package com.yy.mobile.channelpk.ui.module

import android.os.Bundle
import android.view.View

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnInvitedClick_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnRevengeIconClick_EventArgs
import com.yy.mobile.channelpk.ui.module.base.UserInvisibleModule
import com.yy.mobile.channelpk.ui.pkavenger.DialogManager
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveBeInvitedDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveInvitationDialog
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

class PKRevengeDialogModule : UserInvisibleModule() {

    private val TAG = "PKRevengeDialogModule"
    /**
     * Created in onViewCreated and stays null if fragmentManager was null then; in that case every
     * ?. show call below does nothing.
     */
    private var mRevDialogManager: DialogManager? = null
    //current challenge type
    private var mCurChallengeType: Int = 0

    //是否已发出邀请(用于显示弹窗提示,是否要进行第一次邀请的判断)
    private var mIsInvited: Boolean = false
    /**
     * Copied from the core only when challengeNotify is 1 or 2, and later reused by the icon-click
     * bundles; both are zeroed by reset and onDestroy.
     */
    private var mAvgMinTicket: Long = 0//平均每分钟的娱票
    private var mNetWinPercent: Int = 0//连赢理率

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // The dialog manager needs the host's fragment manager, so it is only built once the view
        // exists.
        fragmentManager?.apply {
            mRevDialogManager = DialogManager(this)
        }
    }

    override fun onPkStart() {
        // Clearing the stored type here means the first value reported at PK end always counts as
        // a change.
        mCurChallengeType = 0
        reset()
    }

    override fun onPkGoing() {
        mCurChallengeType = 0
        reset()
    }

    private fun reset() {
        mIsInvited = false
        mAvgMinTicket = 0
        mNetWinPercent = 0
    }

    override fun onPkEnd() {//PK结束，弹出复仇弹窗
        // Nothing resets mCurChallengeType here, so a second PK end that reports the same code
        // shows no dialog.
        showPKDialog()
    }

    /**
     * A null channelPkInfo does nothing. Example: the stored type is 0 and the core reports 2, so
     * 2 is stored and the stats are copied; if luid matches the user, the be-invited dialog opens
     * with ruid, rnick and those stats.
     */
    private fun showPKDialog() {
        val channelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val challengeNotiy = channelPKCore.channelPkInfo
        challengeNotiy?.apply {
            MLog.info(TAG, "showPKDialog challengeNotiy :${challengeNotiy.challengeNotify} curChallengeNotiy: $mCurChallengeType")
            if (mCurChallengeType != challengeNotiy.challengeNotify) {
                mCurChallengeType = challengeNotiy.challengeNotify
                if (mCurChallengeType == 1 || mCurChallengeType == 2) {
                    mAvgMinTicket = avgMinTicket
                    mNetWinPercent = netWinPercent
                }
                // A luid of 0 never qualifies, even if getUid also returns 0.
                var isShowPKDialog = luid != 0L && luid == LoginUtil.getUid()
                MLog.info(TAG, "isShowPKDialog : $isShowPKDialog")
                if (mCurChallengeType == 2 && isShowPKDialog) {
                    val bundle = Bundle().apply {
                        // Inside apply, ruid and rnick resolve to the channelPkInfo properties.
                        putLong(PKAveBeInvitedDialog.PARAMS_RUID, ruid)
                        putString(PKAveBeInvitedDialog.PARAMS_RNAME, rnick)
                        putInt(PKAveBeInvitedDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                        putLong(PKAveBeInvitedDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    }
                    mRevDialogManager?.showBeInvitedDialog(bundle)
                } else if (mCurChallengeType == 3 && isShowPKDialog) {
                    mRevDialogManager?.showAcceptDialog()
                } else if (mCurChallengeType == 4 && isShowPKDialog) {
                    mRevDialogManager?.showMySelfAcceptDialog()
                } else if (mCurChallengeType == 5 && isShowPKDialog) {
                    mRevDialogManager?.showRefuseDialog()
                } else if (mCurChallengeType == 7) {
                    toast("对方未开播无法开启复仇挑战")
                }
            }
        }

    }

    /**
     * The generated binder calls this synchronously. The flag makes a later icon tap with code 1
     * open the invitation-sent dialog instead of the first invitation dialog.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onInvitedBtnClick(eventArgs: ChannelPK_OnInvitedClick_EventArgs) {//邀请按钮点击事件
        MLog.info(TAG, "onInvitedBtnClick")
        mIsInvited = true
    }

    /**
     * 接收复仇图标点击消息
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onRevengeIconClick(eventArgs: ChannelPK_OnRevengeIconClick_EventArgs) {
        // Unlike showPKDialog, this neither reads nor updates mCurChallengeType, so every tap
        // shows the dialog for the current code again. The stats stay 0 unless showPKDialog saw
        // code 1 or 2 since the last reset.
        MLog.debug(TAG, "onRevengeIconClick obj:$this")
        val channelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val challengeNotiy = channelPKCore.channelPkInfo
        challengeNotiy?.apply {
            val luid = challengeNotiy.luid
            if (luid != 0L && luid == LoginUtil.getUid()) {
                // Code 1 with no invitation recorded opens the first invitation dialog; after
                // onInvitedBtnClick, the same code opens the invitation-sent dialog instead.
                if (challengeNotiy.challengeNotify == 1 && !mIsInvited) {
                    val bundle = Bundle().apply {
                        putLong(PKAveInvitationDialog.PARAMS_RUID, challengeNotiy.ruid)
                        putString(PKAveInvitationDialog.PARAMS_RNAME, challengeNotiy.rnick)
                        putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                        putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    }
                    mRevDialogManager?.showInvitationDialog(bundle)
                } else if (challengeNotiy.challengeNotify == 1 && mIsInvited) {
                    val bundle = Bundle().apply {
                        putLong(PKAveInvitationDialog.PARAMS_RUID, challengeNotiy.ruid)
                        putString(PKAveInvitationDialog.PARAMS_RNAME, challengeNotiy.rnick)
                        putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                        putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    }
                    mRevDialogManager?.showInvitatedDialog(bundle)
                } else if (challengeNotiy.challengeNotify == 2) {
                    val bundle = Bundle().apply {
                        putLong(PKAveBeInvitedDialog.PARAMS_RUID, challengeNotiy.ruid)
                        putString(PKAveBeInvitedDialog.PARAMS_RNAME, challengeNotiy.rnick)
                        putInt(PKAveBeInvitedDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                        putLong(PKAveBeInvitedDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    }
                    mRevDialogManager?.showBeInvitedDialog(bundle)
                } else if (challengeNotiy.challengeNotify == 3) {
                    mRevDialogManager?.showAcceptDialog()
                } else if (challengeNotiy.challengeNotify == 4) {
                    mRevDialogManager?.showMySelfAcceptDialog()
                }else if (challengeNotiy.challengeNotify == 8){
                    // Code 8 counts as already invited, so it opens the same invitation-sent
                    // dialog as an invited code 1.
                    mIsInvited = true
                    val bundle = Bundle().apply {
                        putLong(PKAveInvitationDialog.PARAMS_RUID, challengeNotiy.ruid)
                        putString(PKAveInvitationDialog.PARAMS_RNAME, challengeNotiy.rnick)
                        putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                        putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    }
                    mRevDialogManager?.showInvitatedDialog(bundle)
                }
            } else {
                // A tap by a user other than luid is only logged.
                MLog.info(TAG, "onRevengeIconClick luid: $luid userUid: ${LoginUtil.getUid()}");
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        val channelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val challengeNotiy = channelPKCore.channelPkInfo
        challengeNotiy?.apply {
            // The toast appears only if showPKDialog has not already shown it for code 7.
            if (challengeNotiy.challengeNotify == 7 && mCurChallengeType != 7) {
                toast("对方未开播无法开启复仇挑战")
            }
        }
        // All state is cleared and any open dialog dismissed, so a recreated module compares from
        // 0 again.
        mIsInvited = false
        mNetWinPercent = 0//连赢理率
        mAvgMinTicket = 0//平均每分钟的娱票
        mCurChallengeType = 0
        mRevDialogManager?.dismissDialog()
    }

    /**
     * Created lazily on the first bind and reused across later bind and unbind cycles.
     */
    private var mPKRevengeDialogModuleSniperEventBinder: EventBinder?=null

    override fun onEventBind() {
        super.onEventBind()
        if (mPKRevengeDialogModuleSniperEventBinder == null) {
            mPKRevengeDialogModuleSniperEventBinder = `PKRevengeDialogModule$$EventBinder`()
        }
        mPKRevengeDialogModuleSniperEventBinder?.bindEvent(this)

    }
    override fun onEventUnBind() {
        super.onEventUnBind()
        mPKRevengeDialogModuleSniperEventBinder?.unBindEvent()
    }
}
