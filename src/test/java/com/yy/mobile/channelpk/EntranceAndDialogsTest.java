/*
 * Drives the channel PK plugin through a simulated host under Robolectric: each test starts the
 * task, feeds server messages as JSON strings and clicks views by id name. It then checks the
 * requests sent, the toasts, the dialogs on screen, the plugin views and the controller's pkState.
 * The helpers build those messages and count sent requests, and each test gets a fresh host with a
 * live anchor.
 */
package com.yy.mobile.channelpk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.example.Host;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yymobile.core.HostState;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4, 9-11: load, the PK entrance, random match, friend PK, web pages, leave channel, close. */
@RunWith(RobolectricTestRunner.class)
public class EntranceAndDialogsTest {
    private static final long TASK = ChannelpkController.TASK_ID;
    private static final String RADAR = ChannelpkController.TAG_CHANNELPK_RADAR;
    /**
     * Made anew before each test, so sent requests, dialogs and timers do not carry over between
     * tests.
     */
    private Host host;

    @Before
    public void setUp() {
        host = Host.create();
        // The anchor uid 1001 is the one the rank page URL later carries in job9.
        host.liveAnchor(1001, 5000, 5001);
    }

    /** How often the request {"req":req, k1:v1...} was sent. */
    private int n(String req, Object... kv) {
        // kv must hold key-value pairs with String keys; an odd length or a non-String key throws
        // instead of counting.
        try {
            JSONObject json = new JSONObject().put("req", req);
            for (int i = 0; i < kv.length; i += 2) {
                json.put((String) kv[i], kv[i + 1]);
            }
            // Sent requests are compared as whole strings, so a request counts only if its fields
            // and value types match exactly; for example uid 2002L must be sent as a number, not
            // as "2002".
            return Collections.frequency(host.sent(), json.toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private String text(String id) {
        View view = host.find(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private String url() {
        // Reads the URL Robolectric recorded for the web pop; if no web page is on screen, the
        // cast gets null and the call fails.
        return shadowOf((WebView) host.find("web_pop_web_view")).getLastLoadedUrl();
    }

    private void config(int pkSwitch, String extendInfo) {
        // extendInfo is pasted in raw, so it must itself be a JSON object; a notice object there
        // makes the plugin show a notice dialog.
        host.server("{\"msg\":\"friendConfigRsp\",\"friendCount\":2,\"friendPKSwitch\":" + pkSwitch
                + ",\"desc\":0,\"extendInfo\":" + extendInfo + "}");
    }

    private void entrance() {
        // With the switch on and an empty extendInfo, the entrance opens with no notice dialog on
        // top.
        host.start(TASK, true);
        config(1, "{}");
    }

    private void notify(String fields) {
        // State 1 and result 0 come first; the caller appends the type and the other fields.
        host.server("{\"msg\":\"channelPKNotify\",\"state\":1,\"result\":0," + fields + "}");
    }

    private static int pkState() {
        return ChannelpkController.getInstance().pkState;
    }

    private static int code(String answer) throws JSONException {
        // Throws if the JS answer is not JSON or has no code field.
        return new JSONObject(answer).getInt("code");
    }

    @Test
    public void job1_load_jsMethodRegisteredAndCoresServed() {
        // Loading the plugin alone must register the JS method and serve both cores.
        assertTrue(HostState.uiMethods.containsKey("refreshCurrentView"));
        assertNotNull(ICoreManagerBase.getCore(IChannelPKCore.class));
        assertNotNull(ICoreManagerBase.getCore(IGiftPkCore.class));
    }

    @Test
    public void job2_entrance_notLiveClosesThenConfigOpensItWithNoticeOnce() {
        // When not live, starting the task shows a toast, closes the task, leaves no controller
        // and sends no config request.
        HostState.loginUserLive = false;
        host.start(TASK, true);
        assertEquals("请先开播", host.lastToast());
        assertEquals(Collections.singletonList(TASK), HostState.closedTasks);
        assertNull(ChannelpkController.getInstance());
        assertEquals(0, n("reqPCrossPKGetFriendConfig"));

        String notice = "{\"noticeId\":\"n7\",\"noticeTitle\":\"新赛季\",\"noticeContent\":\"排位开始\",\"noticeUrl\":\"https://n\"}";
        HostState.loginUserLive = true;
        host.start(TASK, true);
        assertEquals(1, n("reqPCrossPKGetFriendConfig"));
        config(1, notice);
        assertEquals("新赛季", text("tv_title"));
        assertEquals("排位开始", text("tv_content"));
        host.click("iv_close");
        assertNotNull(host.find("btn_pk_random"));
        assertTrue(((CheckBox) host.find("cb_pk_invite_switch")).isChecked());

        // A second start with the switch off leaves the box unchecked, and a notice already shown
        // is not shown again, so only one dialog is open.
        host.start(TASK, true);
        config(0, notice);
        assertNotNull(host.find("btn_pk_random"));
        assertFalse(((CheckBox) host.find("cb_pk_invite_switch")).isChecked());
        assertNull(host.find("tv_title"));
        assertEquals(1, host.dialogs().size());
    }

    @Test
    public void job2_inviteSwitch_sendsAndRevertsOnFailure() {
        entrance();
        // The box starts checked, so the first click asks to close it (open 0); a failed reply
        // shows errDesc and puts the box back to checked.
        host.click("cb_pk_invite_switch");
        assertEquals(1, n("reqPCrossPKFriPKSwitch", "open", 0));
        host.server("{\"msg\":\"friPKSwitchRsp\",\"result\":1,\"errDesc\":\"操作太频繁\"}");
        assertEquals("操作太频繁", host.lastToast());
        assertTrue(((CheckBox) host.find("cb_pk_invite_switch")).isChecked());

        // A success reply keeps the box unchecked, so the next click asks for open 1, and a
        // transport error reverts it to unchecked with the network toast.
        host.click("cb_pk_invite_switch");
        host.server("{\"msg\":\"friPKSwitchRsp\",\"result\":0}");
        host.click("cb_pk_invite_switch");
        assertEquals(1, n("reqPCrossPKFriPKSwitch", "open", 1));
        host.server("{\"msg\":\"friPKSwitchRspError\"}");
        assertEquals("设置失败，请检查网络", host.lastToast());
        assertFalse(((CheckBox) host.find("cb_pk_invite_switch")).isChecked());
    }

    @Test
    public void job3_randomMatch_quitShrinkAndBack() {
        entrance();
        host.click("btn_pk_random");
        assertEquals(1, n("reqChannelPKGo"));
        assertNotNull(host.find("radar_pk_matching"));
        assertEquals(PKState.MATCHING, pkState());

        // Shrinking closes the dialogs and adds the radar view to the host; a type 1 notify while
        // shrunk does not reopen a dialog.
        host.click("btn_pk_match_shrink");
        assertTrue(host.dialogs().isEmpty());
        View radar = HostState.pluginViews.get(RADAR);
        assertNotNull(radar);
        notify("\"type\":1");
        assertTrue(host.dialogs().isEmpty());
        // Clicking the radar removes it again, after idle lets the queued work run.
        radar.performClick();
        host.idle();
        assertFalse(HostState.pluginViews.containsKey(RADAR));

        // Quitting sends one quit request, returns to INITIAL and leaves no dialog.
        host.click("btn_pk_match_quit");
        assertEquals(1, n("reqChannelPKQuit"));
        assertEquals(PKState.INITIAL, pkState());
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void job3_startExtends_errorsAndLiveEvents() {
        // A business_id of random_pk in the start extras starts matching at once, without the
        // entrance.
        host.start(TASK, false, Collections.<String, Object>singletonMap("business_id", "random_pk"));
        assertEquals(1, n("reqChannelPKGo"));
        notify("\"type\":1");
        host.click("btn_pk_match_shrink");
        // After a quit failure the match goes on; a match error then drops the radar and returns
        // to INITIAL.
        host.server("{\"msg\":\"quitMatchFail\"}");
        assertEquals("退出匹配失败，请稍后再试", host.lastToast());
        host.server("{\"msg\":\"matchError\"}");
        assertEquals("匹配失败，请稍后再试", host.lastToast());
        assertFalse(HostState.pluginViews.containsKey(RADAR));
        assertEquals(PKState.INITIAL, pkState());

        notify("\"type\":1");
        // Stopping the live while matching sends the quit and removes the controller and its
        // dialogs.
        host.stopLive();
        assertEquals(1, n("reqChannelPKQuit"));
        assertNull(ChannelpkController.getInstance());
        assertTrue(host.dialogs().isEmpty());

        Map<String, Object> simple = Collections.<String, Object>singletonMap("simpleVer", 1);
        // The simpleVer extra switches both go and quit to their SimpleVer requests; stopping
        // play, the quit button and stopping the live each add one quit of that kind, and the
        // plain quit count stays 1.
        host.start(TASK, false, simple);
        assertEquals(1, n("reqChannelPKGoSimpleVer"));
        notify("\"type\":1");
        host.stopPlay();
        assertEquals(1, n("reqChannelPKQuitSimpleVer"));
        host.click("btn_pk_match_quit");
        assertEquals(2, n("reqChannelPKQuitSimpleVer"));
        notify("\"type\":1");
        host.stopLive();
        assertEquals(1, n("reqChannelPKQuit"));
        assertEquals(2, n("reqChannelPKQuitSimpleVer"));
    }

    @Test
    public void job4_friendPk_listInviteInvitingOwnPictureRefused() {
        entrance();
        host.click("btn_pk_friend");
        assertEquals(1, n("reqChannelPKFriend"));
        // The empty hint shows until the friend list arrives.
        assertNotNull(host.find("tv_pk_friend_empty"));
        host.server("{\"msg\":\"friendList\",\"friends\":[{\"uid\":2002,\"name\":\"阿花\",\"status\":0},"
                + "{\"uid\":3003,\"name\":\"小红\",\"status\":2,\"specialStyle\":1,\"division\":2,\"phase\":1}]}");
        assertNull(host.find("tv_pk_friend_empty"));
        RecyclerView list = (RecyclerView) host.find("rv_pk_friend_list");
        // a recycled row that hid the level shows it again for a friend with a revenge medal
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rank_level_view).getVisibility());
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rank_level_view).getVisibility());
        TextView second = list.getChildAt(1).findViewById(R.id.bt_invite);
        // A friend with status 2 gets a disabled invite button with the not-live label.
        assertEquals("未开播", second.getText().toString());
        assertFalse(second.isEnabled());
        list.getChildAt(0).findViewById(R.id.bt_invite).performClick();
        host.idle();
        assertEquals(1, n("reqChannelPKInvite", "uid", 2002L));

        // An inviting notify with an empty picture moves to INVITING and names the invited friend.
        notify("\"type\":2,\"iv_uid\":2002,\"iv_nick\":\"阿花\",\"iv_pic\":\"\",\"punishCount\":3");
        assertEquals("正在等待阿花接受PK邀请…", text("tv_pk_inviting_name"));
        assertEquals(PKState.INVITING, pkState());
        UserInfo info = new UserInfo();
        info.iconUrl_100_100 = "https://pic/1001.png";
        // User info for the invited friend's uid does not set the own picture; only info for the
        // own uid 1001 tags it.
        host.userInfo(2002, info);
        assertNull(host.find("iv_pk_inviting_self").getTag());
        host.userInfo(1001, info);
        assertNotNull(host.find("iv_pk_inviting_self").getTag());

        // A refusal shows the refused text and returns to INITIAL.
        notify("\"type\":2,\"result\":1");
        assertEquals("阿花拒绝了你的PK邀请", text("tv_pk_refused"));
        assertEquals(PKState.INITIAL, pkState());
    }

    @Test
    public void job4_beInvited_refuseLiveEndTimeoutAccept() {
        host.start(TASK, true);
        String invited = "\"type\":3,\"iv_uid\":4004,\"iv_nick\":\"小刚\",\"punishCount\":2";
        notify(invited);
        assertEquals("小刚邀请你进行PK", text("tv_pk_be_invited_name"));
        assertEquals(PKState.BEINVITING, pkState());
        host.click("btn_pk_be_invited_refuse");
        assertEquals(1, n("reqChannelPKRefuse", "inviterUid", 4004L));
        assertEquals(PKState.INITIAL, pkState());

        notify("\"type\":3,\"iv_uid\":5005,\"iv_nick\":\"阿花\"");
        // A live end that streams to the own uid 1001 sends no accept; one streaming to the
        // inviter 5005 sends the accept for that inviter.
        host.liveEnd(Collections.singletonMap("streamToUid", "1001"));
        assertEquals(0, n("reqChannelPKAccept", "inviterUid", 5005L));
        host.liveEnd(Collections.singletonMap("streamToUid", "5005"));
        assertEquals(1, n("reqChannelPKAccept", "inviterUid", 5005L));
        // The invited dialog is still up after 9000 ms and gone by 10000 ms, and the state returns
        // to INITIAL.
        host.advance(9000);
        assertNotNull(host.find("tv_pk_be_invited_name"));
        host.advance(1000);
        assertTrue(host.dialogs().isEmpty());
        assertEquals(PKState.INITIAL, pkState());

        notify(invited);
        // Accepting closes the dialog and sends the accept; a live end that follows does not send
        // it a second time, and the state stays BEINVITED.
        host.click("btn_pk_be_invited_accept");
        assertTrue(host.dialogs().isEmpty());
        assertEquals(1, n("reqChannelPKAccept", "inviterUid", 4004L));
        host.liveEnd(Collections.singletonMap("streamToUid", "4004"));
        assertEquals(1, n("reqChannelPKAccept", "inviterUid", 4004L));
        assertEquals(PKState.BEINVITED, pkState());
    }

    @Test
    public void job9_webPages_fromEntranceAndBackAsksForTheEntrance() {
        entrance();
        // The help page replaces the entrance; back from it asks for the config again, which makes
        // two requests counting the entrance's own.
        host.click("btn_pk_help");
        assertNull(host.find("btn_pk_random"));
        assertEquals("欢乐斗排位赛", text("web_pop_title"));
        assertTrue(url().contains("/happy_fight_rank/help"));
        host.click("web_pop_back");
        assertEquals(2, n("reqPCrossPKGetFriendConfig"));

        config(1, "{}");
        host.click("btn_pk_record");
        assertEquals("成长历史", text("web_pop_title"));
        assertTrue(url().endsWith("#/record"));
        host.click("web_pop_back");

        config(1, "{}");
        host.click("btn_pk_rank");
        // The rank page URL ends with the anchor uid 1001.
        assertEquals("https://web.yy.com/ly_happy_fight_rank/growth.html?anchorUid=1001", url());
    }

    @Test
    public void job9_rankLevelAction_topMicOrOwner_andBackClosesInactivePlugin() {
        // With a top-mic uid set, the rank page uses it; back then closes the task and the
        // controller, since the entrance was never opened.
        HostState.topMicUid = 2002;
        host.rankLevel();
        assertEquals("欢乐斗排位赛", text("web_pop_title"));
        assertEquals("https://web.yy.com/ly_happy_fight_rank/growth.html?anchorUid=2002", url());
        host.click("web_pop_back");
        assertEquals(Collections.singletonList(TASK), HostState.closedTasks);
        assertNull(ChannelpkController.getInstance());

        // With no top mic, the channel owner uid is used instead.
        HostState.topMicUid = 0;
        HostState.channelOwnerUid = 3003;
        host.rankLevel();
        assertEquals("https://web.yy.com/ly_happy_fight_rank/growth.html?anchorUid=3003", url());
    }

    @Test
    public void job9_jsRefreshCurrentView_opensCommonPage_badParamsNothing() throws Exception {
        host.start(TASK, true);
        // Text that is not JSON answers code -1 and opens nothing.
        assertEquals(-1, code(host.js("refreshCurrentView", "not json")));
        assertTrue(host.dialogs().isEmpty());
        // Valid params answer code 0 and open the common web page with the given title and URL.
        assertEquals(0, code(host.js("refreshCurrentView",
                "{\"targetUrl\":\"https://web.site.example/act\",\"targetTitle\":\"活动说明\"}")));
        assertEquals("活动说明", text("web_pop_title"));
        assertEquals("https://web.site.example/act", url());
    }

    @Test
    public void job10_leaveChannel_closesDialogsAndPages() {
        host.start(TASK, true);
        // A notice in the config puts two dialogs up, the entrance and the notice, and leaving the
        // channel closes both.
        config(1, "{\"noticeId\":\"n9\",\"noticeTitle\":\"公告\",\"noticeContent\":\"c\"}");
        assertEquals(2, host.dialogs().size());
        host.leaveChannel();
        assertTrue(host.dialogs().isEmpty());

        // A web page opened from the entrance is closed by leaving the channel as well.
        config(1, "{}");
        host.click("btn_pk_help");
        assertNotNull(host.find("web_pop_title"));
        host.leaveChannel();
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void job11_close_clearsController_unlessInviting() {
        host.start(TASK, true);
        host.close(TASK);
        assertNull(ChannelpkController.getInstance());

        host.start(TASK, true);
        notify("\"type\":2,\"iv_nick\":\"阿花\"");
        // Closing the task while INVITING keeps the controller and its inviting dialog.
        host.close(TASK);
        assertNotNull(ChannelpkController.getInstance());
        assertNotNull(host.find("tv_pk_inviting_name"));
        // Restarting then sends no reqChannelPKLoad and keeps INVITING, and a later rank-level
        // action leaves that state as it is.
        host.start(TASK, false);
        assertEquals(0, n("reqChannelPKLoad"));
        assertEquals(PKState.INVITING, pkState());
        host.close(TASK);
        host.rankLevel(); // the kept controller shows the page
        assertEquals(PKState.INVITING, pkState());
    }
}
