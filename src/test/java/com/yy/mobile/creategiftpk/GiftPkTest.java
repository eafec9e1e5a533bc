/*
 * Drives the gift PK task, id 101, through the example Host: the owner's start shows a single
 * popup, creating sends the create request and closes the task, and the close paths remove the
 * popup or send stop requests. owner() resets the host and sets HostState so the start checks
 * pass; each failing case then breaks one field and expects a toast, the task closed or left open,
 * and no popup, dialog or request.
 */
package com.yy.mobile.creategiftpk;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.example.Host;
import com.yymobile.core.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 12: gift PK, task 101, as the host starts and closes it. */
@RunWith(RobolectricTestRunner.class)
public class GiftPkTest {
    private Host host;

    @Before
    public void setUp() {
        host = Host.create();
    }

    /** The channel owner with a user on the top mic, and no gift PK running. */
    private void owner() {
        // reset first, so each case starts with no popup, dialogs, sends or closed tasks.
        host.reset();
        HostState.uid = 1001;
        HostState.logined = true;
        HostState.topMicUid = 1002;
        HostState.owRights = true;
    }

    /**
     * Looks the popup up by its fragment tag; null when it is not shown.
     */
    private Object popup() {
        return ((FragmentActivity) host.activity()).getSupportFragmentManager().findFragmentByTag("gift_pk");
    }

    @Test
    public void startShowsThePopupOnceCreateSendsTheRequestCloseRemovesItAndCloseGiftPkStops() {
        owner();
        // Two starts in a row still give a single popup and dialog, and the task stays open.
        host.start(101, true);
        host.start(101, true);
        assertNotNull(popup());
        assertEquals(1, host.dialogs().size());
        assertTrue(HostState.closedTasks.isEmpty());

        // Creating sends the top-mic uid, closes the popup and closes task 101.
        host.click("gift_pk_create");
        assertEquals(Collections.singletonList("{\"req\":\"reqMobGiftPkCreate\",\"topMicUid\":1002}"), host.sent());
        assertTrue(host.dialogs().isEmpty());
        assertEquals(Collections.singletonList(101L), HostState.closedTasks);

        host.start(101, true);
        assertEquals(1, host.dialogs().size());
        // Closing the task removes the popup.
        host.close(101);
        assertTrue(host.dialogs().isEmpty());
        assertNull(popup());

        // closeGiftPk(0) sends a stop with pking 0, the CLOSE_GIFT_PK broadcast one with pking 1.
        host.closeGiftPk(0);
        host.send(new Intent("CLOSE_GIFT_PK"));
        assertEquals(Arrays.asList("{\"req\":\"reqMobGiftPkCreate\",\"topMicUid\":1002}",
                "{\"req\":\"reqMobGiftPkStop\",\"pking\":0}", "{\"req\":\"reqMobGiftPkStop\",\"pking\":1}"), host.sent());
    }

    @Test
    public void eachFailingCheckToastsAndClosesTheTaskWithoutThePopup() {
        owner();
        // Started with false, the start fails without a toast but still closes the task.
        host.start(101, false);
        assertNull(host.lastToast());
        assertFailed(null, true);

        owner();
        HostState.topMicUid = 0;
        host.start(101, true);
        assertFailed("当前麦上无人!", true);

        owner();
        HostState.pluginCenterPresent = false;
        host.start(101, true);
        // nothing to close the task with: the host has no plug-in center
        assertFailed("插件未加载!", false);

        owner();
        HostState.owRights = false;
        host.start(101, true);
        assertFailed("没有权限!", true);

        owner();
        HostState.giftPkActRunning = true;
        host.start(101, true);
        assertFailed("正在进行礼物pk", true);
    }

    /**
     * A null toast skips the toast check; closed says whether task 101 must be in closedTasks.
     */
    private void assertFailed(String toast, boolean closed) {
        if (toast != null) {
            assertEquals(toast, host.lastToast());
        }
        assertEquals(closed ? Collections.singletonList(101L) : Collections.<Long>emptyList(), HostState.closedTasks);
        assertNull(popup());
        assertTrue(host.dialogs().isEmpty());
        assertTrue(host.sent().isEmpty());
    }
}
