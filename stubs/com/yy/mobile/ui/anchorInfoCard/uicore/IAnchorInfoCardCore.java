// Stand-in for the host app's IAnchorInfoCardCore (the anchor's profile card).
package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.support.v4.app.FragmentManager;

public interface IAnchorInfoCardCore {
    void showAnchorInfoCard(FragmentManager fm, long uid, boolean fromPlugin);
}
