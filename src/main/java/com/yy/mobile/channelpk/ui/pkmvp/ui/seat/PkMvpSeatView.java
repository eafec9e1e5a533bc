/*
 * Shows two rows of PK seats, one per team, each backed by its own seat adapter in a horizontal
 * RecyclerView. Seat data comes from the channel PK info held by the core. Each team's list is
 * padded to four seats, and the first row is reversed before display. The ace banner for the side
 * recorded in that info can slide in once per round, and reset clears it and reloads the seats.
 * Seat clicks from both rows go to one external listener, without the position.
 */
package com.yy.mobile.channelpk.ui.pkmvp.ui.seat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.Collections;
import java.util.List;

public class PkMvpSeatView extends RelativeLayout {
    private RelativeLayout pkMvpSeatBg;
    private RecyclerView rvOurSeat;
    private RecyclerView rvTheirSeat;

    private View viewAceLeft;
    private View viewAceRight;

    private PkMvpSeatAdapter adapterOur;
    private PkMvpSeatAdapter adapterTheir;

    /**
     * Guards playAce so the banner animates only once until reset clears it.
     */
    boolean isAcePlayed = false;

    /**
     * Minimum seat count per team. Shorter lists are padded with placeholder seats, and longer
     * lists are shown unchanged.
     */
    private static int MAX_SIZE_SEAT = 4;

    public PkMvpSeatView(Context context) {
        super(context);
        initView(context);
    }

    public PkMvpSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds both rows, loads the current seats, and then replays the ace state already held by
     * the core. An ace value of 1 shows the left banner, 2 shows the right, and any other value
     * shows none.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pk_mvp_seatview_ex, this, true);

        pkMvpSeatBg = findViewById(R.id.pk_mvp_seat_bg);
        viewAceLeft = findViewById(R.id.icon_ace_left);
        viewAceRight = findViewById(R.id.icon_ace_right);

        rvOurSeat = findViewById(R.id.rv_seat_us);
        rvTheirSeat = findViewById(R.id.rv_seat_them);

        LinearLayoutManager linearLayoutManagerLeft = new LinearLayoutManager(context);
        linearLayoutManagerLeft.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManagerRight = new LinearLayoutManager(context);
        linearLayoutManagerRight.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvOurSeat.setLayoutManager(linearLayoutManagerLeft);
        rvTheirSeat.setLayoutManager(linearLayoutManagerRight);

        adapterOur = new PkMvpSeatAdapter();
        adapterTheir = new PkMvpSeatAdapter();

        // Both rows forward clicks the same way and drop the position, so the listener cannot tell
        // which seat or team was tapped.
        adapterOur.setItemClickListener(new PkMvpSeatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mOnSeatItemClickListener != null) {
                    mOnSeatItemClickListener.onSeatItemClick();
                }
            }
        });

        adapterTheir.setItemClickListener(new PkMvpSeatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mOnSeatItemClickListener != null) {
                    mOnSeatItemClickListener.onSeatItemClick();
                }
            }
        });

        // 10 dp converted to pixels is the gap placed before every seat except the first in each
        // row.
        int spacingInPixels = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
        rvOurSeat.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        rvTheirSeat.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        rvOurSeat.setAdapter(adapterOur);
        rvTheirSeat.setAdapter(adapterTheir);

        setData();
        int ace = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().ace;
        if (ace > 0) {
            if (ace == 1) {
                playAce(true);
            } else if (ace == 2) {
                playAce(false);
            }

        }

    }


    public void setBgVisible(int value){
        pkMvpSeatBg.setVisibility(value);
    }
    /**
     * The failure flag for padded seats comes from the team's first entry, or from pkWin when the
     * list is empty. Padding and reversal change the lists held by the core info object itself,
     * not copies. Example: if our team's list holds ranks 1 and 2, padding adds ranks 3 and 4. The
     * reverse then gives 4, 3, 2, 1, so the filled seats end up on the right of our row.
     */
    public void setData() {
        List<PkMvpSeatRankItem> ourTeamList = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().leftList;
        List<PkMvpSeatRankItem> theirTeamList = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().rightList;


        boolean isLeftFalse;
        if(ourTeamList.size() > 0){
            isLeftFalse = ourTeamList.get(0).isFailed();
        }else{
            isLeftFalse = getIsLeftFailed();
        }
        checkCount(ourTeamList, true, isLeftFalse);

        Collections.reverse(ourTeamList);

        boolean isRightFalse;
        if(theirTeamList.size() > 0){
            isRightFalse = theirTeamList.get(0).isFailed();
        }else{
            isRightFalse = getIsRightFailed();
        }
        checkCount(theirTeamList, false, isRightFalse);

        adapterOur.setItems(ourTeamList);
        adapterTheir.setItems(theirTeamList);
    }

    /**
     * Hides both ace banners and re-arms playAce before reloading the seats from the core.
     */
    public void reset() {
        isAcePlayed = false;
        viewAceLeft.setVisibility(View.INVISIBLE);
        viewAceRight.setVisibility(View.INVISIBLE);
        setData();
    }

    /**
     * Placeholders take ranks that continue from the list size, so two real entries get seats
     * ranked 3 and 4. This assumes the existing entries hold ranks 1 up to the size. Placeholders
     * have no MVP, first-rank or current-user flag and no head image, so the adapter draws them as
     * empty seats.
     */
    private void checkCount(List<PkMvpSeatRankItem> items, boolean isOurTeam, boolean isFailed) {
        if (items.size() < MAX_SIZE_SEAT) {
            for (int i = 0; i < MAX_SIZE_SEAT; i++) {
                if (i >= items.size()) {
                    PkMvpSeatRankItem item = new PkMvpSeatRankItem();
                    item.isOurTeam = isOurTeam;
                    item.rank = i + 1;
                    item.isFailse = isFailed;
                    item.isMvp = false;
                    item.isFirstRank = false;
                    item.isMySelf = false;
                    items.add(item);
                }

            }
        }
    }

    /**
     * Argument true slides the left banner in from 80 dp to its left, and false slides the right
     * banner in from 80 dp to its right. Each slide takes one second. Later calls do nothing until
     * reset.
     */
    public void playAce(boolean isLeftFailed) {

        if (!isAcePlayed) {
            MLog.info("PkMvpSeatViewEx", "playAce：" + isLeftFailed);
            isAcePlayed = true;

            if (isLeftFailed) {
                viewAceLeft.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(viewAceLeft, "translationX", -(int)ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext()),0);
                animator.setDuration(1000);
                animator.start();
            } else {
                viewAceRight.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(viewAceRight, "translationX", (int)ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext()),0);
                animator.setDuration(1000);
                animator.start();
            }

        }
    }


    /**
     * Adds a left gap to every item except adapter position 0. Four seats get three gaps, for 30
     * dp of spacing in the row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }

    public interface OnSeatItemClickListener {
        void onSeatItemClick();
    }

    OnSeatItemClickListener mOnSeatItemClickListener;

    public void setOnSeatItemClickListener(OnSeatItemClickListener onSeatItemClickListener) {
        this.mOnSeatItemClickListener = onSeatItemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Used only when the left list is empty. Returns true just when pkWin equals "2", and an empty
     * or null pkWin gives false.
     */
    private boolean getIsLeftFailed(){
        ChannelPkNotifyInfo info = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        if ((!StringUtils.isEmpty(info.pkWin) && info.pkWin.equals("2"))) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Mirror of the left check: returns true just when pkWin equals "1".
     */
    private boolean getIsRightFailed(){
        ChannelPkNotifyInfo info = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        if ((!StringUtils.isEmpty(info.pkWin) && info.pkWin.equals("1") )) {
            return true;
        }else {
            return false;
        }
    }

}
