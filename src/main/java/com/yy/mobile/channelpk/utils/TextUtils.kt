package com.yy.mobile.channelpk.utils

object TextUtils {
    // Text longer than maxLen is cut to its first maxLen - 1 characters followed by "..."
    fun handleMaxText(str: String, maxLen: Int): String {
        // For example, "abcdef" with maxLen 4 becomes "abc...", which is six characters long.
        return if (str.length > maxLen) StringBuilder().append(str.substring(0, maxLen - 1)).append("...").toString() else str
    }
}
