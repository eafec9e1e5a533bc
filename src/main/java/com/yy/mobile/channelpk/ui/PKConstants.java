/*
 * Holds shared PK constants: log tags, numeric codes for PK states, end results, modes and
 * component sources and types, and pixel sizes converted from dp. It also reads and writes a
 * notify id in CommonPref, keyed by the logged-in uid, so each user keeps a separate value.
 */
package com.yy.mobile.channelpk.ui;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.pref.CommonPref;

public class PKConstants {

    /**
     * Prefixes prepended to log tags to group PK logs by area; for example, PKModule builds its
     * TAG from MAIN.
     */
    public interface LOGPREFIX {
        String MAIN = "[channelpk_main] ";
        String NET = "[channelpk_net] ";
        String DIALOG = "[channelpk_dialog] ";
        String PK = "[channelpk_pk] ";
        String BROADCAST = "[channelpk_broadcast] ";
    }

    public interface LOGSUFFIX {
        String ERROR = " [ERROR] ";
    }

    /**
     * PK state codes, running in order from 0 (empty) to 6 (ended).
     */
    public interface TYPE {
        int PK_EMPTY = 0;
        int PK_MATCHING = 1;
        int PK_INVITE = 2;
        int BE_INVITE = 3;
        int PK_START = 4;
        int PK_GOING = 5;
        int PK_END = 6;
    }

    public interface RESULT {
        //pk结束成功
        int PK_END_SUCCESS = 0;
        //pk已经结束
        int PK_END_DONE = 1;
        //pk即将结束
        int PK_WILL_END = 2;
        //无权限结束pk
        int PK_NO_PERMISSION_TO_END = 3;
        //无数量结束pk
        int PK_NO_NUMBER_TO_END = 4;
        //pk无操作结束
        int PK_NO_OPERATION_END = 5;
    }

    public interface AVGMOD {
        //第一种模式，返报复
        int IS_REVENGE = 1;
        //第二种模式，强制挑战
        int IS_DEFIND = 2;
    }

    public interface COMPONENT_FROM {
        int NONE = 0;
        int FROM_SELECT = 1;
        int FROM_SLIDE = 2;
        int FROM_PKBAR = 3;
        int FROM_RANK = 4;
    }

    public interface COMPONENT_TYPE {
        //公告
        int NOTICE = 1;
        //帮助
        int HELP = 2;
        //段位信息
        int RANK_LEVEL = 3;
        //战绩
        int RECORD = 4;
        //普通信息
        int COMMON = 5;
    }

    /**
     * Pixel values are computed by dip2px once, when the interface is first initialized, and stay
     * fixed afterwards.
     */
    public interface DIALOG {
        //dialog高度
        int DIALOG_LANDSCAPE_HEIGHT = ScreenUtil.getInstance().dip2px(240);
        int DIALOG_VERTICAL_HEIGHT = ScreenUtil.getInstance().dip2px(420);
    }

    public interface SIZE {
        //vedio view
        int VIDEO_HEADER = ScreenUtil.getInstance().dip2px(80);
        int VIDEO_FOOTER = ScreenUtil.getInstance().dip2px(50);
        //pkbar tip
        int PKBAR_HEADER = ScreenUtil.getInstance().dip2px(60);
        //pkbar
        int PKBAR = ScreenUtil.getInstance().dip2px(23);
        //mvp头像高宽
        int MVP_SEAT = ScreenUtil.getInstance().dip2px(45);
        //logo svga size
        int LOGO_SVGA = ScreenUtil.getInstance().dip2px(140);
    }

    public interface PADDING {
        int SIZE_30 = ScreenUtil.getInstance().dip2px(30);
    }

    public interface INPUT {
        //y offset
        int INPUT_OFFSET_Y = ScreenUtil.getInstance().dip2px(120);
    }

    /**
     * The key is the current uid turned into a string, so each logged-in user stores one notify id
     * and a later call overwrites it.
     */
    public static void setNotifyId(String id) {
        CommonPref.instance().putString(LoginUtil.getUid() + "", id);
    }

    /**
     * Falls back to an empty string when nothing has been stored for the current uid.
     */
    public static String getNotifyId() {
        return CommonPref.instance().getString(LoginUtil.getUid() + "", "");
    }
}
