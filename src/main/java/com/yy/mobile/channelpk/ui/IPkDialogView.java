/*
 * View contract for the PK matching and invitation flow: the matching, friend-invite, inviting,
 * refused and invited dialogs, refreshes of the invite and search lists, the PK entrance and its
 * state, the invite switch, and a picker for punishment tools.
 */
package com.yy.mobile.channelpk.ui;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;

import java.util.List;

public interface IPkDialogView {

    //匹配中
    void showFindRadomPkDialog();

    //邀请好友pk
    void showFindFriendPkDialog();

    //邀请弹框
    void showInvitingDialog(String name, String icon, int punishCount);

    //被拒绝弹框
    void showBeRefusedDialog(String name);

    //被邀请的pk弹框
    void showBeInvitedDialog(String name, String icon, int punishCount);

    //pk加载view移除
    void removeMatchView();

    void showTips(String msg);

    void notifyInviteDataChange();

    void notifySearchDataChange(boolean isLocalCacheAvailable);

    //显示pk入口
    void showPkEntrance();

    //pk状态更新
    void updatePkEntrance(int state);

    //是否邀请
    void updateInviteSwitch(boolean close);

    //pk工具
    void showChoosePunishToolDialog(List<PkMvpToolItem> toolItems, int needMount);
}
