/*
 * Shows the PK dialogs one at a time. Each show method first hides whatever mDialog holds, then
 * builds a new dialog through its builder calls and shows it on the given FragmentManager. The
 * returned dialog is kept in mDialog so the next call or dismissDialog can hide it. When a caller
 * passes a Bundle, it replaces the dialog's arguments wholesale, so any flag the dialog needs has
 * to be written into that bundle. A null bundle keeps whatever arguments the builder set.
 */
package com.yy.mobile.channelpk.ui.pkavenger

import android.os.Bundle
import android.support.v4.app.FragmentManager

import com.yy.mobile.channelpk.ui.pkavenger.dialog.BasePKAveDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveBeInvitedDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveConfirmDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveInvitationDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKRevComDialog
import com.yy.mobile.util.log.MLog

class DialogManager(private val fragmentManager: FragmentManager) {
    val TAG = "RevDialogManager"

    /**
     * This is the most recently shown dialog. dismissDialog hides it but leaves the reference set,
     * so a later show call hides it again.
     */
    var mDialog: BasePKAveDialog? = null


    fun showInvitationDialog(bundle: Bundle?) {
        MLog.debug(TAG, "showInvitationDialog")
        mDialog?.let { it.hide() }
        var dialog = PKAveInvitationDialog.newInstance().invited(false)
        bundle?.let {
            // invited(false) is not enough on its own when a bundle is supplied. The assignment
            // below discards the old arguments, so the flag is also put into the caller's bundle,
            // which mutates that bundle.
            it.putBoolean(PKAveInvitationDialog.PARAMS_IS_INVITED, false)
            dialog.arguments?.clear()
            dialog.arguments = it
        }
        mDialog = dialog.show(fragmentManager)
    }

    /**
     * This matches showInvitationDialog except that the invited flag is true, both on the builder
     * and in the bundle.
     */
    fun showInvitatedDialog(bundle: Bundle?) {
        MLog.debug(TAG, "showInvitatedDialog")

        mDialog?.let { it.hide() }
        var dialog = PKAveInvitationDialog.newInstance().invited(true)

        bundle?.let {
            it.putBoolean(PKAveInvitationDialog.PARAMS_IS_INVITED, true)
            dialog.arguments?.clear()
            dialog.arguments = it
        }
        mDialog = dialog.show(fragmentManager)
    }

    fun showBeInvitedDialog(bundle: Bundle?) {
        MLog.debug(TAG, "showBeInvitedDialog")
        mDialog?.let { it.hide() }
        // No invited flag is involved, so the caller's bundle is used as given.
        var dialog = PKAveBeInvitedDialog.newInstance()

        bundle?.let {
            dialog.arguments?.clear()
            dialog.arguments = it
        }
        mDialog = dialog.show(fragmentManager)
    }

    fun showAcceptDialog() {
        MLog.debug(TAG, "showAcceptDialog")
        mDialog?.let { it.hide() }
        // The three confirm dialogs share one class and differ only in the builder call made
        // before show.
        mDialog = PKAveConfirmDialog.newInstance().acceptNow().show(fragmentManager)

    }

    fun showMySelfAcceptDialog() {
        MLog.debug(TAG, "showMySelfAcceptDialog")
        mDialog?.let { it.hide() }
        mDialog = PKAveConfirmDialog.newInstance().mySelfAcceptNow().show(fragmentManager)

    }

    fun showRefuseDialog() {
        MLog.debug(TAG, "showRefuseDialog")
        mDialog?.let { it.hide() }
        mDialog = PKAveConfirmDialog.newInstance().refuseNow().show(fragmentManager)
    }

    fun showComDialog(title : String) {
        MLog.debug(TAG, "showComDialog : " + title)
        mDialog?.let { it.hide() }
        mDialog = PKRevComDialog.newInstance().title(title).show(fragmentManager)
    }

    fun dismissDialog() {
        mDialog?.let { it.hide() }
    }
}
