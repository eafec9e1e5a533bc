/*
 * Plays a one-loop SVGA logo animation, loaded through Glide into an SVGAImageView, when a PK
 * reaches the going or end phase. It also positions the animation's root view so the logo is
 * centred vertically on the video area. onViewCreated binds the views, picks a Glide
 * RequestManager and applies the first layout, and each orientation change applies the layout
 * again. isShow is shared state: onPkStart clears it and showLogoSvga sets it, so the animation
 * plays at most once after each reset. onDestroy stops the animation.
 */
package com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.utils.VideoUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;

/**
 * pk 开始banner
 */
public class PKLogoSvgaModule extends LayoutModule {
    private static final String TAG = "[channelpk_main] PKLogoSvgaModule";

    private static final String LOGO_START_SVGA = "https://assets.cdn.example/assets/norsvga/logo-start.svga";

    private SVGAImageView svgaImageView;

    private RequestManager glideRequest;

    /**
     * One-shot guard read and set by showLogoSvga and cleared only by onPkStart.
     */
    private boolean isShow = false;

    private RelativeLayout svgaRootView;

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_logo_svga;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.layout_pk_nor_svga_base_component;
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        svgaRootView = contentView.findViewById(R.id.svga_root_view);
        svgaImageView = contentView.findViewById(R.id.svga_view);
        svgaImageView.setLoops(1);
        // Uses the module's stored context and falls back to the view's own context when that one
        // returns null.
        Context context = mContext.get() != null ? mContext.get() : contentView.getContext();
        // Glide refuses to start a request against a destroyed Activity, so the application
        // context is used in that case; Activity.isDestroyed needs API 17, which is why the
        // version check comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity && ((Activity) context).isDestroyed()) {
            glideRequest = Glide.with(BasicConfig.getInstance().getAppContext());
        } else {
            glideRequest = Glide.with(context);
        }
        // The root view's margin is set once here so the logo is placed correctly before any
        // orientation change arrives.
        onLayoutChange();
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        onLayoutChange();
    }

    @Override
    protected void onPkStart() {
        isShow = false;
    }

    @Override
    protected void onPkGoing() {
        showLogoSvga(LOGO_START_SVGA);
    }

    @Override
    protected void onPkEnd() {
        showLogoSvga(LOGO_START_SVGA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        svgaImageView.stopAnimation();
    }

    public void showLogoSvga(String url) {
        // If the logo has already played since the last onPkStart, the call is ignored, so
        // reaching both going and end plays it only once.
        if (!isShow) {
            isShow = true;
            glideRequest.load(url).into(svgaImageView);
        }
    }

    public void onLayoutChange() {
        if (isLandScape()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svgaRootView.getLayoutParams();
            // In landscape the logo is centred on a span of screenWith, for example screenWith
            // 1080 and a logo size of 200 give 540 - 100 = 440.
            params.topMargin = screenWith / 2 - PKConstants.SIZE.LOGO_SVGA / 2;
            svgaRootView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svgaRootView.getLayoutParams();
            // In portrait the video height is screenWith / mRatio, and the cast truncates it; half
            // of that plus the video's top margin, minus half the logo, centres the logo on the
            // video, for example 1080 / 1.5 = 720, then 360 + 100 - 100 = 360.
            params.topMargin = (int) (screenWith / mRatio) / 2 + VideoUtils.getMarginTop() - PKConstants.SIZE.LOGO_SVGA / 2;
            svgaRootView.setLayoutParams(params);
        }
        MLog.info(TAG, "isLandscape:" + isLandScape() + " params.topMargin:" + ((RelativeLayout.LayoutParams) svgaRootView.getLayoutParams()).topMargin);
        MLog.info(TAG, "screenWith:" + screenWith + " mRatio:" + mRatio + " (int) (screenWith / mRatio) / 2:" + (int) (screenWith / mRatio) / 2);
    }
}
