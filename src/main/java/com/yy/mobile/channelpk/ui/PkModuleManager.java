/*
 * Builds the set of PK UI modules for the channel's active modes and passes lifecycle and PK-state
 * callbacks on to each of them. The constructor asks ModuleFactory which class names each active
 * mode adds and which it excludes. It creates the remaining classes by reflection and keys them by
 * class name. attach(activity) must run before create(container), which places each module in the
 * container view whose id the module names. addModel and removeModel later rebuild the set for the
 * revenge mode and run both steps again, and currentModel records which mode codes are loaded.
 */
package com.yy.mobile.channelpk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.channelpk.ModuleFactory;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkModuleManager {
    private static final String TAG = "[channelpk_main] PkModuleManager ";
    /**
     * Keyed by module class name, so a class named by several modes yields one instance. Because
     * this is a HashMap, modules receive callbacks in no fixed order.
     */
    private Map<String, PKModule> moduleMap;
    private FragmentActivity activity;
    private View container;
    /**
     * Codes used: "1" normal, "2" new, "3" MVP, "4" revenge, "5" and "6" for the two rank-bar
     * versions; addModel and removeModel match them as model + "".
     */
    private List<String> currentModel;//记录当前已加载的模式

    public PkModuleManager() {
        List<String> moduleList = new ArrayList<>();
        List<String> removeModuleList = new ArrayList<>();
        moduleMap = new HashMap<>();
        currentModel = new ArrayList<>();
        // Exactly one of normal or new is always loaded. At most one rank-bar version is loaded,
        // with version 1 taking precedence, and MVP and revenge are checked independently.
        if (M_One.isNew()) {
            MLog.info(TAG, "new mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addNewModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeNewModule());
            currentModel.add("2");
        } else {
            MLog.info(TAG, "nor mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addNorModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeNorModule());
            currentModel.add("1");
        }
        if (M_One.isRankForPkBar()) {
            MLog.info(TAG, "rank version1 mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addRankVersion1Module());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeRankVersion1Module());
            currentModel.add("5");
        } else if (M_Two.isRankForPkBar()) {
            MLog.info(TAG, "rank version2 mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addRankVersion2Module());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeRankVersion2Module());
            currentModel.add("6");
        }
        if (M_One.isMvp()) {
            MLog.info(TAG, "mvp mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addMvpModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeMvpModule());
            currentModel.add("3");
        }
        if (M_Two.isRevenge()) {
            MLog.info(TAG, "mvp mode");
            moduleList.addAll(ModuleFactory.INSTANCE.addRevengeModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeRevengeModule());
            currentModel.add("4");
        }


        // Exclusion wins over inclusion across modes: if the new mode adds X but the MVP mode's
        // remove list names X, X is never created. Classes that fail to instantiate are left out
        // of the map.
        for (String className : moduleList) {
            if (!removeModuleList.contains(className)) {
                PKModule module = (PKModule) newInstance(className);
                if (module != null) {
                    moduleMap.put(className, module);
                }
            }
        }
    }

    public void attach(FragmentActivity activity) {
        // The activity is kept for the rebuilds in addModel and removeModel, which return early
        // until both it and the container are set.
        this.activity = activity;
        for (String key : moduleMap.keySet()) {
            PKModule module = moduleMap.get(key);
            module.attach(activity);
        }
    }

    public void create(View container) {
        this.container = container;
        for (String key : moduleMap.keySet()) {
            PKModule module = moduleMap.get(key);
            // onViewAttach gives the placeholder id. If the view found is a ViewGroup, the module
            // builds into it through create; otherwise, for example when the id is absent from
            // this container, the module only gets onViewCreated(null).
            View viewPlaceHolder = container.findViewById(module.onViewAttach());
            if (viewPlaceHolder instanceof ViewGroup) {
                MLog.info(TAG, "module.create :" + key);
                moduleMap.get(key).create((ViewGroup) viewPlaceHolder);
            } else {
                MLog.info(TAG, "module.create :" + key + "[no root]");
                moduleMap.get(key).onViewCreated(null);
            }
        }
    }

    public void destroy() {
        // Only empties the map. Modules' onDestroy is not called here, and later callbacks reach
        // no module.
        moduleMap.clear();
    }

    public void onPkStart() {
        for (String key : moduleMap.keySet()) {
            moduleMap.get(key).onPkStart();
        }
    }

    public void onPkGoing() {
        for (String key : moduleMap.keySet()) {
            moduleMap.get(key).onPkGoing();
        }
    }

    public void onPkEnd() {
        for (String key : moduleMap.keySet()) {
            moduleMap.get(key).onPkEnd();
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        for (String key : moduleMap.keySet()) {
            MLog.info(TAG, "module.onOrientationChanged :" + key);
            moduleMap.get(key).onOrientationChanged(isLandscape);
        }
    }

    public void onDestroy() {
        for (String key : moduleMap.keySet()) {
            MLog.info(TAG, "module.onDestroy :" + key);
            moduleMap.get(key).onDestroy();
        }
    }

    private Object newInstance(String className) {
        Object object = null;
        try {
            // Needs an accessible no-argument constructor. Any exception is logged and null is
            // returned, which callers skip; a loaded class that is not a PKModule still fails at
            // the caller's cast.
            object = Class.forName(className).newInstance();
        } catch (Exception e) {
            MLog.error(TAG, "module.newInstance :" + className + " " +
                    " [ERROR] " + e.getMessage());
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 当模式发生变化的时候，动态添加模式
     */
    public void addModel(int model) {
        // Both must already be set by attach and create, because the rebuild runs them again.
        if (activity == null || container == null) {
            return;
        }
        // Codes already loaded are ignored, so repeated calls with 4 do nothing.
        if (currentModel.contains(model + "")) {
            return;
        }
        List<String> moduleList = new ArrayList<>();
        List<String> removeModuleList = new ArrayList<>();
        MLog.info(TAG, "add mode :" + model);
        // Only code 4 (revenge) is handled. Any other code that is not loaded leaves both lists
        // empty but still runs the full onDestroy, attach and create cycle below.
        if (model == 4) {
            moduleList.addAll(ModuleFactory.INSTANCE.addRevengeModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeRevengeModule());
            currentModel.add("4");
        }
        // Every current module gets onDestroy before the set changes. The instances that remain
        // are then attached and created again below, not re-instantiated.
        onDestroy();
        for (String className : moduleList) {
            PKModule old = moduleMap.get(className);
            if (old != null) {
                continue;
            }
            PKModule module = (PKModule) newInstance(className);
            if (module != null) {
                moduleMap.put(className, module);
            }
        }

        // Applied after adding, so the revenge mode's exclusions also drop modules that other
        // modes loaded.
        for (String className : removeModuleList) {
            PKModule old = moduleMap.get(className);
            if (old != null && moduleMap.containsKey(className)) {
                moduleMap.remove(className);
            }
        }
        attach(activity);
        create(container);
    }

    /**
     * Undoes addModel: restores the classes the revenge mode excluded, instantiating any that are
     * absent, and drops the classes it added. It then runs the same onDestroy, attach and create
     * cycle, and returns early if the code is not loaded or attach and create have not run.
     */
    public void removeModel(int model) {
        if (activity == null || container == null) {
            return;
        }
        if (!currentModel.contains(model + "")) {
            return;
        }
        List<String> moduleList = new ArrayList<>();
        List<String> removeModuleList = new ArrayList<>();
        MLog.info(TAG, "remove mode :" + model);
        if (model == 4) {
            moduleList.addAll(ModuleFactory.INSTANCE.addRevengeModule());
            removeModuleList.addAll(ModuleFactory.INSTANCE.removeRevengeModule());
            currentModel.remove("4");
        }

        onDestroy();

        for (String className : removeModuleList) {
            PKModule old = moduleMap.get(className);
            if (old != null) {
                continue;
            }
            PKModule module = (PKModule) newInstance(className);
            if (module != null) {
                moduleMap.put(className, module);
            }
        }

        for (String className : moduleList) {
            PKModule old = moduleMap.get(className);
            if (old != null && moduleMap.containsKey(className)) {
                moduleMap.remove(className);
            }
        }
        attach(activity);
        create(container);
    }
}
