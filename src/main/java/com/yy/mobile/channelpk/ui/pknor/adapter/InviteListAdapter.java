/*
 * Binds a list of invitable friends into numbered rows with an avatar, a name, a rank badge and an
 * invite button. The adapter keeps no copy of the data: the item count and each bound row are read
 * from presenter.getInviteList() at call time. Each row's button carries its adapter position as a
 * tag. A click passes that position to presenter.setCurrntInfo before calling the registered
 * listener, so the listener can read the chosen friend from the presenter.
 */
package com.yy.mobile.channelpk.ui.pknor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.coremodule.model.InviteFriendInfo;
import com.yy.mobile.channelpk.presenter.PkDilogPresenter;
import com.yy.mobile.channelpk.ui.pkrank.ui.RankLevelWithBgView;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.FP;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder>
    implements View.OnClickListener {

  //为RecyclerView Item的点击事件定义接口
  public interface OnRecyclerViewItemClickListener {
    /**
     * Receives the clicked invite button itself. By the time this runs, the selected entry is
     * already stored in the presenter.
     */
    void onItemClick(View view);
  }

  //先自定义个ViewHolder
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView mTextView;
    public CircleCompatImageView mPic;
    public TextView btInvite;
    public TextView tvNumber;
    public RankLevelWithBgView rankLevelWithBgView;

    public ViewHolder(View v) {
      super(v);
      mTextView = v.findViewById(R.id.text);
      mPic = v.findViewById(R.id.pic);
      btInvite = v.findViewById(R.id.bt_invite);
      tvNumber = v.findViewById(R.id.tv_number);
      rankLevelWithBgView = v.findViewById(R.id.rank_level_view);
    }
  }

  /**
   * Owns the invite list; every bind and every count reads the list through this presenter.
   */
  private PkDilogPresenter presenter;
  private static final String Tag = "InviteListAdapter";
  private Context mContext;

  //接口
  private OnRecyclerViewItemClickListener mOnItemClickListener = null;

  public InviteListAdapter(PkDilogPresenter presenter, FragmentActivity activity) {
    this.presenter = presenter;
    this.mContext = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.layout_pk_nor_friend_item, parent, false);
    // The adapter itself handles the button click. The position is not captured here but read back
    // from the tag set in onBindViewHolder, so a recycled view reports its current row.
    view.findViewById(R.id.bt_invite).setOnClickListener(this);
    //传入到ViewHolder
    ViewHolder vh = new ViewHolder(view);
    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    InviteFriendInfo info = presenter.getInviteList().get(position);
    // An empty pic or a missing context falls back to the default portrait, which also replaces
    // any avatar left on a recycled holder.
    if (!FP.empty(info.pic) && mContext != null) {
      Glide.with(mContext).load(info.pic).into(holder.mPic);
    } else {
      holder.mPic.setImageDrawable(DrawableUtil.getDrawable(R.drawable.default_portrait));
    }

    TextView tvInvite = holder.btInvite;
    // onClick unboxes this tag as an int to find the clicked row.
    tvInvite.setTag(position);
    // Status 1, 2 and 3 disable the button and give it a faded white label with alpha 0x4d. Any
    // other value, including 0, enables it with black text.
    if (info.status == 1) {
      tvInvite.setEnabled(false);
      tvInvite.setText("互动中");
      tvInvite.setTextColor(0x4dffffff);
    } else if (info.status == 2) {
      tvInvite.setEnabled(false);
      tvInvite.setText("未开播");
      tvInvite.setTextColor(0x4dffffff);
    } else if (info.status == 3) {
      tvInvite.setEnabled(false);
      tvInvite.setText("已屏蔽");
      tvInvite.setTextColor(0x4dffffff);
    } else {
      tvInvite.setEnabled(true);
      tvInvite.setText("邀请");
      tvInvite.setTextColor(0xff000000);
    }

    holder.mTextView.setText(info.name);
    // Rows are numbered from one, so position 0 shows "1".
    holder.tvNumber.setText((position + 1) + "");

    int division = info.division;
    int phase = info.phase;
    int starNum = info.starNum;

    // Reset to VISIBLE on every bind because a recycled holder may have been hidden by the GONE
    // branch below.
    holder.rankLevelWithBgView.setVisibility(View.VISIBLE);
    // specialStyle 1 always shows the revenge level. Otherwise the rank level shows only when
    // M_One.isRankForDialog() or M_Two.isRankForDialog() returns true.
    if(info.specialStyle == 1) {
      holder.rankLevelWithBgView.setRevengeLevelData(division, phase, starNum);
    }else {
      if(M_One.isRankForDialog() || M_Two.isRankForDialog()){
        holder.rankLevelWithBgView.setRankLevelData(division, phase, starNum);
      }else {
        holder.rankLevelWithBgView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return presenter.getInviteList().size();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_invite:
        // With no listener registered, the click is ignored and the presenter's current entry is
        // left unchanged.
        if (mOnItemClickListener != null) {
          int position = (int) v.getTag();
          presenter.setCurrntInfo(position);
          mOnItemClickListener.onItemClick(v);
        }
        break;
    }
  }

  public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }
}
