/*
 * Shows the title row above the PK bar and turns its two buttons into requests. Its view becomes
 * visible at PK start, while the PK runs and at PK end. The help button posts a bus event for the
 * web component, and the close button, visible only to the logged-in mobile-live user, asks the
 * core to stop the PK; the answer is handled elsewhere.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

/**
 * Title row over the PK bar: the title, a help button (the help page, from the PK bar) and, for the
 * anchor only, a close button that asks the server whether the PK may be stopped early
 * (reqCrossPKstopPk(0); the answer opens PkComponentViewProxy.showDialogOnStop).
 */
public class PKTitleModule extends LayoutModule implements View.OnClickListener {
    private static final String TAG = PKConstants.LOGPREFIX.PK + "PKTitleModule";

    public PKTitleModule() {
    }

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_title;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_title;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        view.findViewById(R.id.pk_title_help).setOnClickListener(this);
        View close = view.findViewById(R.id.pk_title_close);
        // The anchor check is read once, when the view is made; a later role change does not show
        // or hide the button.
        boolean isAnchor = CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        close.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a hidden view gets no clicks.
        close.setOnClickListener(this);
    }

    @Override
    protected void onPkStart() {
        showTitle();
    }

    @Override
    protected void onPkGoing() {
        showTitle();
    }

    @Override
    protected void onPkEnd() {
        showTitle();
    }

    private void showTitle() {
        // mRootView may still be null if a PK callback comes before the view exists; then nothing
        // is shown.
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pk_title_help) {
            MLog.info(TAG, "click help");
            // A bus event rather than a direct call, so whoever listens for web components opens
            // the page, with an empty extra string.
            RxBus.getDefault().post(new ChannelPK_OnWebComponentShow_EventArgs(2, "", PKConstants.COMPONENT_FROM.FROM_PKBAR));
        } else if (id == R.id.pk_title_close) {
            MLog.info(TAG, "click close: reqCrossPKstopPk(0)");
            ICoreManagerBase.getCore(IChannelPKCore.class).reqCrossPKstopPk(0);
        }
    }
}
