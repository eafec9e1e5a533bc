/*
 * Custom frame view that inflates the layout_pk_ave_beinvited_tip_land layout and colors a keyword
 * in its content text once, during construction. It forwards clicks on its OK button to a callback
 * the caller supplies. Construction wires the views in init(), and the caller sets the listener
 * afterwards.
 */
package com.yy.mobile.channelpk.ui.pkavenger.tips

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.yy.mobile.memoryrecycle.views.YYFrameLayout
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yyproto.utils.FP

/**
 * 应援者邀请观
 */
class PKAveBeInvitedLandTip : YYFrameLayout{
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so init() runs once. The field initializers below have already
     * run by then, so the views assigned in init() are kept.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private var mOKBtn: View? = null
    private var mContent: TextView? = null

    private fun init() {
        View.inflate(context, R.layout.layout_pk_ave_beinvited_tip_land, this)
        mOKBtn = findViewById(R.id.ok_btn)
        mContent = findViewById(R.id.content)
        updateContentSpan()
    }

    /**
     * OK按钮
     */
    fun setOnOKBtnClickListener(listener: (() -> Unit)?) {
        // Each call replaces the previous click listener, and a null listener still installs one
        // that does nothing.
        mOKBtn?.setOnClickListener {
            listener?.invoke()
        }
    }

    private fun updateContentSpan() {
        mContent?.let {
            val conStr = it.text
            if (!FP.empty(conStr)) {
                val colorSpan =  SpannableStringBuilder(conStr)
                // Colors six characters from the first match of the keyword. For example, a match
                // at index 4 spans from 4 up to 10, exclusive. This runs only from init(), so text
                // set later is not recolored.
                val startIdx = colorSpan.indexOf("惩罚")
                val endIdx = startIdx+6
                colorSpan.setSpan(ForegroundColorSpan(Color.parseColor("#ffdd00")), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = colorSpan
            }
        }
    }
}
