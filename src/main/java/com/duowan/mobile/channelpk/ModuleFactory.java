/*
 * Builds, for each PK mode, a list of module path strings from ModuleConstant, with "add" lists
 * naming modules to bring in and "remove" lists naming modules to take out. Each call makes a new
 * ArrayList, so a caller may change the result without affecting any later call. The remove lists
 * pair with the add lists: revenge removal drops the plain logo, bar and result modules, which
 * revenge addition replaces with its own variants. Each rank version's removal drops the other
 * version's svga module.
 */
package com.duowan.mobile.channelpk;

import java.util.ArrayList;
import java.util.List;

public enum ModuleFactory {

    /**
     * The single constant gives one shared instance, and since the enum keeps no fields, every
     * result depends only on the ModuleConstant strings.
     */
    INSTANCE;

    /**
     * Twelve modules. The only difference from addNewModule is PKCrownModule.
     */
    public List<String> addNorModule() {
        List<String> moduleList = new ArrayList<>();

        moduleList.add(ModuleConstant.PKLogoSvgaModule);
        moduleList.add(ModuleConstant.PKTitleModule);
        moduleList.add(ModuleConstant.PKRevengeDialogModule);
        moduleList.add(ModuleConstant.PKBarBgModule);//进度背景

        moduleList.add(ModuleConstant.PKBroadcastModule);
        moduleList.add(ModuleConstant.PKRevengeIconModule);
        moduleList.add(ModuleConstant.PKCrownModule);

        moduleList.add(ModuleConstant.PKBarModule);
        moduleList.add(ModuleConstant.PKRevengeTipsModule);
        moduleList.add(ModuleConstant.PKFocusModule);

        moduleList.add(ModuleConstant.PKResultModule);
        moduleList.add(ModuleConstant.PKGiftIconModule);
        return moduleList;
    }

    public List<String> addMvpModule() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKMvpSeatModule);
        return moduleList;
    }

    /**
     * Version 1 adds the ticket, v1 svga and icon modules, three in all. The ticket module appears
     * in no other list.
     */
    public List<String> addRankVersion1Module() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKRankTicketModule);
        moduleList.add(ModuleConstant.PKRankSvgaModule);
        moduleList.add(ModuleConstant.PKRankIconModule);
        return moduleList;
    }

    /**
     * Version 2 adds only the shared icon module and the v2 svga module.
     */
    public List<String> addRankVersion2Module() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKRankIconModule);
        moduleList.add(ModuleConstant.PKRankSvgaV2Module);

        return moduleList;
    }

    /**
     * Eleven modules, the same as addNorModule without PKCrownModule.
     */
    public List<String> addNewModule() {
        List<String> moduleList = new ArrayList<>();

        moduleList.add(ModuleConstant.PKLogoSvgaModule);
        moduleList.add(ModuleConstant.PKTitleModule);
        moduleList.add(ModuleConstant.PKRevengeDialogModule);
        moduleList.add(ModuleConstant.PKBarBgModule);
        moduleList.add(ModuleConstant.PKBroadcastModule);
        moduleList.add(ModuleConstant.PKRevengeIconModule);
        moduleList.add(ModuleConstant.PKBarModule);
        moduleList.add(ModuleConstant.PKRevengeTipsModule);
        moduleList.add(ModuleConstant.PKFocusModule);
        moduleList.add(ModuleConstant.PKResultModule);
        moduleList.add(ModuleConstant.PKGiftIconModule);
        return moduleList;
    }

    /**
     * Five revenge modules. Three of them stand in for the plain logo, bar and result modules that
     * removeRevengeModule lists.
     */
    public List<String> addRevengeModule() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKRevengeBarModule);
        moduleList.add(ModuleConstant.PKRevengeLogoSvgaModule);
        moduleList.add(ModuleConstant.PKRevengResultSvgaModule);
        moduleList.add(ModuleConstant.PKRevengeResultModule);
        moduleList.add(ModuleConstant.PKRevengeFireModule);
        return moduleList;
    }

    /**
     * Returns an empty list, so normal mode removes nothing. The same holds for removeMvpModule
     * and removeNewModule.
     */
    public List<String> removeNorModule() {
        List<String> moduleList = new ArrayList<>();
        return moduleList;
    }

    public List<String> removeMvpModule() {
        List<String> moduleList = new ArrayList<>();

        return moduleList;
    }

    /**
     * Removes only the v2 svga module. The icon module, which both versions add, is left in place.
     */
    public List<String> removeRankVersion1Module() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKRankSvgaV2Module);
        return moduleList;
    }

    public List<String> removeRankVersion2Module() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKRankSvgaModule);

        return moduleList;
    }

    public List<String> removeNewModule() {
        List<String> moduleList = new ArrayList<>();
        return moduleList;
    }

    /**
     * These are the plain counterparts of the logo, bar and result modules that addRevengeModule
     * supplies in revenge form.
     */
    public List<String> removeRevengeModule() {
        List<String> moduleList = new ArrayList<>();
        moduleList.add(ModuleConstant.PKLogoSvgaModule);
        moduleList.add(ModuleConstant.PKBarModule);
        moduleList.add(ModuleConstant.PKResultModule);

        return moduleList;
    }
}
