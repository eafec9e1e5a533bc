/*
 * Runs the plug-in under Robolectric from a script. run reads the file named by example.input,
 * skips blank and # lines, and passes each remaining line's first word and the rest to the command
 * switch, which calls one Host method. After each command it prints the requests the core sent
 * since the previous step and any new toast, then saves a screenshot named after the step number
 * and the name the command returned. State set by host lines lives in HostState statics and in the
 * one Host, so later lines see what earlier lines set, in file order.
 */
package com.yy.mobile.example;

import com.yymobile.core.HostState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.fail;

/**
 * The start: plays the host for the commands in the file named by -Dexample.input, one per line
 * (# comments), and saves a screenshot after each into -Dexample.out (default target/example-screens).
 * <pre>
 * host uid=1001 live=true topSid=5000 subSid=5001 topMic=1002 owner=1001 owRights=true moduleType=0 landscape=false
 * start task=87 [positive=true] [extend=business_id:random_pk|simpleVer:1]
 * close task=87
 * server {"msg":"channelPKNotify", ...}
 * click &lt;id name&gt;          wait &lt;ms&gt;          shot &lt;name&gt;
 * orientation | destroy | rankLevel | closeGiftPk state=1
 * event chatInputShown | chatInputDismissed | leaveChannel | stopLive | stopPlay | liveEnd[=streamToUid] | rate=&lt;f&gt;
 * js &lt;method&gt; &lt;params json&gt;
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // An unset property gives "", so a missing property and a blank one both end at the fail
        // below.
        String input = System.getProperty("example.input", "").trim();
        if (input.isEmpty()) {
            fail("no input: run mvn -B test -Dtest=ExampleHost -Dexample.input=example/host-input.txt [-Dexample.out=<dir>]");
        }
        if (!new File(input).isFile()) {
            fail("no input file " + new File(input).getAbsolutePath());
        }
        String outName = System.getProperty("example.out", "").trim();
        File out = new File(outName.isEmpty() ? "target/example-screens" : outName);
        // Robolectric's log output goes to stdout, mixed with the ==== lines printed here.
        ShadowLog.stream = System.out;
        // One Host serves the whole script, and every line acts on it in order.
        Host host = Host.create();
        List<String> lines = Files.readAllLines(new File(input).toPath(), StandardCharsets.UTF_8);
        // Counts only command lines, so comments and blank lines use up no screenshot numbers.
        int step = 0;
        // How many sent requests were already printed; each step prints only those added after
        // this count.
        int sentBefore = 0;
        // The last toast text printed, used to print each new toast only once.
        String toast = null;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step++;
            // Splits at the first run of whitespace: "click btn_ok" gives cmd "click" and arg
            // "btn_ok", and a lone word gives arg "".
            String[] cmd = line.split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1].trim() : "";
            System.out.println(String.format("==== step %02d: %s", step, line));
            String name = run(host, cmd[0], arg);
            List<String> sent = host.sent();
            // If the sent list got shorter than sentBefore, the slice starts at its end and prints
            // nothing instead of throwing.
            for (String req : sent.subList(Math.min(sentBefore, sent.size()), sent.size())) {
                System.out.println("==== sent to the PK server: " + req);
            }
            sentBefore = sent.size();
            // A toast is printed only when its text differs from the last one printed, so the same
            // text shown twice in a row appears once.
            if (host.lastToast() != null && !host.lastToast().equals(toast)) {
                toast = host.lastToast();
                System.out.println("==== toast: " + toast);
            }
            // For example, step 3 with "click btn_ok" writes 03-click-btn_ok.png under the out
            // directory; a screenshot is taken after every command, "shot" included.
            File shot = new File(out, String.format("%02d-%s.png", step, name));
            host.screenshot(shot);
            System.out.println("==== screenshot " + shot.getPath());
        }
    }

    /** Runs one command; returns the screenshot's name. */
    private static String run(Host host, String cmd, String arg) throws Exception {
        // Parsed for every command, even those that use arg as it stands; words without '=' are
        // dropped.
        Map<String, String> kv = keyValues(arg);
        switch (cmd) {
            case "host":
                // Each key is applied as it comes; an unknown key throws and stops the run, and
                // keys already applied stay applied.
                for (Map.Entry<String, String> e : kv.entrySet()) {
                    setHostState(host, e.getKey(), e.getValue());
                }
                break;
            case "start":
                Map<String, Object> extend = null;
                if (kv.containsKey("extend")) {
                    extend = new HashMap<>();
                    // For example, business_id:random_pk|simpleVer:1 gives business_id ->
                    // "random_pk" and simpleVer -> Integer 1. Only whole numbers, optionally
                    // negative, become Integers, so "1.5" stays a String, and digits beyond int
                    // range make Integer.valueOf throw.
                    for (String pair : kv.get("extend").split("\\|")) {
                        String[] p = pair.split(":", 2);
                        extend.put(p[0], p[1].matches("-?\\d+") ? (Object) Integer.valueOf(p[1]) : p[1]);
                    }
                }
                // Boolean.parseBoolean(null) is false, so positive defaults to false; a missing
                // task makes Long.parseLong throw.
                host.start(Long.parseLong(kv.get("task")), Boolean.parseBoolean(kv.get("positive")), extend);
                break;
            case "close":
                host.close(Long.parseLong(kv.get("task")));
                break;
            case "server":
                host.server(arg);
                break;
            case "click":
                host.click(arg);
                return "click-" + arg;
            case "wait":
                host.advance(Long.parseLong(arg));
                break;
            case "orientation":
                host.orientationChanged();
                break;
            case "destroy":
                host.destroyView();
                break;
            case "rankLevel":
                host.rankLevel();
                break;
            case "closeGiftPk":
                // state defaults to 1 when the line gives none.
                host.closeGiftPk(Integer.parseInt(kv.containsKey("state") ? kv.get("state") : "1"));
                break;
            case "event":
                event(host, arg);
                // For example, "liveEnd=1002" names the screenshot event-liveEnd.
                return "event-" + arg.split("=")[0];
            case "js":
                String[] js = arg.split("\\s+", 2);
                // A method name with no params after it passes null.
                System.out.println("==== js answer: " + host.js(js[0], js.length > 1 ? js[1] : null));
                return "js-" + js[0];
            case "shot":
                // Does nothing except name the screenshot that the loop takes anyway.
                return arg;
            default:
                throw new IllegalArgumentException("unknown command " + cmd);
        }
        // Other commands name the screenshot by the command word, for example 05-server.png.
        return cmd;
    }

    private static void setHostState(Host host, String key, String v) {
        switch (key) {
            // uid 0 means logged out; any other uid also sets logined.
            case "uid": HostState.uid = Long.parseLong(v); HostState.logined = HostState.uid != 0; break;
            case "live": HostState.loginUserLive = Boolean.parseBoolean(v); break;
            case "topSid": HostState.topSid = Long.parseLong(v); break;
            case "subSid": HostState.subSid = Long.parseLong(v); break;
            case "topMic": HostState.topMicUid = Long.parseLong(v); break;
            case "owner": HostState.channelOwnerUid = Long.parseLong(v); break;
            case "owRights": HostState.owRights = Boolean.parseBoolean(v); break;
            case "pluginCenter": HostState.pluginCenterPresent = Boolean.parseBoolean(v); break;
            case "giftPkRunning": HostState.giftPkActRunning = Boolean.parseBoolean(v); break;
            case "landscape": HostState.landscape = Boolean.parseBoolean(v); break;
            // Not a HostState static but the Host field sent as PK_MODULE_TYPE when the plug-in
            // asks for its PK view.
            case "moduleType": host.moduleType = Integer.parseInt(v); break;
            default: throw new IllegalArgumentException("unknown host state " + key);
        }
    }

    private static void event(Host host, String arg) {
        // Limit 2 splits only at the first '=': "rate=0.5" gives "rate" and "0.5".
        String[] e = arg.split("=", 2);
        switch (e[0]) {
            case "chatInputShown": host.chatInputShown(); break;
            case "chatInputDismissed": host.chatInputDismissed(); break;
            case "leaveChannel": host.leaveChannel(); break;
            case "stopLive": host.stopLive(); break;
            case "stopPlay": host.stopPlay(); break;
            // liveEnd alone posts an empty map; liveEnd=1002 posts streamToUid -> "1002".
            case "liveEnd": host.liveEnd(e.length > 1 ? Collections.singletonMap("streamToUid", e[1])
                    : Collections.<String, String>emptyMap()); break;
            case "rate": host.videoRate(Float.parseFloat(e[1])); break;
            default: throw new IllegalArgumentException("unknown event " + arg);
        }
    }

    /** "a=1 b=x" -> {a:1, b:x}; words without '=' are left out. */
    private static Map<String, String> keyValues(String arg) {
        Map<String, String> kv = new HashMap<>();
        for (String word : arg.split("\\s+")) {
            int eq = word.indexOf('=');
            // eq > 0 also drops words that start with '=' (an empty key); a repeated key keeps its
            // last value, and an empty arg gives an empty map.
            if (eq > 0) {
                kv.put(word.substring(0, eq), word.substring(eq + 1));
            }
        }
        return kv;
    }
}
