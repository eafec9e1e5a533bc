/*
 * Full-screen, transparent popup that shows a title and content passed in its arguments, with a
 * close icon and an optional look button. onCreate reads the three argument keys and onCreateView
 * fills the views. The look button is shown only when the URL argument is non-empty, and
 * onCreateDialog configures the window. The URL only gates the button: a look click is forwarded
 * to the listener set through setOnLookClickListener, and the close icon hides the popup.
 */
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yyproto.utils.FP;

public class PKNoticeDialog extends PopupComponent implements View.OnClickListener {

  private static final String TAG = "PKNoticePopComponent";

  /**
   * Argument keys read in onCreate; callers put them in the arguments bundle before the popup is
   * created.
   */
  public static final String ARGS_KEY_TITLE = "args_title";
  public static final String ARGS_KEY_CONTENT = "args_key_content";
  public static final String ARGS_KEY_URL = "args_key_url";

  private ImageView ivClose;
  private TextView tvTitle;
  private TextView tvContent;
  private Button btnLook;
  private OnLookClickListener listener;

  private String mUrl;
  private String mTitle;
  private String mContent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set here because the style takes effect when the dialog is built later in onCreateDialog.
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    // Without arguments the three strings stay null, and title and content are then set to null.
    if (getArguments() != null) {
      mTitle = getArguments().getString(ARGS_KEY_TITLE);
      mContent = getArguments().getString(ARGS_KEY_CONTENT);
      mUrl = getArguments().getString(ARGS_KEY_URL);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = null;
    // If inflation throws, the error is logged and null is returned, so the popup has no content
    // view.
    try {
      view = inflater.inflate(R.layout.view_pk_notice_dialog, null);
    } catch (Throwable throwable) {
      MLog.error(TAG, throwable.getMessage());
      return null;
    }
    tvTitle = view.findViewById(R.id.tv_title);
    tvContent = view.findViewById(R.id.tv_content);
    ivClose = view.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(this);
    // btnLook is looked up only here, so it stays null when there is no URL. onClick matches
    // clicks by view id, not by this field.
    if (!FP.empty(mUrl)) {
      btnLook = view.findViewById(R.id.btn_look);
      btnLook.setVisibility(View.VISIBLE);
      btnLook.setOnClickListener(this);
    }
    tvTitle.setText(mTitle);
    tvContent.setText(mContent);
    return view;
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Transparent window background, so only the layout's own drawing is visible.
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
    // The app's current activity, as reported by YYActivityManager, decides whether the window
    // goes full screen in landscape.
    if (ActivityUtilKt.isLandScape(activity)) {
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    dialog.getWindow().setGravity(Gravity.CENTER);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // The window spans the whole screen in both directions.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      // hide() comes from PopupComponent. The look branch does not hide the popup; any closing is
      // left to the listener.
      hide();
    } else if (v.getId() == R.id.btn_look) {
      if (listener != null) {
        listener.onLookClick();
      }
    }
  }

  public interface OnLookClickListener {
    void onLookClick();
  }

  /**
   * Without a listener, look clicks do nothing.
   */
  public void setOnLookClickListener(OnLookClickListener listener) {
    this.listener = listener;
  }
}
