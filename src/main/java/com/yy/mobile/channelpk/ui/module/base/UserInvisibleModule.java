/*
 * A PK module with no UI: onViewAttach returns -1 and onCreateView returns null, so no view is
 * inflated, and all three phase callbacks are empty, so PK events pass through without effect.
 * View creation and orientation changes only defer to PKModule.
 */
package com.yy.mobile.channelpk.ui.module.base;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.channelpk.ui.PKModule;

/**
 * 不展示pk ui和资源加载的模块
 */
public class UserInvisibleModule extends PKModule {
    @Override
    protected int onViewAttach() {
        return -1;
    }

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    /**
     * 横竖屏切换
     *
     * @param isLandscape
     */
    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    /**
     * 开启
     */
    @Override
    protected void onPkStart() {

    }

    /**
     * 中间
     */
    @Override
    protected void onPkGoing() {

    }

    @Override
    protected void onPkEnd() {

    }
}
