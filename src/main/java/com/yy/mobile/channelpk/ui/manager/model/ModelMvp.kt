/*
 * Turns M_One.isMvp() into state 1 or 0 and, through an observable delegate, posts an RxBus event
 * and logs only when that state changes.
 */
package com.yy.mobile.channelpk.ui.manager.model

import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.M_One
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Mvp_EventArgs
import com.yy.mobile.util.log.MLog
import kotlin.properties.Delegates

class ModelMvp {

    /** 当前 PK 状态：-1 未初始化，0 非 mvp 模式，1 mvp 模式 */
    var mCurrentState : Int by Delegates.observable(-1) { _, oldValue : Int, newValue : Int ->
        if (oldValue != newValue) {
            RxBus.getDefault().post(ChannelPK_OnModelChange_Mvp_EventArgs(newValue == 1))
            MLog.info(PKModelManager.TAG, "mvp mode : $oldValue -> $newValue")
        }
    }

    fun onModelChange() {
        mCurrentState = if (M_One.isMvp()) 1 else 0
    }
}
