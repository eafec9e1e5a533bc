/*
 * Stores 1 when M_One.isRankForPkBar() or M_Two.isRankForPkBar() is true and 0 otherwise, and
 * posts an RxBus rank-mode event plus a log line only when the stored value actually changes.
 */
package com.yy.mobile.channelpk.ui.manager.model

import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.M_One
import com.yy.mobile.channelpk.coremodule.M_Two
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs
import com.yy.mobile.util.log.MLog
import kotlin.properties.Delegates

class ModelRank {

     /** 当前 PK 状态：-1 未初始化，0 非排位模式，1 排位模式 */
     private var mCurrentState : Int by Delegates.observable(-1) { _, oldValue : Int, newValue : Int ->
         if (oldValue != newValue) {
             RxBus.getDefault().post(ChannelPK_OnModelChange_Rank_EventArgs(newValue == 1))
             MLog.info(PKModelManager.TAG, "rank mode : $oldValue -> $newValue")
         }
     }

     fun onModelChange() {
         // Both false gives 0 and either one true gives 1, so repeating a call with the same
         // results posts nothing.
         mCurrentState = if (!M_One.isRankForPkBar() && !M_Two.isRankForPkBar()) {
             0
         } else {
             1
         }
     }
}
