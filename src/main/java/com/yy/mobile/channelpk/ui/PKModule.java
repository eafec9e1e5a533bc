/*
 * Abstract base for PK UI modules that hold their activity weakly. attach runs first and records
 * the screen size, a dialog manager and the video ratio. create then builds the root view once
 * through onCreateView and calls onViewCreated, which shows the container and registers the module
 * with ICoreManagerBase. onDestroy reverses both steps. Subclasses supply the view and react to PK
 * start, going and end.
 */
package com.yy.mobile.channelpk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.channelpk.utils.VideoUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.ActivityUtilKt;
import com.yymobile.core.ICoreManagerBase;

import java.lang.ref.WeakReference;

public abstract class PKModule implements EventCompat {

    private static final String TAG = PKConstants.LOGPREFIX.MAIN + PKModule.class.getSimpleName();
    /**
     * screenWith always holds the shorter screen side and screenHight the longer one, whatever the
     * orientation.
     */
    protected int screenWith;
    protected int screenHight;
    protected DisplayMetrics dm;
    protected WeakReference<FragmentActivity> mContext;
    protected DialogLinkManager mDialogManager;
    protected View mContainerView;
    public View mRootView;

    /**
     * Video ratio from VideoUtils, refreshed on attach and on every orientation change.
     */
    protected float mRatio;

    protected abstract int onViewAttach();

    @Nullable
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected void onOrientationChanged(boolean isLandscap) {
        mRatio = VideoUtils.getRatio();
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    /**
     * Only the first call takes effect, because mContext stays set afterwards. Example: a
     * 1080x1920 portrait display and a 1920x1080 landscape display both give screenWith 1080 and
     * screenHight 1920.
     */
    protected void attach(FragmentActivity activity) {
        if (mContext != null) {
            return;
        }
        mContext = new WeakReference<>(activity);
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWith = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        screenHight = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        mDialogManager = new DialogLinkManager(mContext.get());
        mRatio = VideoUtils.getRatio();
    }

    /**
     * attach must already have run with a live activity, because getActivity() supplies the
     * inflater. The container is cleared and the view built only when no root view exists yet;
     * later calls reuse it but still rerun onViewCreated.
     */
    protected void create(ViewGroup container) {
        mContainerView = container;
        if (mRootView == null) {
            if (null != container) {
                container.removeAllViews();
            }
            mRootView = onCreateView(getActivity().getLayoutInflater(), container);
        }
        onViewCreated(mRootView);
    }

    protected abstract void onPkStart();

    protected abstract void onPkGoing();

    protected abstract void onPkEnd();

    /**
     * Overrides that skip super leave the container visibility and the client registration
     * unchanged.
     */
    protected void onViewCreated(View rootView) {
        if (null != mContainerView) {
            mContainerView.setVisibility(View.VISIBLE);
        }
        ICoreManagerBase.addClient(this);
    }

    /**
     * Hides the container and unregisters the module, undoing what onViewCreated did.
     */
    protected void onDestroy() {
        if (null != mContainerView) {
            mContainerView.setVisibility(View.GONE);
        }
        ICoreManagerBase.removeClient(this);
    }

    protected Activity getActivity() {
        if (mContext != null && mContext.get() != null) {
            return mContext.get();
        }
        return null;
    }

    // true while the attached activity is still usable
    protected boolean checkActivityValid() {
        // The isDestroyed check runs only on SDK levels above JELLY_BEAN_MR1; on older levels only
        // isFinishing is tested.
        if (mContext == null || mContext.get() == null
                || mContext.get().isFinishing()
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.get().isDestroyed())) {
            return false;
        }
        return true;
    }

    @Nullable
    protected FragmentManager getFragmentManager() {
        // mContext is read without a null check, so this needs attach to have run; it returns null
        // once the activity has been collected.
        FragmentActivity currentActivity = mContext.get();
        FragmentManager fm = null;
        if(currentActivity != null) {
            fm = currentActivity.getSupportFragmentManager();
        }
        return fm;
    }

    /**
     * Resources come from the application context, so they are available even without an attached
     * activity.
     */
    protected Resources getResources() {
        return BasicConfig.getInstance().getAppContext().getResources();
    }

    /**
     * Returns false before attach or after the activity has been collected.
     */
    protected boolean isLandScape() {
        if (mContext == null || mContext.get() == null) {
            return false;
        }
        Activity activity = mContext.get();
        return ActivityUtilKt.isLandScape(activity);
    }

    @SuppressLint("ToastUsage")
    protected void toast(String msg) {
        // Uses the application context, so a toast can be shown without a live activity.
        Toast.makeText(BasicConfig.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
