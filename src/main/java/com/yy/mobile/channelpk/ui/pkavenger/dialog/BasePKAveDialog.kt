/*
 * A base bottom-anchored popup that inflates the layout a subclass names and shows it full-width
 * over an undimmed background, cancelable by touching outside. The DialogFragment style is set in
 * onCreate, the window is configured in onCreateDialog, and the view is inflated in onCreateView.
 * A flag set in onViewCreated and cleared in onDestroyView lets callers ask whether the view is
 * ready. Both show and hide catch any exception, log it with the subclass tag and carry on.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.MLog

abstract class BasePKAveDialog : BasePopupComponent() {

    private var mRootView: View? = null
    private var TAG = "BasePKAveDialog"

    /**
     * 判断 onViewCreated 是否执行完
     */
    private var mIsViewCreated = false

    @LayoutRes
    abstract fun onGetLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because onCreateDialog, which runs later, builds the dialog with
        // it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // requestWindowFeature only works before content is attached, which happens after this
        // method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.white)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // Full width and content height, so with bottom gravity the popup sits along the screen's
        // bottom edge.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        mRootView = inflater.inflate(onGetLayoutResId(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIsViewCreated = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsViewCreated = false
    }

    /**
     * Subclasses override this to give the fragment tag used by show and in the log lines.
     */
    open fun onGetShowTag(): String {
        return ""
    }

    /**
     * Any exception from the fragment show call is logged and swallowed. It returns this so calls
     * can be chained.
     */
    open fun show(fm: FragmentManager): BasePKAveDialog {
        try {
            show(fm, onGetShowTag())
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.debug(TAG, "show exception: " + e + ", tag=" + onGetShowTag())
        }
        return this
    }

    fun isViewCreated(): Boolean {
        return mIsViewCreated
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.debug(TAG, "hide exception: " + e + ", tag=" + onGetShowTag())
        }
    }
}
