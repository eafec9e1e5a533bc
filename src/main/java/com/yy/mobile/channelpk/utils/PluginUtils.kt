/*
 * Closes plugin tasks through the PluginCenterApi fetched from CoreApiManager and logs each close;
 * both functions do nothing when that API is not registered.
 */
package com.yy.mobile.channelpk.utils

import com.yy.mobile.channelpk.ChannelpkController
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yymobile.liveapi.plugincenter.PluginCenterApi

object PluginUtils {
    private val TAG = "[channelpk_main] "

    @JvmStatic
    fun closeChannelPkPlugin() {
        if (CoreApiManager.getInstance().getApi(PluginCenterApi::class.java) != null) {
            MLog.info(TAG, "Close Channel Pk Plugin")
            CoreApiManager.getInstance().getApi(PluginCenterApi::class.java).closePlugin(ChannelpkController.TASK_ID)
        }
    }

    @JvmStatic
    fun closeGiftPkPlugin() {
        if (CoreApiManager.getInstance().getApi(PluginCenterApi::class.java) != null) {
            MLog.info(TAG, "Close GiftPk Plugin")
            // Unlike closeChannelPkPlugin, this passes the literal id 101L rather than
            // ChannelpkController.TASK_ID.
            CoreApiManager.getInstance().getApi(PluginCenterApi::class.java).closePlugin(101L)
        }
    }
}
