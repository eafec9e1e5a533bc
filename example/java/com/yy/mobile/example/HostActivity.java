package com.yy.mobile.example;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The host's live room screen, reduced to what the plug-in sees: a dark "video" background, the
 * container the PK view is attached into (the parentView of PK_VIEW_LIVE), and on top the plug-in
 * center's container (HostState.screenContainer).
 */
public class HostActivity extends FragmentActivity {
    private FrameLayout pkParent;
    private FrameLayout pluginCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Root, PK parent and plug-in center stack in one FrameLayout; the later a child is added,
        // the higher it draws.
        root.setBackgroundColor(Color.rgb(24, 26, 34));

        TextView video = new TextView(this);
        video.setText("video");
        video.setTextColor(Color.rgb(90, 96, 110));
        video.setGravity(Gravity.CENTER);
        video.setBackgroundColor(Color.rgb(44, 52, 70));
        // portrait room: the video is 4:3, 80dp below the top (VideoUtils' old room)
        int width = getResources().getDisplayMetrics().widthPixels;
        // At w360dp xhdpi the width is 720 px, so the video is 720 x 540.
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(width, width * 3 / 4);
        // 80dp at density 2.0 is 160 px.
        videoParams.topMargin = (int) (80 * getResources().getDisplayMetrics().density);
        root.addView(video, videoParams);

        // Added after the video and filling the root, so the PK view draws over the video.
        pkParent = new FrameLayout(this);
        root.addView(pkParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last, so the plug-in center draws over the PK view.
        pluginCenter = new FrameLayout(this);
        root.addView(pluginCenter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /** Where the PK view goes (the parentView of PK_VIEW_LIVE). */
    public FrameLayout getPkParent() {
        return pkParent;
    }

    /** The plug-in center's view container. */
    public FrameLayout getPluginCenter() {
        return pluginCenter;
    }
}
