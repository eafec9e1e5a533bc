/*
 * Keeps the parent's one-shot logo behaviour and layout, but the going and end phases play the
 * revenge-start animation instead of the standard one.
 */
package com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule;

/**
 * 复仇pk开始动画
 */
public class PKRevengeLogoSvgaModule extends PKLogoSvgaModule {
    private static final String TAG = "PKRevengeLogoSvgaModule";
    private static final String LOGO_REVENGE_START_SVGA = "https://assets.cdn.example/assets/norsvga/logo-revenge-start.svga";

    @Override
    protected void onPkGoing() {
        showLogoSvga(LOGO_REVENGE_START_SVGA);
    }

    @Override
    protected void onPkEnd() {
        showLogoSvga(LOGO_REVENGE_START_SVGA);
    }
}
