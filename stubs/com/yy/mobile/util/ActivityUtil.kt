// Stand-in for the host app's ActivityUtil (the host is not part of this project).
package com.yy.mobile.util

import android.app.Activity
import android.content.res.Configuration

fun isLandScape(activity: Activity?): Boolean =
        activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
