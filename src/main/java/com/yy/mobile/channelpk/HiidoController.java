/*
 * Sends the channel PK statistics. Each static method reports one action through the statistic
 * core's sendEventStatistic, passing the logged-in uid, the shared event id in
 * EVENT_ID_CHANNELPK_EVENT and a four-digit sub-id. The methods hold no state and are named after
 * the sub-id they send, so h0043 sends 0043. ChannelpkController.showRankLevel calls h0043 before
 * it opens the rank dialog.
 */
package com.yy.mobile.channelpk;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 记录Hiido相关操作管理类 <br/>
 * 注意所有的 Hiido统计 记录在此类 集中管理
 */
public class HiidoController {
    // 频道惑星相关统计ID
    public static final String EVENT_ID_CHANNELPK_EVENT = "51712";

    /**
     * Each sub-id is passed as the third argument next to the shared event id, so each pair marks
     * one action.
     */
    public static final String EVENT_ID_INTO_CHANNELPK = "0001";// 频道惑星 进入频道惑星入口

    public static final String EVENT_ID_CLICK_RADOMPK = "0002";// 频道惑星 点击立刻开始随机匹配对手按钮

    public static final String EVENT_ID_CLICK_FRIENDPK = "0003";// 频道惑星 点击搜索定向对手的按钮

    public static final String EVENT_ID_OPEN_PASTER = "0004";// 频道惑星 首次在非addv气泡外观设置中设置应用这一动作

    public static final String EVENT_ID_CLOSE_PASTER = "0005"; // 频道惑星 展示已开启贴片的标识

    public static final String EVENT_ID_OUT_MATCH = "0006";// 频道惑星 退出匹配队列的操作

    public static final String EVENT_ID_CLICK_MINI = "0007";// 频道惑星 点击小窗按钮的操作

    public static final String EVENT_ID_INVITING_MINI = "0008";// 频道惑星 点击对友发起邀请的操作

    public static final String EVENT_ID_INVITOTHER_MINI = "0009";// 频道惑星 点击发起邀请的操作，非邀请好友列表，但是邀请一起pk的请求

    public static final String EVENT_ID_REFUSE_MINI = "0010";// 频道惑星 拒绝邀请的操作

    public static final String EVENT_ID_AGREE_MINI = "0011";// 频道惑星 接受邀请的操作

    public static final String EVENT_ID_RECORD_MINI = "0012";// 频道惑星 被邀请者未响应,被邀请者进行新的记录

    /**
     * 0041 is sent by h0041 in the ranking-match section, while 0042 to 0045 are sent from the
     * rank-level section below.
     */
    public static final String EVENT_ID_CLICK_HELP = "0041"; // 频道惑星的段位pk，点击帮助

    public static final String EVENT_ID_CLICK_RANK_LEVEL = "0042"; // 频道惑星的段位pk，点击段位进入段位界面

    public static final String EVENT_ID_CLICK_RANK_LEVEL_SLIDE = "0043"; // 频道惑星的段位pk，滑动进入段位界面

    public static final String EVENT_ID_CLICK_RANK_LEVEL_LEFT = "0044"; // 频道惑星的段位pk，从所处段位区滑动进入的左侧段位

    public static final String EVENT_ID_CLICK_RANK_LEVEL_RIGHT = "0045"; // 频道惑星的段位pk，从所处段位区滑动进入的右侧段位。

    /***************************************** 排位赛 ***********************************************************/

    /**
     * 进入排位赛入口
     */
    public static void h0001() {
        // The uid is read at call time, so each report carries whatever LoginUtil.getUid returns
        // at that moment.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_INTO_CHANNELPK);
    }

    /**
     * 点击随机pk
     */
    public static void h0002() {
        // Random and directed matching each send their own sub-id, 0002 and 0003, under the same
        // event id.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_RADOMPK);
    }

    /**
     * 点击定向pk
     */
    public static void h0003() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_FRIENDPK);
    }

    /**
     * 点击退出匹配列表
     */
    public static void h0006() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_OUT_MATCH);
    }

    /**
     * 点击pk小窗,进入比分页
     */
    public static void h0007() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_MINI);
    }

    /**
     * 点击对手发起邀请
     */
    public static void h0008() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_INVITING_MINI);
    }

    /**
     * 发起邀请
     */
    public static void h0009() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_INVITOTHER_MINI);
    }

    /**
     * 拒绝邀请
     */
    public static void h0010() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_REFUSE_MINI);
    }

    /**
     * 接受邀请
     */
    public static void h0011() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_AGREE_MINI);
    }

    /**
     * 未响应，被邀请者记录
     */
    public static void h0012() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_RECORD_MINI);
    }

    /**
     * 点击帮助
     */
    public static void h0041() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_HELP);
    }
    /*****************************************************************************/

    /***************************************** 段位赛 ***********************************************************/

    /**
     * 点击进入段位详情页面
     */
    public static void h0042() {
        // 0042 marks a tap into the rank page, while 0043 marks entering it by sliding.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_RANK_LEVEL);
    }

    /**
     * 上拉滑动跳转到段位详情页面
     */
    public static void h0043() {
        // Called by the no-argument showRankLevel, the slide entry.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_RANK_LEVEL_SLIDE);
    }

    /**
     * 从自身段位进入，左侧段位
     */
    public static void h0044() {
        // h0044 and h0045 differ only in the sub-id: 0044 for the left level and 0045 for the
        // right.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_RANK_LEVEL_LEFT);
    }

    /**
     * 从自身段位进入，右侧段位
     */
    public static void h0045() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), EVENT_ID_CHANNELPK_EVENT, EVENT_ID_CLICK_RANK_LEVEL_RIGHT);
    }
}
