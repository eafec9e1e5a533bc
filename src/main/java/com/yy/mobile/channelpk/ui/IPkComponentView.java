/*
 * Callback contract that a PK component host implements, letting a presenter drive the PK bar,
 * tips, stop dialogs and PK phases.
 */
package com.yy.mobile.channelpk.ui;

import com.yy.mobile.util.SafeDispatchHandler;

public interface IPkComponentView {

    boolean isHaveLoadCompnoent();

    void removePkBar();

    SafeDispatchHandler getHandler();

    void showDialogOnStop(int leftCount, long fbdtime);

    void showTips(String msg);

    void onPkStart();

    void onPkGoing();

    void onPkEnd();

    void addModel(int model);

    void removeModel(int model);
}
