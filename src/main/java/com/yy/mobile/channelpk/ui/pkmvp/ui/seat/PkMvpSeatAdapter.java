/*
 * Shows one team's ranked seats in a RecyclerView, choosing a big layout for rank 1 and a small
 * one for the rest. Binding styles each seat by team, by whether it is the current user, by MVP
 * state and by failure, and it starts that seat's animations. Head images load asynchronously. A
 * tag on the head view lets a late result be dropped once the holder shows another item. setItems
 * swaps the whole list and rebinds, which replays the bind-time animations. Clicks go to one
 * listener set from outside.
 */
package com.yy.mobile.channelpk.ui.pkmvp.ui.seat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns its item list, so later changes to the list passed to setItems do not reach the adapter.
 */
public class PkMvpSeatAdapter extends RecyclerView.Adapter<PkMvpSeatAdapter.SeatItemHolder> {
    private ArrayList<PkMvpSeatRankItem> items = new ArrayList<>();
    private boolean isAnimationPlayed = false;


    /**
     * Receives the adapter position captured when the row was last bound.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The ordinals are used as RecyclerView view types, so reordering the constants changes which
     * layout each type inflates.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL
    }

    /**
     * Pairs with getItemViewType: rank 1 gets the big seat layout and every other rank gets the
     * small one.
     */
    @Override
    public SeatItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pk_mvp_seat_big, parent, false);
            SeatItemHolder holder = new SeatItemHolder(view);

            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SMALL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pk_nor_seat_small, parent, false);
            SeatItemHolder holder = new SeatItemHolder(view);

            return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final SeatItemHolder holder, final int position) {

        final PkMvpSeatRankItem item = items.get(position);

        // A null item skips all styling, so a recycled holder keeps its previous look, but the
        // click listener below is still installed.
        if (item != null) {
            // A head image that arrives after the holder is bound to another seat is dropped.
            holder.ciHead.setTag(R.id.iv_pk_head_item, item);

            // findViewById returns null when the inflated layout lacks icon_mvp, so the MVP flip
            // only runs for layouts that contain that view.
            if (holder.iconMvp != null) {
                // The MVP flip rotates the rank number from 0 to 90 degrees over 500 ms. The icon
                // then rotates in from -90 to 0, showing itself only at its 500 ms start delay.
                // The number is turned away before the icon appears.
                if (item.isMvp()) {
                    playMinAnimationWithRotation(holder.tvRankNumber);
                    playMaxAnimationWithRotation(holder.iconMvp, 500);
                } else {
                    // Recycled holders may still hold the flipped state from an earlier MVP bind,
                    // so both rotations and the icon's visibility are reset explicitly.
                    holder.tvRankNumber.setRotationY(0);
                    holder.iconMvp.setRotationY(-90);
                    holder.iconMvp.setVisibility(View.GONE);
                }
            }

            // Styles a seat of the other team. Backgrounds set here may be replaced by the failure
            // styling further down.
            if (!item.isOurTeam()) {
                try {
                    // The font is loaded from assets on every bind. A failure is only logged, and
                    // the view keeps whatever typeface it had.
                    holder.tvRankNumber.setTypeface(Typeface.createFromAsset(BasicConfig.getInstance().getAppContext().getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tvRankNumber.setTextColor(Color.parseColor("#ffffff"));
                holder.tvRankNumber.setText(item.rankNum() + "");
                holder.tvRankNumber.setBackgroundResource(R.drawable.bkg_pk_mvp_number_them);

                if (!StringUtils.isEmpty(item.getHeadImageUrl())) {
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), item.getHeadImageUrl(), new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            // Identity check against the tag set above. If the holder was rebound
                            // before the bitmap arrived, the tag holds a different item and the
                            // stale image is ignored.
                            if (holder.ciHead.getTag(R.id.iv_pk_head_item) == item) {
                                holder.ciHead.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                        }
                    });
                    // The background is set as soon as the load starts, so it shows even while the
                    // image is loading or if the load fails silently.
                    holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_out_them);
                } else {
                    holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_out_them_nobody);
                    holder.ciHead.setImageDrawable(DrawableUtil.getDrawable(R.drawable.pk_mvp_seat_nobody));
                }

                if (item.isFirstRank()) {
                    playFirstInRankAnimation(holder.vScanLight, holder.itemView, holder.ciHead.getWidth());
                }
            } else {
                // Styles a seat of the current user's team. The current user's own seat gets its
                // own number background and dark text, and other filled seats get white text.
                try {
                    holder.tvRankNumber.setTypeface(Typeface.createFromAsset(BasicConfig.getInstance().getAppContext().getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tvRankNumber.setText(item.rankNum() + "");
                holder.tvRankNumber.setBackgroundResource(R.drawable.bkg_pk_mvp_number_us);

                if (!StringUtils.isEmpty(item.getHeadImageUrl())) {

                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), item.getHeadImageUrl(), new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            if (holder.ciHead.getTag(R.id.iv_pk_head_item) == item) {
                                holder.ciHead.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                        }
                    });
                    if (item.isMyself()) {
                        holder.tvRankNumber.setBackgroundResource(R.drawable.bkg_pk_mvp_number_me);
                        holder.tvRankNumber.setTextColor(Color.parseColor("#000000"));
                        holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_out_me);

                    } else {
                        holder.tvRankNumber.setTextColor(Color.parseColor("#ffffff"));
                        holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_out_us);
                    }
                } else {
                    // An empty seat uses the placeholder head image. The explicit white text
                    // covers a holder last bound to the current user's seat with dark text.
                    holder.tvRankNumber.setTextColor(Color.parseColor("#ffffff"));
                    holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_out_us_nobody);
                    holder.ciHead.setImageDrawable(DrawableUtil.getDrawable(R.drawable.pk_mvp_seat_nobody));
                }


                if (item.isFirstRank()) {
                    playFirstInRankAnimation(holder.vScanLight, holder.itemView, holder.ciHead.getWidth());
                }
            }

            // Runs after the team styling so that its backgrounds and text color win for a failed
            // seat. An MVP seat is excluded and keeps its team look. The cover circle is hidden in
            // the else branch because holders are reused.
            if (item.isFailed() && !item.isMvp()) {
                holder.rlHeadBkg.setBackgroundResource(R.drawable.bkg_head_pk_mvp_ace);
                holder.tvRankNumber.setBackgroundResource(R.drawable.bkg_pk_mvp_number_ace);
                holder.tvRankNumber.setTextColor(Color.parseColor("#ffffff"));
                holder.headCover.setVisibility(View.VISIBLE);
            } else {
                holder.headCover.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time, so it can be stale if items move without a
        // rebind. setItems always rebinds everything.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Items with rankNum() equal to 1 use the big layout, so the list may contain more than one
     * big seat if several items report rank 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).rankNum() == 1) {
            return ITEM_TYPE.ITEM_TYPE_BIG.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_SMALL.ordinal();
        }
    }

    /**
     * Copies the entries and calls notifyDataSetChanged. Every visible seat is rebound, and the
     * MVP and first-rank animations start again.
     */
    public void setItems(List<PkMvpSeatRankItem> seatItems) {
        this.items.clear();
        this.items.addAll(seatItems);

        this.notifyDataSetChanged();
    }

    /**
     * Looks up its child views once. Any of them can be null when the inflated layout does not
     * contain that id.
     */
    public class SeatItemHolder extends RecyclerView.ViewHolder {
        public TextView tvRankNumber;
        public RelativeLayout rlHeadBkg;
        public CircleCoverView headCover;
        public CircleCompatImageView ciHead;
        public View iconMvp;
        public View vScanLight;

        public SeatItemHolder(View itemView) {
            super(itemView);
            ciHead = itemView.findViewById(R.id.iv_pk_head_item);
            tvRankNumber = itemView.findViewById(R.id.tv_pk_rank_item);
            rlHeadBkg = itemView.findViewById(R.id.rl_head_bkg);
            iconMvp = itemView.findViewById(R.id.icon_mvp);
            headCover = itemView.findViewById(R.id.head_corver);
            vScanLight = itemView.findViewById(R.id.v_scan_light);
        }
    }

    /**
     * Scales the view from 20% to full size on both axes together over the given duration.
     */
    private void playMaxAnimation(View view, long millisecon) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();

        // 动画效果同时播放
        animatorSet.play(animX).with(animY);

        animatorSet.setDuration(millisecon);
        animatorSet.start();
    }

    /**
     * The duration comes from the argument, but the 500 ms start delay is fixed. The view is made
     * visible only when the delayed rotation actually starts.
     */
    private void playMaxAnimationWithRotation(final View view, long millisecon) {
        ObjectAnimator animatorMvpRY = ObjectAnimator.ofFloat(view, "rotationY", -90.0F, 0);

        animatorMvpRY.setDuration(millisecon);

        animatorMvpRY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorMvpRY.setStartDelay(500);
        animatorMvpRY.start();
    }

    /**
     * Rotates the view edge-on over 500 ms and leaves it at 90 degrees. A later non-MVP bind
     * resets it to 0.
     */
    private void playMinAnimationWithRotation(final View view) {
        ObjectAnimator animatorSeatRY = ObjectAnimator.ofFloat(view, "rotationY", 0, 90f);

        animatorSeatRY.setDuration(500);

        animatorSeatRY.start();
    }

    /**
     * Grows the whole item from 20% to full size over 500 ms. At 700 ms it sweeps the scan light
     * from 31 dp left of its position to 31 dp right over 500 ms. The light is shown only during
     * the sweep and hidden when it ends.
     */
    private void playFirstInRankAnimation(final View scanLight, final View viewNumber, int width) {
        // viewNumber缩放动画
        playMaxAnimation(viewNumber, 500);
        // 扫光动画
        ObjectAnimator transX = ObjectAnimator.ofFloat(scanLight, "translationX", -ScreenUtil.getInstance().dip2px(31), ScreenUtil.getInstance().dip2px(31));
        transX.setDuration(500);
        transX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                scanLight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scanLight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        transX.setStartDelay(700);
        transX.start();
    }

    /**
     * Stays null until set. Clicks are ignored while it is null.
     */
    OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
