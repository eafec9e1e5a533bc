/*
 * A popup dialog that lists punishment tools horizontally, lets the user pick one, and sends the
 * chosen type to the channel PK core. It closes after a click or when its countdown runs out. The
 * tools and the countdown seconds come through the constructor. onCreateView builds the list and
 * adapter, starts the countdown and then fills the adapter. countDownRunable reschedules itself on
 * the main thread every second, decrementing count and updating the label, and onDestroy removes
 * it. Three views dismiss the dialog, but only the use button sends a request.
 */
package com.yy.mobile.channelpk.ui.pkmvp.ui.choose;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

public class PkMvpChooseToolDialog extends PopupComponent implements View.OnClickListener {


    private PkMvpChooseToolAdapter adapter;

    private RecyclerView rvTools;
    private TextView tvUsing;
    private ImageView ivClose;
    private TextView tvCountDown;
    private View llClost;

    /**
     * Seconds left; with the no-argument constructor it stays at 10 and punishTools stays empty.
     */
    private int count = 10;

    List<PkMvpToolItem> punishTools = new ArrayList<>();

    private static final String TAG = "[channelpk_dialog] PkMvpChooseToolDialog";

    public PkMvpChooseToolDialog() {
    }

    @SuppressLint("ValidFragment")
    public PkMvpChooseToolDialog(List<PkMvpToolItem> tools, int cd) {
        count = cd;
        punishTools.clear();
        punishTools.addAll(tools);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pk_mvp_choose_tool, null);
        llClost = mRootView.findViewById(R.id.ll_clost);
        rvTools = mRootView.findViewById(R.id.rv_tools);
        tvUsing = mRootView.findViewById(R.id.tv_use_tool);
        tvCountDown = mRootView.findViewById(R.id.tv_count_down);
        ivClose = mRootView.findViewById(R.id.view_close_ranklist);

        adapter = new PkMvpChooseToolAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTools.setLayoutManager(linearLayoutManager);
        // A 12dp gap is converted to pixels and applied as a left offset to every item except the
        // first.
        rvTools.addItemDecoration(new SpaceItemDecoration((int) ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext())));
        rvTools.setAdapter(adapter);

        tvUsing.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llClost.setOnClickListener(this);

        // The first tick runs after 1000 ms, so the label first shows count - 1.
        startCountDown();
        initData();

        return mRootView;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog cancels it, with no request sent.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.midtransparent);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        return mDialog;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        adapter.setItems(punishTools);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_use_tool) {
            // This check meets getSelectedType's need for a non-empty list; with no tools, the
            // click only dismisses the dialog.
            if (adapter != null && adapter.getItemCount() > 0) {
                MLog.info(TAG, "click use tool " + adapter.getSelectedType());
                ICoreManagerBase.getCore(IChannelPKCore.class).reqPkMvpPunishType(adapter.getSelectedType());
            }
            dismissAllowingStateLoss();
        } else if (viewId == R.id.view_close_ranklist) {
            dismissAllowingStateLoss();
        } else if (viewId == R.id.ll_clost) {
            dismissAllowingStateLoss();
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // For example, positions 0, 1 and 2 get left offsets of 0, space and space, so gaps
            // appear only between items.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so no tick runs once the dialog is gone.
        YYTaskExecutor.removeTask(countDownRunable);
    }


    private void startCountDown() {
        // Removing the task first leaves at most one pending tick, even if this method is called
        // again.
        YYTaskExecutor.removeTask(countDownRunable);
        YYTaskExecutor.postToMainThread(countDownRunable, 1000);
    }

    Runnable countDownRunable = new Runnable() {
        @Override
        public void run() {
            // With count 10 the ticks show 9s down to 0s, each one scheduling the next; the
            // following tick finds count at 0 and dismisses, so the dialog closes about 11 seconds
            // after creation. A missing label also dismisses at once.
            if (tvCountDown != null && count > 0) {
                tvCountDown.setText((--count) + "s");
                startCountDown();
            } else {
                dismissAllowingStateLoss();
            }
        }
    };
}
