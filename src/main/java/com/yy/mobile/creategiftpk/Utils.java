package com.yy.mobile.creategiftpk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

/**
 * Shows and removes the gift PK popup components by tag.
 */
public class Utils {
    private static final String TAG = "[channelpk_giftpk] Utils";

    /**
     * Makes a component of cls (public no-arg constructor), gives it args (may be null) and shows
     * it under tag, unless a fragment with that tag is already there.
     */
    public static void showPopupComponent(Activity activity, FragmentManager fragmentManager, Bundle args,
                                          Class<? extends DialogFragment> cls, String tag) {
        // A finishing activity or absent manager gets no component; the call only logs.
        if (activity == null || activity.isFinishing() || fragmentManager == null || cls == null) {
            MLog.info(TAG, "showPopupComponent skipped: no activity or fragment manager, tag=" + tag);
            return;
        }
        // At most one fragment per tag: a repeat call while one is present does nothing.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            MLog.info(TAG, "showPopupComponent: already shown, tag=" + tag);
            return;
        }
        DialogFragment component;
        try {
            // This needs a public no-arg constructor. Any reflection failure is logged and nothing
            // is shown.
            component = cls.getConstructor().newInstance();
        } catch (Exception e) {
            MLog.error(TAG, "showPopupComponent: cannot make " + cls.getName() + ": " + e);
            return;
        }
        component.setArguments(args);
        MLog.info(TAG, "showPopupComponent " + cls.getSimpleName() + " tag=" + tag);
        // Allowing state loss keeps a show after onSaveInstanceState from throwing, though the
        // component may not be restored.
        fragmentManager.beginTransaction().add(component, tag).commitAllowingStateLoss();
        try {
            // So that a second call right after this one finds the tag.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // This throws if the manager is already running transactions. The add then stays
            // pending, and a call right after may not see the tag.
            MLog.error(TAG, "showPopupComponent executePendingTransactions: " + e);
        }
    }

    /**
     * Dismisses the component shown under tag, if any. animate is not used (no animation).
     */
    public static void removeComponent(Activity activity, FragmentManager fragmentManager, String tag, boolean animate) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        MLog.info(TAG, "removeComponent tag=" + tag + " found=" + (fragment != null) + " animate=" + animate);
        // A DialogFragment is dismissed so that its dialog closes as well. Any other fragment is
        // just removed.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
