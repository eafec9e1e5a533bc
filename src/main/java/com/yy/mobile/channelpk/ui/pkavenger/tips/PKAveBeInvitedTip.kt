/*
 * Custom frame view that inflates the layout_pk_ave_beinvited_tip layout, colors a keyword in the
 * content text it came with, and passes OK button clicks to a callback. The views are looked up
 * and the text is colored once in init(), before any caller can attach a listener.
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
class PKAveBeInvitedTip : YYFrameLayout{
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All constructors delegate here, so init() runs exactly once. The null field initializers run
     * before this body, so the assignments made in init() persist.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private var mOKBtn: View? = null
    private var mContent: TextView? = null

    private fun init() {
        View.inflate(context, R.layout.layout_pk_ave_beinvited_tip, this)
        mOKBtn = findViewById(R.id.ok_btn)
        mContent = findViewById(R.id.content)
        updateContentSpan()
    }

    /**
     * OK按钮
     */
    fun setOnOKBtnClickListener(listener: (() -> Unit)?) {
        // A later call overwrites the earlier listener, and passing null leaves a click handler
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
                // The span starts at the first keyword match and covers six characters. For
                // example, a start of 2 gives an end of 8, exclusive. Only the text from the
                // inflated layout is colored.
                val startIdx = colorSpan.indexOf("惩罚")
                val endIdx = startIdx+6
                colorSpan.setSpan(ForegroundColorSpan(Color.parseColor("#ffdd00")), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = colorSpan
            }
        }
    }
}
