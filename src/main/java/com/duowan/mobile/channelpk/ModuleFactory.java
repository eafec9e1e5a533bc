package com.duowan.mobile.channelpk;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-instance enum that builds fresh, caller-owned lists of module class names, each call
 * returning a new ArrayList so callers may modify it.
 */
public enum ModuleFactory {

    INSTANCE;

    /**
     * Normal PK set; order of adds is list order, so any caller relying on position sees logo,
     * title and bar background first.
     */
    public List<String> addNorModule() {
        List<String> moduleMap = new ArrayList<>();

        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKTitleModule);
        moduleMap.add(ModuleConstant.PKRevengeDialogModule);
        moduleMap.add(ModuleConstant.PKBarBgModule);//进度背景

        moduleMap.add(ModuleConstant.PKBroadcastModule);
        moduleMap.add(ModuleConstant.PKRevengeIconModule);
        moduleMap.add(ModuleConstant.PKCrownModule);

        // PKBarModule and PKResultModule here are the entries removeRevengeModule takes out in
        // revenge mode.
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKRevengeTipsModule);
        moduleMap.add(ModuleConstant.PKFocusModule);

        moduleMap.add(ModuleConstant.PKResultModule);
        moduleMap.add(ModuleConstant.PKGiftIconModule);
        return moduleMap;
    }

    /**
     * MVP mode adds only the seat module; removeMvpModule returns an empty list.
     */
    public List<String> addMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKMvpSeatModule);
        return moduleMap;
    }

    public List<String> addRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankTicketModule);
        moduleMap.add(ModuleConstant.PKRankSvgaModule);
        moduleMap.add(ModuleConstant.PKRankIconModule);
        return moduleMap;
    }

    /**
     * PKRankIconModule appears in both rank versions, so switching version removes only the svga
     * module.
     */
    public List<String> addRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankIconModule);
        moduleMap.add(ModuleConstant.PKRankSvgaV2Module);

        return moduleMap;
    }

    /**
     * Same as addNorModule except PKCrownModule is left out.
     */
    public List<String> addNewModule() {
        List<String> moduleMap = new ArrayList<>();

        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKTitleModule);
        moduleMap.add(ModuleConstant.PKRevengeDialogModule);
        moduleMap.add(ModuleConstant.PKBarBgModule);
        moduleMap.add(ModuleConstant.PKBroadcastModule);
        moduleMap.add(ModuleConstant.PKRevengeIconModule);
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKRevengeTipsModule);
        moduleMap.add(ModuleConstant.PKFocusModule);
        moduleMap.add(ModuleConstant.PKResultModule);
        moduleMap.add(ModuleConstant.PKGiftIconModule);
        return moduleMap;
    }

    public List<String> addRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRevengeBarModule);
        moduleMap.add(ModuleConstant.PKRevengeLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKRevengResultSvgaModule);
        moduleMap.add(ModuleConstant.PKRevengeResultModule);
        moduleMap.add(ModuleConstant.PKRevengeFireModule);
        return moduleMap;
    }

    /**
     * Always empty: normal mode takes nothing away.
     */
    public List<String> removeNorModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> removeMvpModule() {
        List<String> moduleMap = new ArrayList<>();

        return moduleMap;
    }

    /**
     * Version 1 removes the v2 svga module, and removeRankVersion2Module removes the v1 one, so
     * the two versions exclude each other.
     */
    public List<String> removeRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankSvgaV2Module);
        return moduleMap;
    }

    public List<String> removeRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKRankSvgaModule);

        return moduleMap;
    }

    public List<String> removeNewModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * Removes the normal logo, bar and result modules that the revenge list replaces with its own
     * variants.
     */
    public List<String> removeRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.PKLogoSvgaModule);
        moduleMap.add(ModuleConstant.PKBarModule);
        moduleMap.add(ModuleConstant.PKResultModule);

        return moduleMap;
    }
}
