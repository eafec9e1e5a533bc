/*
 * Callbacks a rank result SVGA animation uses to report start and finish and to fill its dynamic
 * entities.
 */
package com.yy.mobile.channelpk.ui.view;

import com.opensource.svgaplayer.SVGADynamicEntity;

public interface RankResultAnimAdapter {

    void onStart();

    void onFinished();

    void onCreatedResultEntity(SVGADynamicEntity svgaDynamicEntity);

    void onCreateUpgradeEntity(SVGADynamicEntity svgaDynamicEntity);

    long onShowNum();
}
