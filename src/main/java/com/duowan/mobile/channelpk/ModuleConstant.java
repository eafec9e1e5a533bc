/*
 * Holds the dotted class paths, as strings, that name each UI module of the channel PK feature,
 * and ModuleFactory groups them into lists of modules to add or remove. Several paths come in
 * pairs under one shared parent segment, a plain module and its revenge variant, or a version 1
 * and version 2 rank module. The lists carry only these strings, so a module is known to them by
 * its text alone.
 */
package com.duowan.mobile.channelpk;

public class ModuleConstant {

    /**
     * The plain and revenge logo paths share the parent segment PKLogoSvgaModule and differ only
     * in the last segment. ModuleFactory adds the revenge one in revenge mode and lists the plain
     * one for removal.
     */
    public static final String PKLogoSvgaModule = "com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule.PKLogoSvgaModule";
    public static final String PKRevengeLogoSvgaModule = "com.yy.mobile.channelpk.ui.module.PKLogoSvgaModule.PKRevengeLogoSvgaModule";
    public static final String PKTitleModule = "com.yy.mobile.channelpk.ui.module.PKTitleModule";
    public static final String PKRevengeDialogModule = "com.yy.mobile.channelpk.ui.module.PKRevengeDialogModule"; //复仇邀请弹框
    public static final String PKBarBgModule = "com.yy.mobile.channelpk.ui.module.PKBarBgModule"; //进度背景
    public static final String PKBroadcastModule = "com.yy.mobile.channelpk.ui.module.PKBroadcastModule"; //pk广播
    public static final String PKRevengeIconModule = "com.yy.mobile.channelpk.ui.module.PKRevengeIconModule";
    public static final String PKCrownModule = "com.yy.mobile.channelpk.ui.module.PKCrownModule";
    /**
     * The bar pair follows the same pattern under the PKBarModule segment: the revenge list adds
     * PKRevengeBarModule and removes PKBarModule.
     */
    public static final String PKRevengeBarModule = "com.yy.mobile.channelpk.ui.module.PKBarModule.PKRevengeBarModule";
    public static final String PKBarModule = "com.yy.mobile.channelpk.ui.module.PKBarModule.PKBarModule";
    public static final String PKRevengeTipsModule = "com.yy.mobile.channelpk.ui.module.PKRevengeTipsModule"; //复仇提示

    public static final String PKMvpSeatModule = "com.yy.mobile.channelpk.ui.module.PKMvpSeatModule";
    public static final String PKFocusModule = "com.yy.mobile.channelpk.ui.module.PKFocusModule";  //关注逻辑

    /**
     * The result pair likewise shares the PKResultModule parent segment, and revenge mode replaces
     * the plain result module with this one.
     */
    public static final String PKRevengeResultModule = "com.yy.mobile.channelpk.ui.module.PKResultModule.PKRevengeResultModule";  //复仇结果
    public static final String PKResultModule = "com.yy.mobile.channelpk.ui.module.PKResultModule.PKResultModule";  //pk结果

    /**
     * Each rank version's removal list names the other version's svga module, so this v2 path is
     * removed when version 1 is chosen.
     */
    public static final String PKRankSvgaV2Module = "com.yy.mobile.channelpk.ui.module.PKRankSvgaV2Module"; //排位v2 svga加载

    /**
     * Both rank versions add the icon module and neither removes it, so it stays through a switch
     * between versions.
     */
    public static final String PKRankIconModule = "com.yy.mobile.channelpk.ui.module.PKRankIconModule";  //排位图标

    public static final String PKRankTicketModule = "com.yy.mobile.channelpk.ui.module.PKRankTicketModule";  //排位影票动画
    public static final String PKRankSvgaModule = "com.yy.mobile.channelpk.ui.module.PKRankSvgaModule"; //排位v1 svga加载
    public static final String PKRevengResultSvgaModule = "com.yy.mobile.channelpk.ui.module.PKRevengResultSvgaModule"; //复仇成功/失败
    public static final String PKGiftIconModule = "com.yy.mobile.channelpk.ui.module.PKGiftIconModule"; //拉票礼物入口

    public static final String PKRevengeFireModule = "com.yy.mobile.channelpk.ui.module.PKRevengeFireModule";  //复仇燃烧

}
