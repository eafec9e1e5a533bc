/*
 * Checks the PK core through the plug-in joined to the example Host: listener registration, how
 * notify fields merge into the shared ChannelPkNotifyInfo, the mode flags, dropping of malformed
 * messages and error tips. Listeners are dynamic proxies from recorder that log each call into a
 * list; each one is kept in registered and taken out of the core in tearDown. Messages go through
 * host.server as JSON, and results are read back from the core, the controller singleton,
 * HostState and views found by id.
 */
package com.yy.mobile.channelpk.coremodule;

import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.PKState;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.core.IChannelPkNotify;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.example.Host;
import com.yymobile.core.HostState;
import com.yymobile.core.ICoreManagerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The PK core's rules, through the plug-in's core as the example host joins it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPkCoreTest {
    private Host host;
    /**
     * Every recorder made here, so tearDown can remove it from the core even when a test fails
     * first.
     */
    private final List<IChannelPkNotify> registered = new ArrayList<>();

    @Before
    public void setUp() {
        host = Host.create();
        host.liveAnchor(1001, 5000, 5001);
    }

    @After
    public void tearDown() {
        for (IChannelPkNotify notify : registered) {
            core().removeChannelPkNotify(notify);
        }
    }

    private static IChannelPKCore core() {
        return ICoreManagerBase.getCore(IChannelPKCore.class);
    }

    /** A listener of the test's own: records each call, a notify with the values it saw. */
    private IChannelPkNotify recorder(final List<String> calls) {
        // A proxy of IChannelPkNotify, so no class implementing each method is needed.
        IChannelPkNotify notify = (IChannelPkNotify) Proxy.newProxyInstance(IChannelPkNotify.class.getClassLoader(),
                new Class<?>[]{IChannelPkNotify.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        // equals and hashCode go by identity, so the core can spot the same
                        // listener added twice and find it again to remove.
                        case "equals": return p == a[0];
                        case "hashCode": return System.identityHashCode(p);
                        case "toString": return "recorder";
                        case "onChannelPKNotify":
                            // Values are read from the core at call time, showing what the info
                            // holds when listeners are told.
                            ChannelPkNotifyInfo i = core().getChannelPkInfo();
                            calls.add("notify " + i.state + "/" + i.type + "/" + i.lnick + "/" + i.lnum);
                            return null;
                        default:
                            calls.add(m.getName());
                            return null;
                    }
                });
        registered.add(notify);
        return notify;
    }

    /**
     * Unlike PkBarTest's helper, no result field is added.
     */
    private void notify(String fields) {
        host.server("{\"msg\":\"channelPKNotify\"," + fields + "}");
    }

    /** START without positive, then the server's PK start: the host attaches the PK bar. */
    private void pkBar(int moduleType, String fields) {
        // Set before start; 1 makes M_One.isNew true below.
        host.moduleType = moduleType;
        host.start(ChannelpkController.TASK_ID, false);
        notify("\"state\":1,\"type\":4,\"ltopcid\":5000,\"lsubcid\":5001,\"rtopcid\":6000,\"rsubcid\":6001,"
                + "\"luid\":1001,\"ruid\":2002,\"ltime\":10,\"pkDuration\":300,\"pnDuration\":60" + fields);
    }

    @Test
    public void notifyReachesEachListenerOnceAndKeepsAbsentFields() {
        host.start(ChannelpkController.TASK_ID, true);
        List<String> mine = new ArrayList<>();
        List<String> gone = new ArrayList<>();
        IChannelPkNotify listener = recorder(mine);
        core().setChannelPkNotify(listener);
        // The second add of the same listener must not give a second call.
        core().setChannelPkNotify(listener);
        IChannelPkNotify removed = recorder(gone);
        core().setChannelPkNotify(removed);
        // A listener removed before any notify receives nothing.
        core().removeChannelPkNotify(removed);

        // Type 1 is matching: the listener sees the merged values, the dialog shows its quit
        // button and the controller moves to MATCHING.
        notify("\"state\":1,\"type\":1,\"lnick\":\"小明\",\"lnum\":7");
        assertEquals(Collections.singletonList("notify 1/1/小明/7"), mine);
        // the dialog presenter: matching dialog; the PK presenter: link mic closed for the live anchor
        assertNotNull(host.find("btn_pk_match_quit"));
        assertEquals(PKState.MATCHING, ChannelpkController.getInstance().pkState);
        assertTrue(HostState.pkStatue);

        // state is absent and stays 1: the dialog presenter shows the be-invited dialog
        notify("\"type\":3,\"iv_nick\":\"阿花\"");
        // lnick and lnum also keep their values from the first notify.
        assertEquals(Arrays.asList("notify 1/1/小明/7", "notify 1/3/小明/7"), mine);
        assertEquals("阿花邀请你进行PK", ((TextView) host.find("tv_pk_be_invited_name")).getText().toString());
        assertEquals(PKState.BEINVITING, ChannelpkController.getInstance().pkState);
        assertTrue(gone.isEmpty());
    }

    @Test
    public void modeFlagsFollowTheServerFieldsAndStartFreshWithANewPkBar() {
        // rankVersion 1 sets the bar's rank flag and challengeNotify 3 the next-match revenge
        // flag; with no mvpMode or avgMod neither MVP nor revenge is on.
        pkBar(1, ",\"rankVersion\":1,\"challengeNotify\":3");
        assertTrue(M_One.isNew());
        assertTrue(M_One.isRankForPkBar() && !M_Two.isRankForPkBar());
        assertTrue(M_Two.isNextMatchRevenge());
        assertFalse(M_One.isMvp() || M_Two.isRevenge());

        // a new PK bar in an old live room: the controller starts from fresh PK data
        host.destroyView();
        host.moduleType = 0;
        host.start(ChannelpkController.TASK_ID, false);
        // Both flags read false, so the controller began from fresh PK data instead of the last
        // PK's.
        assertFalse(M_One.isRankForPkBar() || M_Two.isNextMatchRevenge());
    }

    @Test
    public void malformedMessagesAreDropped() {
        List<String> calls = new ArrayList<>();
        // One valid notify first gives the info values to compare against.
        core().setChannelPkNotify(recorder(calls));
        notify("\"state\":1,\"type\":5,\"lnum\":3");
        calls.clear();
        // toString serves as a snapshot of the info.
        String before = core().getChannelPkInfo().toString();

        // Text that is not JSON reaches no listener and changes nothing.
        host.server("not json");
        assertTrue(calls.isEmpty());
        assertEquals(before, core().getChannelPkInfo().toString());

        // seat entries that are not objects are skipped, a list that is not a list gives no seats
        host.server("{\"msg\":\"pkMvpSeatInfo\",\"leftList\":[1,\"x\",null,{\"nick\":\"a\"}],\"rightList\":\"bad\"}");
        // Of 1, "x", null and one object, only the object becomes a seat; the string rightList
        // leaves an empty list, not null.
        assertEquals(1, core().getChannelPkInfo().leftList.size());
        assertTrue(core().getChannelPkInfo().rightList.isEmpty());
        // Neither message makes the plug-in send a request.
        assertTrue(host.sent().isEmpty());
    }

    @Test
    public void errorAnswersShowTheirTips() {
        host.start(ChannelpkController.TASK_ID, true);
        // A failed config request toasts and opens no dialog.
        host.server("{\"msg\":\"friendConfigRspError\"}");
        assertEquals("获取PK配置失败，请稍后再试", host.lastToast());
        assertTrue(host.dialogs().isEmpty());

        host.server("{\"msg\":\"friendListError\"}");
        assertEquals("获取好友列表失败，请稍后再试", host.lastToast());
    }
}
