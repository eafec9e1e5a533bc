/*
 * Draws a non-negative number as a row of digit images, abbreviating large values with 'w' or 'y'
 * suffix images. setNum or clearNum store the value, and ensureNumChars turns it into characters
 * through formatNum and then asks for layout and a redraw. onMeasure sizes the view to the sum of
 * those images' widths, and onDraw paints them left to right. The character list is the state
 * shared by formatting, measuring and drawing.
 */
package com.yy.mobile.channelpk.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.log.MLog
import com.yyproto.utils.FP

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.min

//竞技数字图
class RankNumView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val TAG = "RankNumView"

    //Num
    private val mDrawables = mutableMapOf<Char, Drawable?>()
    private val mNumCharList = mutableListOf<Char>()

    private var mCacheDrwable: Drawable? = null
    private val mCacheBounds: RectF = RectF()

    /**
     * -1 means no number; formatNum returns null for it, which leaves the character list empty.
     */
    private var mCurNum: Long = -1


    init {
        init()
    }

    private fun init() {
        mDrawables['0'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_0)
        mDrawables['1'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_1)
        mDrawables['2'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_2)
        mDrawables['3'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_3)
        mDrawables['4'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_4)
        mDrawables['5'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_5)
        mDrawables['6'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_6)
        mDrawables['7'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_7)
        mDrawables['8'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_8)
        mDrawables['9'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_9)
        mDrawables['.'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_dian)
        mDrawables['w'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_wan)
        mDrawables['y'] = ContextCompat.getDrawable(getContext(), R.drawable.channelpk_num_yi)
    }

    fun setNum(@IntRange(from = 0) num: Long) {
        MLog.debug(TAG, "curNum :$num")
        // An unchanged value skips reformatting and relayout; since -1 is below the allowed range,
        // the first setNum always passes this check.
        if (mCurNum != num) {
            mCurNum = num
            ensureNumChars()
        }
    }

    fun clearNum() {
        mCurNum = -1
        ensureNumChars()
    }

    private fun ensureNumChars() {
        mNumCharList.clear()
        formatNum(mCurNum)?.let {
            MLog.debug(TAG, "formatnum $it")
            for (index in it.indices) {
                mNumCharList.add(it[index])
            }
        }
        // Layout is requested as well as a redraw because the width depends on how many images the
        // new text has.
        requestLayout()
        invalidate()
    }

    private fun formatNum(num: Long): String? {
        // Values are capped at 99999999999, which formats as "1000.00y" after rounding.
        val minNum = min(num, 99999999999L)
        return when {
            // Example: 123456789 / 100000000 = 1.23456789, shown as "1.23y". Division by a power
            // of ten always terminates, so BigDecimal.divide needs no rounding mode. Locale.US
            // fixes '.' as the separator so that it matches the '.' image.
            minNum >= 100000000 -> {
                val num1 = BigDecimal(minNum)
                val num2 = BigDecimal(100000000)
                DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(num1.divide(num2).toDouble()) + "y"
            }
            // Example: 12345678 / 10000 = 1234.5678, shown as "1234.6w"; values from 0 to 9999999
            // stay as plain digits.
            minNum >= 10000000 -> {
                val num1 = BigDecimal(minNum)
                val num2 = BigDecimal(10000)
                DecimalFormat("0.0", DecimalFormatSymbols(Locale.US)).format(num1.divide(num2).toDouble()) + "w"
            }
            minNum >= 0 -> {
                "$num"
            }
            else -> {
                null
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec

        if (!FP.empty(mNumCharList)) {
            // Height comes from the last character's image alone, while the width adds up every
            // image.
            val height = mDrawables[mNumCharList.last()]?.intrinsicHeight ?: 0
            val sumWidth = mNumCharList.sumBy { mDrawables[it]?.intrinsicWidth ?: 0 }

            val width = sumWidth + paddingLeft + paddingRight
            newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height + paddingBottom + paddingTop, View.MeasureSpec.EXACTLY)
        }

        // With an empty list the parent's specs are handed to setMeasuredDimension as they are.
        setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        // Images are laid left to right with no gap inside the padding, each starting where the
        // previous one ended.
        var numLeft = paddingLeft.toFloat()
        for (c in mNumCharList) {
            mCacheDrwable = mDrawables[c]
            mCacheDrwable?.let {
                val numWidth = it.intrinsicWidth.toFloat()
                val numHeight = it.intrinsicHeight.toFloat()
                mCacheBounds.left = numLeft
                mCacheBounds.top = paddingTop.toFloat()
                mCacheBounds.right = mCacheBounds.left + numWidth
                // mCacheBounds is one reused RectF, so drawing allocates nothing per character.
                mCacheBounds.bottom = mCacheBounds.top + numHeight

                it.setBounds(mCacheBounds.left.toInt(), mCacheBounds.top.toInt(), mCacheBounds.right.toInt(), mCacheBounds.bottom.toInt())
                it.draw(canvas)
                numLeft = mCacheBounds.right
            }
        }
        // Dropping the reference keeps no drawable held between frames.
        mCacheDrwable = null
    }
}
