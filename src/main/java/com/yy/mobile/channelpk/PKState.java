/*
 * Integer constants for the PK state that ChannelpkController keeps in pkState, which starts at
 * INITIAL.
 */
package com.yy.mobile.channelpk;

/**
 * 频道惑星，pk状态
 */
public class PKState {
    /**
     * These are plain ints, not an enum, so pkState accepts any int value.
     */
    public static final int INITIAL = 0;     // 初始状态
    public static final int MATCHING = 1;    // 匹配中
    public static final int MATCHED = 2;     // 匹配上
    public static final int CLOSED = 3;     // 关闭pk
    public static final int INVITING = 4;      // 对方主播正在邀请本人创建的房间
    public static final int BEINVITING = 5;      // 被邀请者
    public static final int BEINVITED = 6;      // 被邀请者接受邀请
}
