/*
 * Posts a single chat notice on the default RxBus telling viewers how many votes this match needs
 * for a win to earn a star. The notice is scheduled on the main thread with a 1000 delay when the
 * PK starts or is under way. The isShowStarTip flag allows scheduling only once, until onDestroy
 * resets it and cancels any pending post.
 */
package com.yy.mobile.channelpk.ui.module;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.ui.module.base.UserInvisibleModule;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.ChannelMessage;

public class PKRankTicketModule extends UserInvisibleModule {

    /**
     * Set on the first schedule and cleared only in onDestroy, so later onPkStart or onPkGoing
     * calls post nothing more.
     */
    private boolean isShowStarTip = false;

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    protected void onPkStart() {
        updateView();
    }

    @Override
    protected void onPkGoing() {
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowStarTip = false;
        YYTaskExecutor.removeRunnableFromMainThread(showTicketMessageRunnable);
    }

    private void updateView() {
        if (!isShowStarTip) {
            isShowStarTip = true;
            YYTaskExecutor.postToMainThread(showTicketMessageRunnable, 1000);
        }
    }

    public void sendTicketMessage() {
        // A zero threshold sends nothing, and because the flag is already set, there is no retry
        // until the module is destroyed.
        if (CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().minTicketForStar == 0) {
            return;
        }
        String ticket = String.valueOf(CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().minTicketForStar);
        PkChannelMessage message = new PkChannelMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        String msg = "本场达到" + ticket + "票，欢乐斗获胜才能获得星星~";
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // The whole text gets one color first; the next span overrides the ticket digits with a
        // second color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4bc2ff")), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The digits start at index 4 because the prefix before them is four characters. For
        // example, ticket "500" is colored from index 4 to 7.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc426")), 4, 4 + ticket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.spannable = builder;
        RxBus.getDefault().post(message);
    }


    /**
     * Kept in a field so onDestroy can remove the same instance it posted.
     */
    private Runnable showTicketMessageRunnable = new Runnable() {
        @Override
        public void run() {
            sendTicketMessage();
        }
    };
}
