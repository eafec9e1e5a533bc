/*
 * Custom frame view that inflates the layout_pk_ave_invation_tip_land layout, colors a keyword in
 * its content text during construction, and logs that setup finished. Callers can then shift the
 * tip_main block vertically and attach an OK button callback. Both setters are independent and can
 * be called in any order after construction.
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
import com.yy.mobile.util.log.MLog
import com.yyproto.utils.FP

class PKAveInvitationLandTip : YYFrameLayout{

    private val TAG = "PKAveInvitationLandTip"

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Each constructor chain ends here, so init() runs once per instance. The field initializers
     * already ran, so the views found in init() are not reset to null.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private var mTipsMain: View? = null
    private var mOKBtn: View? = null
    private var mContent: TextView? = null

    private fun init() {
        View.inflate(context, R.layout.layout_pk_ave_invation_tip_land, this)
        mTipsMain = findViewById(R.id.tip_main)
        mOKBtn = findViewById(R.id.ok_btn)
        mContent = findViewById(R.id.content)
        updateContentSpan()
        // Logged after the views are found and the text is colored.
        MLog.debug(TAG, "init")
    }

    private fun updateContentSpan() {
        mContent?.let {
            val conStr = it.text
            if (!FP.empty(conStr)) {
                val colorSpan =  SpannableStringBuilder(conStr)
                // Six characters are colored, starting at the first keyword match. For example, a
                // match at 5 colors 5 through 10, ending at 11 exclusive. This runs only during
                // init().
                val startIdx = colorSpan.indexOf("惩罚")
                val endIdx = startIdx+6
                colorSpan.setSpan(ForegroundColorSpan(Color.parseColor("#ffdd00")), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = colorSpan
            }
        }
    }

    /**
     * 提示Tip的垂直偏移
     */
    fun setTipTopOffset(offset: Float) {
        // Shifts only tip_main, by the offset in pixels, through translationY. A positive value
        // moves it down without changing its layout bounds.
        mTipsMain?.translationY = offset
    }

    /**
     * OK按钮
     */
    fun setOnOKBtnClickListener(listener: (() -> Unit)?) {
        // Replaces any earlier listener, and a null listener leaves a handler that does nothing.
        mOKBtn?.setOnClickListener {
            listener?.invoke()
        }
    }
}
