/*
 * Stores 1 when M_Two reports revenge or next-match revenge and 0 otherwise, and posts an RxBus
 * revenge-mode event and logs only when the value changes.
 */
package com.yy.mobile.channelpk.ui.manager.model

import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.M_Two
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs
import com.yy.mobile.util.log.MLog
import kotlin.properties.Delegates

class ModelRevenge {
    /** 当前 PK 状态：-1 未初始化，0 非复仇模式，1 复仇模式 */
    private var mCurrentState: Int by Delegates.observable(-1) { _, oldValue: Int, newValue: Int ->
        if (oldValue != newValue) {
            RxBus.getDefault().post(ChannelPK_OnModelChange_Revenge_EventArgs(newValue == 1))
            MLog.info(PKModelManager.TAG, "revenge mode : $oldValue -> $newValue")
        }
    }

    fun onModelChange() {
        // isNextMatchRevenge() alone is enough to give 1, even while isRevenge() is false.
        mCurrentState = if (!M_Two.isRevenge() && !M_Two.isNextMatchRevenge()) {
            0
        } else {
            1
        }
    }
}
