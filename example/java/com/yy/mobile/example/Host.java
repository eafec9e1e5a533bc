package com.yy.mobile.example;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onStopPlay_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.container.action.VideoCompnoentRateChangeAction;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.PluginEntryPoint;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yymobile.core.HostServices;
import com.yymobile.core.HostState;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;
import com.yymobile.core.user.UserInfo;
import com.yyproto.base.ProtoChannel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: a live room activity, the plug-in loaded into it, the host
 * actions and events sent to it, the PK server's messages handed to it, and screenshots of it.
 * Host state (who is logged in and live, the channel, top mic...) is set on {@link HostState}.
 */
public final class Host {
    /** The plug-in is loaded once per process (its cores are process singletons). */
    private static boolean loaded;
    /** What the plug-in registered with the JS bridge at load time (HostState.reset clears it). */
    private static final Map<String, IApiModule.IApiMethod> jsUiMethods = new HashMap<>();
    /**
     * The data methods the plug-in registered at load time, put back after each HostState.reset as
     * jsUiMethods are.
     */
    private static final Map<String, IApiModule.IApiMethod> jsDataMethods = new HashMap<>();
    /**
     * One subscription per process: create disposes the one before, so only the newest host
     * attaches PK views.
     */
    private static Disposable pkStartSubscription;

    private final HostActivity activity;
    /** PK_MODULE_TYPE sent with PK_VIEW_LIVE when the plug-in asks for the PK view (1 = new room). */
    public int moduleType;

    private Host(HostActivity activity) {
        this.activity = activity;
    }

    /** A fresh host (see {@link #reset()}) with a new live room activity, and the plug-in loaded. */
    public static Host create() {
        // Dismisses dialogs and clears host, controller and PK state before the activity is built,
        // so a second create starts like the first.
        resetPlugin();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final Host host = new Host(activity);
        // The app context and current activity are set before the plug-in is initialized below,
        // which may read them.
        BasicConfig.getInstance().setAppContext(activity);
        YYActivityManager.INSTANCE.setCurrentActivity(activity);
        host.hooks();
        if (pkStartSubscription != null) {
            pkStartSubscription.dispose();
        }
        // the plug-in asks for its PK view: the host attaches it into the room
        pkStartSubscription = RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true)
                .subscribe(new Consumer<IPKClient_onPKStart_EventArgs>() {
                    @Override
                    public void accept(IPKClient_onPKStart_EventArgs e) {
                        // moduleType is read when the plug-in asks, so a host moduleType= line
                        // before start still takes effect.
                        Intent intent = new Intent("PK_VIEW_LIVE").putExtra("PK_MODULE_TYPE", host.moduleType);
                        PluginEntryPoint.INSTANCE.mainEntry(intent, host.activity, host.activity.getPkParent());
                    }
                });
        // initialize runs once per process; later hosts reuse the loaded plug-in and its cores.
        if (!loaded) {
            loaded = true;
            PluginEntryPoint.INSTANCE.initialize(null);
            // Copied right after initialize, so resetPlugin can restore the JS methods whenever
            // HostState.reset clears them.
            jsUiMethods.putAll(HostState.uiMethods);
            jsDataMethods.putAll(HostState.dataMethods);
        }
        // Runs what setup and initialize posted to the main looper before the first command.
        host.idle();
        return host;
    }

    /** An anchor who is logged in, live in channel topSid/subSid, on the top mic and its owner. */
    public void liveAnchor(long uid, long topSid, long subSid) {
        HostState.uid = uid;
        HostState.logined = true;
        HostState.loginUserLive = true;
        HostState.topSid = topSid;
        HostState.subSid = subSid;
        HostState.topMicUid = uid;
        HostState.channelOwnerUid = uid;
    }

    /** Back to a fresh host and a plug-in with no PK: host state, sent requests, controller, PK data, dialogs. */
    public void reset() {
        resetPlugin();
        // The hooks are set again after HostState.reset in resetPlugin.
        hooks();
        moduleType = 0;
        idle();
    }

    private static void resetPlugin() {
        // A copy is walked, so the list does not change under the loop while dialogs are
        // dismissed.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        ChannelpkController.clear();
        PluginEntryPoint.isPluginActive = false;
        // Before the first load there is no PK data to reset.
        if (loaded) {
            ICoreManagerBase.getCore(IChannelPKCore.class).resetData();
        }
        ProtoChannel.getInstance().clearSent();
        HostState.reset();
        HostState.uiMethods.putAll(jsUiMethods);
        HostState.dataMethods.putAll(jsDataMethods);
    }

    private void hooks() {
        HostState.screenContainer = activity.getPluginCenter();
        // the plug-in center closes a task: the host sends the plug-in CLOSE for it
        HostState.closeListener = new HostState.ClosePluginListener() {
            @Override
            public void onClosePlugin(final long taskId) {
                // close is posted rather than called inline, so it runs after the plug-in center's
                // call returns, on the next idle.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        close(taskId);
                    }
                });
            }
        };
    }

    /** From now on the host does not attach the PK view when the plug-in asks for it. */
    public void ignorePkViewRequests() {
        // Only the newest host's subscription is disposed; a later create registers a new one.
        pkStartSubscription.dispose();
    }

    public HostActivity activity() {
        return activity;
    }

    // ---------------------------------------------------------------- host actions

    /** Sends intent to mainEntry (with the activity, no parent view) and idles. */
    public void send(Intent intent) {
        // Without a parent view; only the onPKStart handler passes the PK parent.
        PluginEntryPoint.INSTANCE.mainEntry(intent, activity, null);
        idle();
    }

    /** START of taskId; extend: null, or e.g. "business_id" -> "random_pk", "simpleVer" -> 1. */
    public void start(long taskId, boolean positive, Map<String, Object> extend) {
        Intent intent = task("PLUGINCNETER_PLUGIN_START", taskId).putExtra("positive", positive);
        if (extend != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> e : extend.entrySet()) {
                // Integer values go in as int extras; every other value goes in as its
                // String.valueOf text.
                if (e.getValue() instanceof Integer) {
                    bundle.putInt(e.getKey(), (Integer) e.getValue());
                } else {
                    bundle.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            intent.putExtra("extend", bundle);
        }
        send(intent);
    }

    public void start(long taskId, boolean positive) {
        start(taskId, positive, null);
    }

    public void close(long taskId) {
        send(task("PLUGINCENTER_PLUGIN_CLOSE", taskId));
    }

    /** PK_VIEW_LIVE with VIEW_LIFE_FUNCTION_NAME_KET onOrientationChanged. */
    public void orientationChanged() {
        send(new Intent("PK_VIEW_LIVE").putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onOrientationChanged"));
    }

    /** PK_VIEW_LIVE with VIEW_LIFE_FUNCTION_NAME_KET onDestroy. */
    public void destroyView() {
        send(new Intent("PK_VIEW_LIVE").putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onDestroy"));
    }

    public void rankLevel() {
        send(new Intent("PK_VIEW_RANK_LEVEL"));
    }

    public void closeGiftPk(int state) {
        send(new Intent("CLOSE_GIFT_PK").putExtra("GIFT_PK_STATE", state));
    }

    private static Intent task(String action, long taskId) {
        // Every task intent carries the plug-in id and the task id.
        return new Intent(action).putExtra("pluginid", ChannelpkController.PLUGIN_ID).putExtra("taskid", taskId);
    }

    // ---------------------------------------------------------------- host events (RxBus.getDefault())

    /** Posts a host event on the app bus and idles. */
    public void post(Object event) {
        RxBus.getDefault().post(event);
        idle();
    }

    public void chatInputShown() {
        HostState.chatInputShown = true;
        post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs());
    }

    public void chatInputDismissed() {
        HostState.chatInputShown = false;
        post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
    }

    public void videoRate(float rate) {
        post(new VideoCompnoentRateChangeAction(rate));
    }

    public void leaveChannel() {
        post(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
    }

    /** The anchor stopped the live show. */
    public void stopLive() {
        post(new IMobileLiveClient_onAnchorStopLiveResult_EventArgs(0, 0, 0, 0));
    }

    /** The live ended or the stream turned; infos may hold "streamToUid". */
    public void liveEnd(Map<String, String> infos) {
        post(new IMobileLiveClient_onLiveEndNotify_EventArgs(infos));
    }

    public void stopPlay() {
        post(new IPKClient_onStopPlay_EventArgs());
    }

    /** The answer to a user detail request. */
    public void userInfo(long uid, UserInfo info) {
        post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info, false, null));
    }

    /** Calls a registered JS method as a web page does; returns its answer. */
    public String js(String method, String params) {
        // The JS core must be a HostServices.JsMethodPluginCore; invoke runs the method registered
        // under that name.
        String answer = ((HostServices.JsMethodPluginCore) ICoreManagerBase.getCore(IJsMethodPluginCore.class))
                .invoke(method, params);
        idle();
        return answer;
    }

    // ---------------------------------------------------------------- PK server

    /** A server message to the core, e.g. {"msg":"channelPKNotify",...}; then idles. */
    public void server(String json) {
        ProtoChannel.getInstance().deliver(json);
        idle();
    }

    /** The requests the core sent so far (JSON texts {"req":...}). */
    public List<String> sent() {
        return ProtoChannel.getInstance().getSent();
    }

    // ---------------------------------------------------------------- time and screen

    /** Runs what is due on the main looper. */
    public void idle() {
        // Runs only what is due now; delayed posts wait for advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of time pass on the main looper (timers, delayed posts, animations). */
    public void advance(long ms) {
        // Time moves on the main looper only; e.g. advance(5000) lets a 5000 ms broadcast end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The open dialogs, topmost last. */
    public List<Dialog> dialogs() {
        // Only dialogs still showing, in the order ShadowDialog gives them.
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The shown view with that R.id name in the topmost window having it (dialogs, then the activity); or null. */
    public View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // 0 means the name is not an R.id at all, which throws; a known id with no shown view
        // gives null.
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<Dialog> dialogs = dialogs();
        // Walked from the topmost dialog down, so a view covering another with the same id wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).getWindow().getDecorView().findViewById(id);
            // isShown also needs every ancestor visible and attached.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        View view = activity.getWindow().getDecorView().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** Clicks the view find(idName) gives, then idles; fails if there is none. */
    public View click(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalStateException("no shown view " + idName);
        }
        view.performClick();
        idle();
        return view;
    }

    /** The text of the latest toast, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A PNG of the screen: the activity and each open dialog over it (needs @GraphicsMode(NATIVE)). */
    public void screenshot(File file) throws IOException {
        // Idles first, so pending layout and posts are done before drawing.
        idle();
        View decor = activity.getWindow().getDecorView();
        // The activity's decor sets the size; dialog parts outside it are cut off.
        int w = decor.getWidth();
        int h = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            Window window = dialog.getWindow();
            View view = window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount 0.6 gives alpha (int) 153.0 = 153 over what was drawn so far, so each
                // dialog dims those below it.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            // START and END are turned into LEFT or RIGHT by layout direction; vertical gravity
            // needs no such step.
            int hg = Gravity.getAbsoluteGravity(lp.gravity, view.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // With w = 720, a 600 px wide centered dialog and lp.x = 0, x = 60; with RIGHT, lp.x
            // counts in from the right edge.
            int x = hg == Gravity.LEFT ? lp.x : hg == Gravity.RIGHT ? w - view.getWidth() - lp.x : (w - view.getWidth()) / 2 + lp.x;
            int y = vg == Gravity.TOP ? lp.y : vg == Gravity.BOTTOM ? h - view.getHeight() - lp.y : (h - view.getHeight()) / 2 + lp.y;
            // save and restore undo the translation, so each dialog is placed from the origin.
            canvas.save();
            canvas.translate(x, y);
            view.draw(canvas);
            canvas.restore();
        }
        // The absolute path gives a bare file name a parent directory to create.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
