/*
 * A base module that inflates the subclass's layout into the given container, keeps the result as
 * mRootView and leaves the PK lifecycle callbacks as no-ops.
 */
package com.yy.mobile.channelpk.ui.module.base

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.channelpk.ui.PKModule

open class LayoutModule : PKModule() {

    override fun onViewAttach(): Int = -1

    @LayoutRes
    open fun onGetLayoutResId(): Int = -1


    /**
     * The inflater must be non-null (`!!`). The view is inflated unattached and then added to the
     * container by hand, so a null container still yields a view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? =
            inflater!!.inflate(onGetLayoutResId(), container, false)?.let {
                container?.addView(it)
                it
            }.let {
                mRootView = it
                mRootView
            }


    override fun onPkStart() {
    }

    override fun onPkGoing() {
    }

    override fun onPkEnd() {
    }
}
