/*
 * Shows the channel PK web pop dialogs on one FragmentManager and tracks each component it shows,
 * so they can all be dismissed together. Requests arrive either as direct calls to the show
 * methods or as ChannelPK_OnWebComponentShow_EventArgs bus events. The generated binder forwards
 * those events to showDialog, which picks a show method by type. Each show method builds a fresh
 * component, shows it, then records it in webPopComponents, and removeWebPopDialog hides and
 * forgets them all. Binding happens in the constructor, and clear only unbinds, so dialogs already
 * shown stay up until removeWebPopDialog runs.
 */
package com.yy.mobile.channelpk.ui.pknor

import android.support.v4.app.FragmentManager
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs
import com.yy.mobile.channelpk.ui.PKConstants
import com.yy.mobile.channelpk.ui.pknor.pop.IWebPopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKHelpComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKNoticePopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKRankLevelComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKRecordPopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.common.PKCommonWebComponent

/**
 * <p>WebPopDialog manager for control</p>
 */
class WebPopComponentManager(private val fragmentManager: FragmentManager) : EventCompat {

    /**
     * Holds the components shown through this manager, in show order; only removeWebPopDialog
     * empties it.
     */
    private var webPopComponents: MutableList<IWebPopComponent> = mutableListOf()

    /**
     * Created lazily by onEventBind and then kept, so later bind or unbind calls reuse the same
     * binder instance.
     */
    private var mWebPopComponentManagerSniperEventBinder: EventBinder? = null

    init {
        // Binding in init means bus events reach showDialog as soon as the manager exists, with no
        // separate setup call.
        onEventBind()
    }

    override fun onEventUnBind() {
        if (mWebPopComponentManagerSniperEventBinder != null) {
            mWebPopComponentManagerSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onEventBind() {
        if (mWebPopComponentManagerSniperEventBinder == null) {
            mWebPopComponentManagerSniperEventBinder = `WebPopComponentManager$$EventBinder`()
        }
        mWebPopComponentManagerSniperEventBinder!!.bindEvent(this)
    }

    /**
     * show notice dialog
     */
    @JvmOverloads
    fun showNoticeDialog(url: String, from: Int = PKConstants.COMPONENT_FROM.NONE) {
        val notice = PKNoticePopComponent.newInstance(from)
        // The url must be set before show, because show passes the stored url into the web dialog.
        notice.url(url)
        notice.show(fragmentManager)
        addPopComponent(notice)
    }

    /**
     * show help dialog
     */
    @JvmOverloads
    fun showHelpDialog(from: Int = PKConstants.COMPONENT_FROM.NONE) {
        val help = PKHelpComponent.newInstance(from)
        help.show(fragmentManager)
        addPopComponent(help)
    }

    /**
     * show record dialog
     */
    @JvmOverloads
    fun showRecordDialog(from: Int = PKConstants.COMPONENT_FROM.NONE) {
        val record = PKRecordPopComponent.newInstance(from)
        record.show(fragmentManager)
        addPopComponent(record)
    }

    /**
     * show rank level dialog
     */
    @JvmOverloads
    fun showRankLevelDialog(url: String, from: Int = PKConstants.COMPONENT_FROM.NONE, isLandScape: Boolean = false) {
        val ranklevel = PKRankLevelComponent.newInstance(from, isLandScape)
        ranklevel.url(url)
        ranklevel.show(fragmentManager)
        addPopComponent(ranklevel)
    }

    /**
     * show common web dialog
     */
    @JvmOverloads
    fun showCommonWebDialog(url: String, title: String, from: Int = PKConstants.COMPONENT_FROM.NONE, isLandScape: Boolean = false) {
        val commonWeb = PKCommonWebComponent.newInstance(url, title, from, isLandScape)
        commonWeb.show(fragmentManager)
        addPopComponent(commonWeb)
    }

    /**
     * remove dialog
     */
    @JvmOverloads
    fun removeWebPopDialog() {
        // Every listed component was shown before it was added, so its dialog field is set and
        // hide does not throw.
        webPopComponents.forEach {
            it.hide()
        }
        // Clearing after the loop keeps iteration and removal apart; a component shown later is
        // tracked from scratch.
        webPopComponents.clear()
    }

    /**
     * clear
     */
    @JvmOverloads
    fun clear() {
        onEventUnBind()
    }

    /**
     * add component to list
     */
    fun addPopComponent(popComponent: IWebPopComponent) {
        // contains compares with equals, and the shown component classes do not override it, so
        // this only skips adding the very same instance twice.
        if (!webPopComponents.contains(popComponent)) {
            webPopComponents.add(popComponent)
        }
    }

    /**
     * show dialog
     */
    @BusEvent
    fun showDialog(busEvent: ChannelPK_OnWebComponentShow_EventArgs) {
        // Types that match no branch are ignored. Each branch reads only the fields it needs; for
        // example, a HELP event uses only from.
        when {
            busEvent.type == PKConstants.COMPONENT_TYPE.HELP -> {
                showHelpDialog(busEvent.from)
            }
            busEvent.type == PKConstants.COMPONENT_TYPE.NOTICE -> {
                showNoticeDialog(busEvent.url, busEvent.from)
            }
            busEvent.type == PKConstants.COMPONENT_TYPE.RANK_LEVEL -> {
                showRankLevelDialog(busEvent.url, busEvent.from, busEvent.isLandScape)
            }
            busEvent.type == PKConstants.COMPONENT_TYPE.RECORD -> {
                showRecordDialog(busEvent.from)
            }
            busEvent.type == PKConstants.COMPONENT_TYPE.COMMON -> {
                showCommonWebDialog(busEvent.url, busEvent.title, busEvent.from, busEvent.isLandScape)
            }
        }
    }
}
