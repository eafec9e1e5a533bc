/*
 * Drives the channel PK plug-in end to end through the example Host: each test starts task TASK,
 * passes JSON messages to host.server, and checks views found by id, the requests in host.sent,
 * toasts, dialogs and what HostState recorded. pk wraps a field list into a channelPKNotify with
 * result 0, and startPk sends START plus any mode fields right after host.start. Timers are moved
 * with host.advance, so countdowns and the auto close are checked to the millisecond. setUp makes
 * a fresh host with live anchor 1001 in channel 5000/5001, which START's left side matches.
 */
package com.yy.mobile.channelpk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.example.Host;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The PK bar (jobs 5-8): a running PK loaded by START, shown from the server's notifies. */
@RunWith(RobolectricTestRunner.class)
public class PkBarTest {
    /**
     * The task id the tests start, and expect in HostState.closedTasks once the PK ends.
     */
    private static final long TASK = ChannelpkController.TASK_ID;
    /**
     * The two requests host.start(TASK, false) is expected to send, in this order; SEATS carries
     * the channel 5000/5001 given to liveAnchor in setUp.
     */
    private static final String LOAD = "{\"req\":\"reqChannelPKLoad\"}";
    private static final String SEATS = "{\"req\":\"reqPkMvpSeatInfo\",\"topSid\":5000,\"subSid\":5001}";
    /** A PK of our channel 5000/5001 (anchor 1001) against 6000/6001 (anchor 2002) starts. */
    private static final String START = "\"state\":1,\"type\":4,\"ltopcid\":5000,\"lsubcid\":5001,\"rtopcid\":6000,"
            + "\"rsubcid\":6001,\"luid\":1001,\"ruid\":2002,\"lnick\":\"小明\",\"rnick\":\"阿花\",\"ltime\":10,"
            + "\"pkDuration\":300,\"pnDuration\":60,\"lstatus\":1,\"rstatus\":1";
    private Host host;

    @Before
    public void setUp() {
        host = Host.create();
        host.liveAnchor(1001, 5000, 5001);
    }

    /**
     * Every notify sent here carries result 0; fields left out keep their earlier values, so later
     * calls send only what changes.
     */
    private void pk(String fields) {
        host.server("{\"msg\":\"channelPKNotify\",\"result\":0," + fields + "}");
    }

    /**
     * modes is appended to START as is, so it must be empty or begin with a comma.
     */
    private void startPk(String modes) {
        host.start(TASK, false);
        pk(START + modes);
    }

    /**
     * Fails with a null error if no view has that id, so call it only while the view is attached.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Gives the drawable resource id the image was created from, as Robolectric's shadow records
     * it, for comparison with R.drawable values.
     */
    private static int drawn(View view, int child) {
        ImageView image = view.findViewById(child);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads only whether host.find returns a view, not its visibility.
     */
    private boolean shown(String id) {
        return host.find(id) != null;
    }

    private int barTop() {
        return ((RelativeLayout.LayoutParams) host.find("pk_layout").getLayoutParams()).topMargin;
    }

    /**
     * The most recent dialog the host tracks, or null when none is open.
     */
    private Dialog top() {
        List<Dialog> dialogs = host.dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /**
     * Fails with an index error if nothing has been sent yet.
     */
    private String last() {
        return host.sent().get(host.sent().size() - 1);
    }

    /**
     * forbidSec is fixed at 30, the number the early-stop question quotes back.
     */
    private void stopRsp(int type, int result, int leftTimes) {
        host.server("{\"msg\":\"stopPkRsp\",\"type\":" + type + ",\"result\":" + result + ",\"leftTimes\":" + leftTimes
                + ",\"forbidSec\":30}");
    }

    /** Job 5: load, start (the host attaches the bar), going, broadcast, follow, gift icon, link-mic, end, stop. */
    @Test
    public void pkBarFollowsThePkFromLoadToStop() {
        // No notify has come yet, so only the load and seat requests go out.
        host.start(TASK, false);
        assertEquals(Arrays.asList(LOAD, SEATS), host.sent());
        pk(START);
        // START alone is enough for the host to attach the bar as the single child of the PK
        // parent.
        assertEquals(1, host.activity().getPkParent().getChildCount());
        assertTrue(shown("pk_layout"));
        // Link-mic opens toward the right side's anchor and channel, since our anchor 1001 is the
        // left one.
        assertTrue(HostState.calls.contains("IPkCore.startTransChannelLianMai(2002, 6000, 6001, -1)"));
        assertEquals("阿花", text("right_mic_txt"));
        host.click("mic_pic_bg");
        assertTrue(HostState.calls.contains("ISubscribeCore.subscribe(2002)"));
        host.post(new ISubscribeClient_onSubscribeResult_EventArgs(3003, true, "")); // another anchor's
        // A result for uid 3003 must leave the follow button in place and raise no toast.
        assertTrue(shown("mic_pic_bg"));
        assertNull(host.lastToast());
        // Only the peer's own success hides the follow button.
        host.post(new ISubscribeClient_onSubscribeResult_EventArgs(2002, true, ""));
        assertFalse(shown("mic_pic_bg"));
        // An unsubscribe for another uid does not bring the button back; the toast checked next
        // comes from the 2002 success.
        host.post(new ISubscribeClient_onUnSubscribeResult_EventArgs(3003, true));
        assertFalse(shown("mic_pic_bg"));
        assertEquals("关注成功！", host.lastToast());

        // Type 5 updates the scores, the left label before its number and the right one after it,
        // and switches the gift icon to its PK state.
        pk("\"type\":5,\"lnum\":1280,\"rnum\":960,\"ltime\":240");
        assertEquals("我方1280", text("tv_pk_bar_left_score"));
        assertEquals("960敌方", text("tv_pk_bar_right_score"));
        assertEquals(IGiftServiceApi.GiftIconState.pkgift, HostState.giftIconState);

        // The broadcast stays in the marquee for its millis, 3000 here; after that much time the
        // marquee is gone.
        host.server("{\"msg\":\"broadcast\",\"text\":\"小明送出火箭\",\"pri\":1,\"millis\":3000}");
        assertEquals("小明送出火箭", ((TextView) ((ViewGroup) host.find("pk_marquee")).getChildAt(0)).getText().toString());
        host.advance(3000);
        assertFalse(shown("pk_marquee"));

        // The peer's status dropping to 0 closes its link-mic.
        pk("\"rstatus\":0");
        assertTrue(HostState.calls.contains("IPkCore.exitTransChannelLianMai(2002, 6000, 6001, -1)"));

        // Type 6 ends the PK: lnum 1280 above rnum 960, both kept from the last update, gives the
        // left side victory and the right side the loss, and the gift icon goes back to plain.
        pk("\"type\":6,\"ltime\":60,\"rstatus\":1");
        View result = host.find("module_pk_result");
        assertEquals(R.drawable.happypk_victory, drawn(result, R.id.left_icon));
        assertEquals(R.drawable.happypk_lost, drawn(result, R.id.right_icon));
        assertEquals(IGiftServiceApi.GiftIconState.gift, HostState.giftIconState);

        pk("\"state\":0");
        assertEquals(Arrays.asList(TASK), HostState.closedTasks);
        // closing ends the link-mic started again at the end, with the peer's uid
        assertEquals(2, Collections.frequency(HostState.calls, "IPkCore.exitTransChannelLianMai(2002, 6000, 6001, -1)"));
        // After the close the bar is detached and the controller singleton cleared.
        assertEquals(0, host.activity().getPkParent().getChildCount());
        assertNull(ChannelpkController.getInstance());
    }

    /** Job 5 / 10: the bar's place for orientation and chat input (old room), video rate (new room); destroyView. */
    @Test
    public void barPlaceFollowsOrientationChatInputAndVideoRate() {
        startPk("");
        int width = host.activity().getResources().getDisplayMetrics().widthPixels;
        // Portrait place in the old room: the video height at 4:3 (a width of 320 px gives 240),
        // plus the video header and 16 dp, less the bar header and bar heights.
        int portrait = (int) (width / 1.3333334f) + PKConstants.SIZE.VIDEO_HEADER + ScreenUtil.getInstance().dip2px(16)
                - PKConstants.SIZE.PKBAR_HEADER - PKConstants.SIZE.PKBAR;
        assertEquals(portrait, barTop());
        // While chat input is open the bar sits at the status bar height, and it returns to the
        // portrait place when input closes.
        host.chatInputShown();
        assertEquals(ScreenUtil.getStatusBarHeight(), barTop());
        host.chatInputDismissed();
        assertEquals(portrait, barTop());
        // In landscape the place is counted from the full width, less the video footer, bar header
        // and bar.
        HostState.landscape = true;
        host.orientationChanged();
        assertEquals(width - PKConstants.SIZE.VIDEO_FOOTER - PKConstants.SIZE.PKBAR_HEADER - PKConstants.SIZE.PKBAR, barTop());
        // destroyView detaches the bar, clears the controller and tells the PK core the show state
        // is off.
        host.destroyView();
        assertEquals(0, host.activity().getPkParent().getChildCount());
        assertNull(ChannelpkController.getInstance());
        assertTrue(HostState.calls.contains("IPkCore.setPkShowtatue(false, clear)"));

        // A fresh host for the new room, moduleType 1, where the place follows the video container
        // rate instead of the fixed sum.
        host.reset();
        host.liveAnchor(1001, 5000, 5001);
        host.moduleType = 1;
        HostState.videoContainerRate = 1.5f;
        startPk("");
        // With rate 1.5 a width of 320 px gives int 213, less the bar header.
        assertEquals((int) (width / 1.5f) - PKConstants.SIZE.PKBAR_HEADER, barTop());
        HostState.videoContainerRate = 1f;
        // A rate change is followed at once: rate 1 puts the bar at the full width less its
        // header.
        host.videoRate(1f);
        assertEquals(width - PKConstants.SIZE.PKBAR_HEADER, barTop());
    }

    /** Rules: load repeated each second while no PK view; other channels' notifies dropped; auto close. */
    @Test
    public void notifyStateMachineAndTimers() {
        host.start(TASK, false);
        // With PK view requests ignored the bar is not attached, which keeps the load retry
        // running.
        host.ignorePkViewRequests();
        pk(START);
        // No resend right away: the retry waits a full second.
        assertEquals(2, host.sent().size());
        // Two seconds bring two more LOAD and SEATS pairs, one per second.
        host.advance(2000);
        assertEquals(Arrays.asList(LOAD, SEATS, LOAD, SEATS, LOAD, SEATS), host.sent());
        // Entering the plug-in with the PK_VIEW_LIVE intent attaches the bar; idle lets it settle.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("PK_VIEW_LIVE"), host.activity(), host.activity().getPkParent());
        host.idle();
        assertTrue(shown("pk_layout"));

        pk("\"type\":5,\"lnum\":99,\"ltopcid\":7000,\"ltime\":1"); // another channel's PK: dropped
        assertEquals("0", text("tv_pk_bar_left_score"));
        host.advance(374_999); // ltime 10 + pkDuration 300 + pnDuration 60 + 5 s after the start
        assertTrue(HostState.closedTasks.isEmpty());
        // No more loads go out once the bar is up.
        assertEquals(6, host.sent().size());
        // One more millisecond reaches the limit: the task closes and the bar goes away.
        host.advance(1);
        assertEquals(Arrays.asList(TASK), HostState.closedTasks);
        assertFalse(shown("pk_layout"));
    }

    /** Job 6: MVP seats, rank icons, revenge bar and result; a plain PK turns revenge at state 0. */
    @Test
    public void modesOnTheBar() throws InterruptedException {
        // mvpMode 1 brings the seats, rankVersion 2 the rank icon and its animation, avgMod 1 a
        // revenge PK with its fire icon; the division and phase fields set each side's rank badge.
        startPk(",\"mvpMode\":1,\"rankVersion\":2,\"avgMod\":1,\"lDivision\":3,\"lPhase\":2,\"rDivision\":9,"
                + "\"rPhase\":0,\"rSpecialStyle\":1");
        assertTrue(HostState.mvpMode);
        for (String id : new String[]{"module_pk_seat", "module_pk_rank_icon", "module_pk_rank_svga", "module_pk_fire_icon"}) {
            assertTrue(id, shown(id));
        }
        // Each row below has four seats although the lists hold two entries and one.
        host.server("{\"msg\":\"pkMvpSeatInfo\",\"pkWin\":\"1\",\"ace\":1,\"leftList\":[{\"rank\":1,\"nick\":\"甲\",\"score\":500,"
                + "\"isMvp\":true,\"headImageUrl\":\"u\"},{\"rank\":2,\"nick\":\"乙\",\"score\":80}],"
                + "\"rightList\":[{\"rank\":1,\"nick\":\"丙\",\"score\":300}]}");
        host.advance(100);
        // Our row reads ranks 4 to 1 and theirs 1 to 4; after pkWin 1 only their seats have the
        // head cover shown.
        assertEquals("4321/false false false false", seats("rv_seat_us"));
        assertEquals("1234/true true true true", seats("rv_seat_them"));
        assertTrue(shown("icon_ace_left") && !shown("icon_ace_right"));
        ((ViewGroup) host.find("rv_seat_us")).getChildAt(3).performClick();
        // Child 3 of our row is rank 1, the MVP entry; clicking it opens the rank list dialog.
        host.idle();
        ViewGroup rankList = (ViewGroup) host.find("mvp_rank_left_list");
        assertEquals("1. 甲 500 MVP", ((TextView) rankList.getChildAt(0)).getText().toString());
        top().dismiss();
        host.idle();
        // Start of a one-entry left list, closed below either with a head image path or with an
        // empty one.
        String seat = "{\"msg\":\"pkMvpSeatInfo\",\"leftList\":[{\"rank\":1,\"headImageUrl\":\"";
        // A real image file under the module's res folder, so the load has something to decode.
        host.server(seat + new File("src/main/res/drawable/rank_level_3.png").getAbsolutePath() + "\"}]}");
        host.advance(100);
        host.server(seat + "\"}]}"); // the seat is empty now; its old head image arrives late
        // Real sleeps between idles give any load running outside the scheduler about a second to
        // finish and post back before the check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            host.idle();
        }
        // The empty seat must keep the nobody image even if the earlier load finishes after it.
        assertEquals(R.drawable.pk_mvp_seat_nobody, drawn(((ViewGroup) host.find("rv_seat_us")).getChildAt(3), R.id.iv_pk_head_item));

        View left = host.find("iv_left_rank_level");
        View right = host.find("iv_right_rank_level");
        // lDivision 3 and lPhase 2 pick level 3 with the phase-2 number; rDivision 9 with
        // rSpecialStyle 1 takes the revenge badge clamped to 6 and hides the number.
        assertEquals(R.drawable.rank_level_3, bg(left.findViewById(R.id.iv_rank_level)));
        assertEquals(R.drawable.rank_level_num_2, drawn(left, R.id.iv_rank_level_num));
        assertEquals(R.drawable.revenge_level_6, bg(right.findViewById(R.id.iv_rank_level)));
        assertEquals(View.INVISIBLE, right.findViewById(R.id.iv_rank_level_num).getVisibility());

        // With avgMod 1 our side is the revenger and theirs the guard, in both score labels.
        assertEquals("我方复仇0", text("tv_pk_bar_left_score"));
        pk("\"type\":5,\"lnum\":100,\"rnum\":50");
        assertEquals("50对方守卫", text("tv_pk_bar_right_score"));
        // avgRes 1 here is the revenger's win: revenge success on our side, defence failed on
        // theirs.
        pk("\"type\":6,\"avgRes\":1");
        View result = host.find("module_pk_result");
        assertEquals(R.drawable.icon_revenge_success, drawn(result, R.id.left_icon));
        assertEquals(R.drawable.icon_define_fail, drawn(result, R.id.right_icon));

        host.reset();
        host.liveAnchor(1001, 5000, 5001);
        // avgMod 2 swaps the roles, making us the guard; rankVersion 1 shows the static rank icon
        // without the animation.
        startPk(",\"rankVersion\":1,\"avgMod\":2");
        assertFalse(shown("module_pk_seat"));
        assertFalse(shown("module_pk_rank_svga"));
        assertTrue(shown("module_pk_rank_icon"));
        assertEquals("我方守卫0", text("tv_pk_bar_left_score"));
        // avgRes 2 under avgMod 2 again marks the revenger's win, now putting defence failed on
        // our left.
        pk("\"type\":6,\"avgRes\":2");
        result = host.find("module_pk_result");
        assertEquals(R.drawable.icon_define_fail, drawn(result, R.id.left_icon));
        assertEquals(R.drawable.icon_revenge_success, drawn(result, R.id.right_icon));

        host.reset();
        host.liveAnchor(1001, 5000, 5001);
        // A plain PK with no mode fields shows none of the mode views.
        startPk("");
        for (String id : new String[]{"module_pk_seat", "module_pk_rank_icon", "module_pk_fire_icon"}) {
            assertFalse(id, shown(id));
        }
        // State 0 with challengeNotify 3 keeps the task open past the 375 s auto close and shows
        // the fire icon.
        pk("\"state\":0,\"challengeNotify\":3");
        host.advance(400_000);
        assertTrue(HostState.closedTasks.isEmpty());
        assertTrue(shown("module_pk_fire_icon"));
    }

    /**
     * Builds for example 4321/false false false false: each child's rank text, then after the
     * slash whether each child's head cover is visible, space separated.
     */
    private String seats(String id) {
        ViewGroup row = (ViewGroup) host.find(id);
        StringBuilder ranks = new StringBuilder();
        StringBuilder failed = new StringBuilder("/");
        for (int i = 0; i < row.getChildCount(); i++) {
            ranks.append(((TextView) row.getChildAt(i).findViewById(R.id.tv_pk_rank_item)).getText());
            failed.append(i == 0 ? "" : " ").append(row.getChildAt(i).findViewById(R.id.head_corver).getVisibility() == View.VISIBLE);
        }
        return ranks.append(failed).toString();
    }

    /**
     * Like drawn, but for a drawable set as a background, as the rank badges are.
     */
    private static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Job 7 and the stop result codes. */
    @Test
    public void earlyStop() {
        startPk("");
        // The close button sends a type 0 stop first; its answer decides whether a question is
        // shown.
        host.click("pk_title_close");
        assertEquals("{\"req\":\"reqCrossPKstopPk\",\"type\":0}", last());
        // A type 0 answer with result 0 and 2 left times opens a question quoting forbidSec and
        // the left times.
        stopRsp(0, 0, 2);
        AlertDialog ask = (AlertDialog) top();
        assertEquals("是否提前结束欢乐斗？关闭后需30秒后才能开启哦\n你今天还有2次提前结束机会", shadowOf(ask).getMessage().toString());
        // Confirming sends the type 1 stop and closes the question.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("{\"req\":\"reqCrossPKstopPk\",\"type\":1}", last());
        assertNull(top());
        // With 0 left times the dialog's title says the count is used up instead.
        stopRsp(0, 0, 0);
        assertEquals("你今天的提前结束次数已经用完", shadowOf((AlertDialog) top()).getTitle().toString());
        ((AlertDialog) top()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A type 0 answer with a non-zero result opens no dialog.
        stopRsp(0, 1, 2);
        assertNull(top());

        String[] tips = {"PK已经结束，请稍后再试", "PK即将关闭，无需提前", "对不起，您没有提前结束权限", "今天关闭次数已经用完",
                "有其他人正在操作，请稍后再试", "系统繁忙，请稍后再试"};
        // Type 1 results 1 to 6 map in order onto tips, result r to tips[r - 1].
        for (int result = 1; result <= tips.length; result++) {
            stopRsp(1, result, 0);
            assertEquals(tips[result - 1], host.lastToast());
        }
        // A failed stop request gives the timeout tip.
        host.server("{\"msg\":\"stopPkRspError\"}");
        assertEquals("访问超时，请检查网络！", host.lastToast());
        // While challengeNotify is 3 a successful stop only toasts and keeps the task open.
        pk("\"challengeNotify\":3");
        stopRsp(1, 0, 0);
        assertEquals("PK关闭成功", host.lastToast());
        assertTrue(HostState.closedTasks.isEmpty());
        // With challengeNotify 0 the same answer closes task TASK.
        pk("\"challengeNotify\":0");
        stopRsp(1, 0, 0);
        assertEquals(Arrays.asList(TASK), HostState.closedTasks);
    }

    /** Job 8: the tools dialog counts down and closes; a chosen tool is sent; result 3's tip. */
    @Test
    public void mvpPunishTool() {
        startPk(",\"mvpMode\":1");
        String tools = "{\"msg\":\"punishTools\",\"tools\":[{\"type\":1,\"toolName\":\"小丑\"},{\"type\":2,\"toolName\":\"猪头\"}],"
                + "\"wholeTime\":";
        host.server(tools + "2}");
        assertEquals("", text("tv_count_down")); // nothing until the first tick
        // One second in the countdown shows 1s; by three seconds the tools dialog has closed
        // itself.
        host.advance(1000);
        assertEquals("1s", text("tv_count_down"));
        host.advance(2000);
        assertNull(top());
        // A second dialog with 10 s; the short advance lets the list lay out.
        host.server(tools + "10}");
        host.advance(100);
        ViewGroup list = (ViewGroup) host.find("rv_tools");
        assertEquals("猪头", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tool_name)).getText().toString());
        // Picking the second row chooses type 2, which tv_use_tool sends before closing the
        // dialog.
        list.getChildAt(1).performClick();
        host.click("tv_use_tool");
        assertEquals("{\"req\":\"reqPkMvpPunishType\",\"type\":2}", last());
        assertNull(top());
        host.server("{\"msg\":\"punishRsp\",\"result\":3}");
        assertEquals("主播设备或版本不支持，无法展示特效", host.lastToast());
        // An empty tool list still opens the dialog.
        host.server("{\"msg\":\"punishTools\",\"tools\":[],\"wholeTime\":10}");
        host.click("tv_use_tool"); // no tool to use: closes without a request
        assertEquals("{\"req\":\"reqPkMvpPunishType\",\"type\":2}", last());
        assertNull(top());
    }

    /** Rule: the revenge codes at the end of a PK and on the revenge icon (our anchor is luid). */
    @Test
    public void revengeCodes() {
        startPk("");
        // Type 6 with challengeNotify 2 raises the revenge challenge dialog naming the peer.
        pk("\"type\":6,\"challengeNotify\":2,\"avgMinTicket\":100,\"netWinPercent\":20");
        assertEquals("主播 阿花 向你发起复仇挑战", text("title"));
        // Pairs of view id and expected text, one pair per code 3 to 5: for code c the id is at
        // 2c-6 and the text at 2c-5, so code 4 reads title against the second pair.
        String[] titles = {"title", "阿花已接受复仇挑战", "title", "你已接受复仇挑战", "title1", "阿花拒绝接受复仇挑战"};
        for (int code = 3; code <= 5; code++) {
            pk("\"challengeNotify\":" + code);
            assertEquals(titles[2 * code - 5], text(titles[2 * code - 6]));
            // The revenge icon stays for codes 3 and 4 and goes for 5, the refusal.
            assertTrue(shown("iv_revenge_icon") == (code != 5));
        }
        pk("\"challengeNotify\":7");
        assertEquals("对方未开播无法开启复仇挑战", host.lastToast());
        assertFalse(shown("iv_revenge_icon"));
        // Code 1 shows the icon again; tapping it opens the invite dialog, and inviting sends ruid
        // 2002 and closes it.
        pk("\"challengeNotify\":1");
        host.click("iv_revenge_icon");
        assertEquals("向主播 阿花 发起复仇挑战", text("title"));
        host.click("invite_btn");
        assertEquals("{\"req\":\"reqPkRevengeInvite\",\"ruid\":2002}", last());
        assertNull(top());
    }
}
