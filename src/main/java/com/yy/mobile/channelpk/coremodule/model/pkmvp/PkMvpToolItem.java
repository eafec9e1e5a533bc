/*
 * Immutable value for one punishment tool: the constructor sets type, name and image url once, the
 * getters expose them, and toString logs type and name only.
 */
package com.yy.mobile.channelpk.coremodule.model.pkmvp;

/**
 * A punishment tool the MVP can choose; its type is what reqPkMvpPunishType sends.
 */
public class PkMvpToolItem {
    private final int type;
    private final String toolName;
    private final String toolUrl;

    /**
     * Arguments are stored as given; a null name or url is kept as null.
     */
    public PkMvpToolItem(int type, String toolName, String toolUrl) {
        this.type = type;
        this.toolName = toolName;
        this.toolUrl = toolUrl;
    }

    public int getType() {
        return type;
    }

    public String getToolName() {
        return toolName;
    }

    public String getToolUrl() {
        return toolUrl;
    }

    @Override
    public String toString() {
        return "PkMvpToolItem{type=" + type + ", toolName='" + toolName + "'}";
    }
}
