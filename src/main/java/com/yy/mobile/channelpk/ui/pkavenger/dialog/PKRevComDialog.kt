/*
 * Shows a confirmation dialog with either a title alone or a title plus content text, closed by
 * its OK button. Callers chain a title() overload on an instance from newInstance(), which stores
 * the text and a mode flag in the fragment arguments. onCreate copies those arguments into fields,
 * and onViewCreated applies the fields to the views. The arguments are read only in onCreate, so
 * title() must run before the dialog is created.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionchannelpk.R

class PKRevComDialog: BasePKAveDialog() {

    companion object{
        fun newInstance(): PKRevComDialog {
            return PKRevComDialog()
        }

        /**
         * Bundle keys shared by the title() builders and onCreate, so both sides must use the same
         * key.
         */
        val PARAMS_TITLE = "PARAMS_TITLE"
        val PARAMS_CONTENT = "PARAMS_CONTENT"
        val PARAMS_IS_ONLY_TITLE = "PARAMS_IS_ONLY_TITLE"
    }

    private var mTitle = ""
    private var mContent = ""
    private var mIsOnlyTitle = false

    override fun onGetLayoutResId(): Int {
        return R.layout.layout_pk_ave_com
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, as from newInstance() alone, the fields keep their defaults: empty
        // text in the title-plus-content mode.
        arguments?.let {
            mTitle = it.getString(PARAMS_TITLE, "")
            mContent = it.getString(PARAMS_CONTENT, "")
            mIsOnlyTitle = it.getBoolean(PARAMS_IS_ONLY_TITLE, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.also {
            (it.findViewById<View>(R.id.title) as TextView).apply {
                // In title-only mode the title is shown in title1, and title and content become
                // INVISIBLE, which keeps their layout space rather than collapsing it.
                visibility = if (mIsOnlyTitle) View.INVISIBLE else View.VISIBLE
                text = mTitle
            }

            (it.findViewById<View>(R.id.title1) as TextView).apply {
                visibility = if (mIsOnlyTitle) View.VISIBLE else View.INVISIBLE
                text = mTitle
            }


            (it.findViewById<View>(R.id.content) as TextView).apply {
                visibility = if (mIsOnlyTitle) View.INVISIBLE else View.VISIBLE
                text = mContent
            }

            it.findViewById<View>(R.id.ok_btn).apply {
                setOnClickListener {
                    hide()
                }
            }

        }


    }

    fun title(title: String): PKRevComDialog{
        // Each builder replaces the whole argument bundle, so the last call wins and no key from
        // an earlier call survives.
        arguments?.clear()
        arguments = Bundle().apply {
            putString(PARAMS_TITLE, title)
            putBoolean(PARAMS_IS_ONLY_TITLE, true)
        }

        return this@PKRevComDialog
    }

    fun title(title: String, content: String): PKRevComDialog{
        arguments?.clear()
        arguments = Bundle().apply {
            putString(PARAMS_TITLE, title)
            putString(PARAMS_CONTENT, content)
            putBoolean(PARAMS_IS_ONLY_TITLE, false)
        }
        return this@PKRevComDialog
    }

}
