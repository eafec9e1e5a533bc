/*
 * Shows a web page in a dialog fragment whose look and buttons come from the values the setters
 * stored earlier. onCreateDialog applies the outside-touch rule. onCreateView colours the title
 * bar, shows refresh and help only when their listeners are set, and loads the URL into a
 * JavaScript-enabled WebView. onStart sizes, places and dims the window each time the fragment
 * starts. Clicks go through onClick to the listeners, and onDestroyView tears the WebView down
 * before the fragment view goes.
 */
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;

/**
 * A web page in a dialog: a title bar (back, title, optional refresh and help) over a WebView.
 * The setters only store their values, so they may be chained before show(); the view and the
 * window read them when they are made.
 */
public class WebPopComponent extends PopupComponent implements View.OnClickListener {

    private static final String TAG = PKConstants.LOGPREFIX.DIALOG + "WebPopComponent";

    private String mUrl;
    private String mTitle;
    /**
     * When true, onStart dims the screen behind the dialog at 0.5; when false it clears the dim
     * flag.
     */
    private boolean mBackground;
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists has no effect on that
     * dialog.
     */
    private boolean mCanceledOnTouchOutside;
    private boolean mBlackTitleBg;
    /**
     * Applied to the window in onStart; by default the dialog sits at the bottom of the screen.
     */
    private int mGravity = Gravity.BOTTOM;
    private int mHeight;
    private OnBackClickListener mBackListener;
    private OnRefreshClickListener mRefreshListener;
    private OnHelpClickListener mHelpListener;

    /**
     * Set in onCreateView and set to null in onDestroyView, so onClick checks it before reloading.
     */
    private WebView mWebView;

    public WebPopComponent() {
    }

    public WebPopComponent setUrl(@Nullable String url) {
        mUrl = url;
        return this;
    }

    public WebPopComponent setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public WebPopComponent setTitle(String title) {
        mTitle = title;
        return this;
    }

    public WebPopComponent setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public WebPopComponent setBlackTitleBg(boolean black) {
        mBlackTitleBg = black;
        return this;
    }

    public WebPopComponent setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Height in px; 0 or less keeps the default (420dp, or 240dp in landscape). */
    public WebPopComponent setHeight(int height) {
        mHeight = height;
        return this;
    }

    public WebPopComponent setOnBackClickListener(OnBackClickListener listener) {
        mBackListener = listener;
        return this;
    }

    /** The refresh button is shown only with a listener; it reloads the page, then calls it. */
    public WebPopComponent setOnRefreshClickListener(OnRefreshClickListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** The help button is shown only with a listener. */
    public WebPopComponent setOnHelpClickListener(OnHelpClickListener listener) {
        mHelpListener = listener;
        return this;
    }

    /** A component still added (e.g. hidden while the activity is stopped) is not added twice. */
    @Override
    public void show(FragmentManager manager, String tag) {
        // isAdded() is still true while the fragment is attached, so a second show() with any tag
        // is logged and dropped instead of adding a second dialog.
        if (isAdded()) {
            MLog.info(TAG, "already added, tag:" + tag);
            return;
        }
        super.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog gets its content, which the
        // fragment sets only after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pk_web_pop, container, false);
        View titleBar = view.findViewById(R.id.web_pop_title_bar);
        TextView back = view.findViewById(R.id.web_pop_back);
        TextView title = view.findViewById(R.id.web_pop_title);
        TextView refresh = view.findViewById(R.id.web_pop_refresh);
        TextView help = view.findViewById(R.id.web_pop_help);

        // Both colours are picked by the same flag: with mBlackTitleBg true the bar gets
        // pkpop_title_black and the text pkpop_text_light, otherwise pkpop_bg and pkpop_text.
        int bg = ContextCompat.getColor(inflater.getContext(), mBlackTitleBg ? R.color.pkpop_title_black : R.color.pkpop_bg);
        int text = ContextCompat.getColor(inflater.getContext(), mBlackTitleBg ? R.color.pkpop_text_light : R.color.pkpop_text);
        titleBar.setBackgroundColor(bg);
        title.setText(mTitle);
        // Every text view in the bar, including the hidden ones, gets the same text colour so the
        // bar reads evenly on either background.
        for (TextView tv : new TextView[]{back, title, refresh, help}) {
            tv.setTextColor(text);
        }
        back.setOnClickListener(this);
        // Visibility is decided once, when the view is made, so a refresh or help listener set
        // after onCreateView does not make its button appear.
        refresh.setVisibility(mRefreshListener != null ? View.VISIBLE : View.GONE);
        refresh.setOnClickListener(this);
        help.setVisibility(mHelpListener != null ? View.VISIBLE : View.GONE);
        help.setOnClickListener(this);

        mWebView = view.findViewById(R.id.web_pop_web_view);
        // JavaScript and DOM storage are both turned on for whatever page is loaded here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this dialog, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        MLog.info(TAG, "load url:" + mUrl + " title:" + mTitle);
        // A null or empty URL leaves the WebView blank; only the log line shows what was asked
        // for.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped entirely.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(mGravity);
        int height = mHeight;
        // Example: with mHeight 0 in landscape the height becomes DIALOG_LANDSCAPE_HEIGHT; with
        // mHeight 600 the window is 600 px tall in any orientation.
        if (height <= 0) {
            boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            height = land ? PKConstants.DIALOG.DIALOG_LANDSCAPE_HEIGHT : PKConstants.DIALOG.DIALOG_VERTICAL_HEIGHT;
        }
        // Width is the full screen; only the height varies.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (mBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            // The flag is cleared explicitly because a dialog window normally dims what is behind
            // it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back listener runs before the dismiss, so it can still act while the dialog is
        // attached.
        if (id == R.id.web_pop_back) {
            MLog.info(TAG, "click back");
            if (mBackListener != null) {
                mBackListener.onBackClick();
            }
            // Dismissing with state loss allowed keeps the back button working even after the
            // activity has saved its state.
            dismissAllowingStateLoss();
        } else if (id == R.id.web_pop_refresh) {
            MLog.info(TAG, "click refresh");
            if (mWebView != null) {
                // The page reloads first and then the listener is told, whether or not a WebView
                // exists.
                mWebView.reload();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefreshClick();
            }
        } else if (id == R.id.web_pop_help) {
            MLog.info(TAG, "click help");
            if (mHelpListener != null) {
                mHelpListener.onHelpClick();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Loading is stopped and the WebView is taken out of its parent before destroy(), so
            // the destroyed view is no longer attached to the hierarchy; the field is then cleared
            // for later null checks.
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        // The parent's teardown runs last, after the WebView is gone.
        super.onDestroyView();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }
}
