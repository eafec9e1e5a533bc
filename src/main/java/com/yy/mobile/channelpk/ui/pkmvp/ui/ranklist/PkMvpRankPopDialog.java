/*
 * Shows both sides' MVP contributor lists in a bottom popup. onCreateView reads the PK info from
 * the core once, and fillList copies each side's list, sorts the copy by rank and adds one text
 * line per item. onStart then pins the window to the bottom at full width over a transparent
 * background, and the close view dismisses the popup.
 */
package com.yy.mobile.channelpk.ui.pkmvp.ui.ranklist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MVP contributor ranking of both sides, opened by a tap on a seat of the MVP seat strip. It reads
 * the lists of the shared PK info once, when its view is made, and never changes them.
 */
public class PkMvpRankPopDialog extends PopupComponent implements View.OnClickListener {

    private static final String TAG = PKConstants.LOGPREFIX.DIALOG + "PkMvpRankPopDialog";

    public PkMvpRankPopDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside closes the ranking.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pk_mvp_rank_pop, container, false);
        view.findViewById(R.id.view_close_ranklist).setOnClickListener(this);
        // The info comes from the core at view creation, so data that arrives later is not shown
        // until the popup is reopened.
        ChannelPkNotifyInfo info = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        MLog.info(TAG, "show left:" + info.leftList + " right:" + info.rightList);
        fillList(inflater, (LinearLayout) view.findViewById(R.id.mvp_rank_left_list), info.leftList);
        fillList(inflater, (LinearLayout) view.findViewById(R.id.mvp_rank_right_list), info.rightList);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The window is set in onStart, because before that the dialog window may not be laid
            // out; it spans the full width and wraps its content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** One line per seat, by rank: "1. nick 123 MVP (我)"; an empty seat reads "虚位以待". */
    private void fillList(LayoutInflater inflater, LinearLayout listView, List<PkMvpSeatRankItem> items) {
        // A copy, so sorting never reorders the shared PK info's lists; a null list becomes empty.
        List<PkMvpSeatRankItem> sorted = new ArrayList<>();
        if (items != null) {
            sorted.addAll(items);
        }
        Collections.sort(sorted, new Comparator<PkMvpSeatRankItem>() {
            @Override
            public int compare(PkMvpSeatRankItem a, PkMvpSeatRankItem b) {
                return a.rankNum() - b.rankNum();
            }
        });
        listView.removeAllViews();
        if (sorted.isEmpty()) {
            // An empty or null side gets one placeholder line instead of no lines.
            addLine(inflater, listView, "暂无贡献");
            return;
        }
        for (PkMvpSeatRankItem item : sorted) {
            StringBuilder line = new StringBuilder().append(item.rankNum()).append(". ");
            // A seat counts as empty only when it has no nick and a score of 0. Example: rank 1,
            // nick "a", score 120, MVP and own gives "1. a 120 MVP (我)".
            if (TextUtils.isEmpty(item.nick) && item.score == 0) {
                line.append("虚位以待");
            } else {
                line.append(item.nick).append(" ").append(item.score);
            }
            if (item.isMvp()) {
                line.append(" MVP");
            }
            if (item.isMyself()) {
                line.append(" (我)");
            }
            addLine(inflater, listView, line.toString());
        }
    }

    private void addLine(LayoutInflater inflater, LinearLayout listView, String text) {
        TextView tv = new TextView(inflater.getContext());
        tv.setText(text);
        // Text size is in sp and padding in pixels; one line per item, so long nicks are cut.
        tv.setTextSize(13);
        tv.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.pkpop_text));
        tv.setMaxLines(1);
        tv.setPadding(0, 6, 0, 6);
        listView.addView(tv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_close_ranklist) {
            MLog.info(TAG, "click close");
            // Allowing state loss means a tap after the activity saved its state still closes the
            // popup instead of throwing.
            dismissAllowingStateLoss();
        }
    }
}
