/*
 * Owns one mvp, one rank and one revenge tracker and refreshes all three, in that fixed order, on
 * each onModelChange call.
 */
package com.yy.mobile.channelpk.ui.manager.model

/**
 * PK 模式管理
 */
class PKModelManager {

    companion object {
        const val TAG: String = "[channelpk_main] PKModelManager "
    }

    private val mvp: ModelMvp = ModelMvp()
    private val rank: ModelRank = ModelRank()
    private val revenge: ModelRevenge = ModelRevenge()

    fun onModelChange() {
        mvp.onModelChange()
        rank.onModelChange()
        revenge.onModelChange()
    }
}
