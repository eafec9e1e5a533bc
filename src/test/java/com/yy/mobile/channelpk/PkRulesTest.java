/*
 * Checks rules on the plug-in's own classes without a full PK: PkModuleManager is built on an
 * inflated bar layout, PkComponentManager is attached, removed and attached to a new parent, and
 * RankLevelUtils lookups are called directly. Both view tests read from the PK core's shared
 * ChannelPkNotifyInfo, so fields are set on it before a view is asked to refresh.
 */
package com.yy.mobile.channelpk;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.PkComponentManager;
import com.yy.mobile.channelpk.ui.PkModuleManager;
import com.yy.mobile.channelpk.ui.view.RankNumView;
import com.yy.mobile.example.Host;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.ICoreManagerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static com.yy.mobile.channelpk.ui.pkrank.utils.RankLevelUtils.*;
import static org.junit.Assert.*;

/** Rules tested through the first-commit classes themselves: the revenge mode's add/remove, the rank levels. */
@RunWith(RobolectricTestRunner.class)
public class PkRulesTest {

    /** addModel(4) swaps in the revenge modules (bar, fire...); removeModel(4) swaps the plain ones back. */
    @Test
    public void revengeModeIsAddedAndRemoved() {
        Host host = Host.create();
        // The bar layout is attached to a throwaway FrameLayout so its views can be found from
        // root.
        View root = LayoutInflater.from(host.activity()).inflate(R.layout.layout_pk_nor_pkcomponent,
                new FrameLayout(host.activity()), true);
        PkModuleManager modules = new PkModuleManager(); // a plain PK: no mode
        modules.attach(host.activity());
        modules.create(root);
        View fire = root.findViewById(R.id.module_pk_fire_icon);
        assertEquals(View.GONE, fire.getVisibility());
        // The modules read this shared info, so fields set here show on the next refresh.
        ChannelPkNotifyInfo info = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        info.avgMod = 1;
        info.lnum = 7;

        // Mode 4 with avgMod 1 shows the fire icon and puts the revenge label on our score.
        modules.addModel(4);
        assertEquals(View.VISIBLE, fire.getVisibility());
        modules.onPkGoing();
        assertEquals("我方复仇7", ((TextView) root.findViewById(R.id.tv_pk_bar_left_score)).getText().toString());

        // Removing mode 4 hides the fire icon and brings back the plain label for the same lnum 7.
        modules.removeModel(4);
        assertEquals(View.GONE, fire.getVisibility());
        modules.onPkGoing();
        assertEquals("我方7", ((TextView) root.findViewById(R.id.tv_pk_bar_left_score)).getText().toString());
        modules.onDestroy();
    }

    /** The bar removed and attached again shows the PK on the new bar; the score is drawn as the same images in any locale. */
    @Test
    public void barAttachedAgainAndScoreImages() {
        Host host = Host.create();
        ChannelpkController.init(host.activity());
        // After removePkBar and a new addPkComponent, the refresh must write into the new parent's
        // views.
        PkComponentManager bar = new PkComponentManager(host.activity(), new SafeDispatchHandler(Looper.getMainLooper()));
        bar.addPkComponent(new FrameLayout(host.activity()));
        bar.removePkBar();
        FrameLayout parent = new FrameLayout(host.activity());
        bar.addPkComponent(parent);
        ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().lnum = 7;
        bar.onPkGoing();
        assertEquals("我方7", ((TextView) parent.findViewById(R.id.tv_pk_bar_left_score)).getText().toString());
        bar.clear();

        // The default locale is restored in finally, so the switch cannot leak into other tests.
        Locale locale = Locale.getDefault();
        int[] widths = new int[2];
        try {
            for (int i = 0; i < 2; i++) {
                // US and GERMANY use a point and a comma as decimal separator, so a locale-based
                // format would change the drawn characters and the width.
                Locale.setDefault(i == 0 ? Locale.US : Locale.GERMANY);
                RankNumView num = new RankNumView(host.activity());
                num.setNum(12345678); // 1234.6w
                num.measure(0, 0);
                widths[i] = num.getMeasuredWidth();
            }
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(widths[0], widths[1]);
    }

    /** Division (clamped to 6) and phase to drawables; an unmatched value takes the default. */
    @Test
    public void rankLevelMapping() {
        // Division 9 is clamped to level 6, and a negative one gives level 0.
        assertEquals(R.drawable.rank_level_6, getRankLevelResId(9));
        assertEquals(R.drawable.rank_level_0, getRankLevelResId(-2));
        assertEquals(R.drawable.rank_level_0, getRevengeLevelResId(0));
        // Phase 5 has no match and takes the phase-1 number image.
        assertEquals(R.drawable.rank_level_num_1, getRankLevelNumberResId(5));
        assertEquals("暂无段位", getRankLevelText(0));
    }
}
