/*
 * Facade that a host activity uses to drive the PK component. It builds a PkComponentPresenter
 * with itself as the view. On the first addPkComponent with a live activity, it lazily creates a
 * PkComponentViewProxy. Each view callback is forwarded to that proxy and does nothing while no
 * proxy exists. clear releases the presenter and drops the proxy.
 */
package com.yy.mobile.channelpk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.yy.mobile.channelpk.presenter.PkComponentPresenter;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.SafeDispatchHandler;

import java.lang.ref.WeakReference;

public class PkComponentManager implements IPkComponentView {

    private SafeDispatchHandler mHandler;
    public WeakReference<FragmentActivity> mContext;

    private PkComponentPresenter presenter;
    private PkComponentViewProxy proxy;

    public PkComponentManager(FragmentActivity context, SafeDispatchHandler handler) {
        mHandler = handler;
        mContext = new WeakReference<>(context);
        presenter = new PkComponentPresenter(this);
    }

    /**
     * A proxy is created only while the activity is alive and none exists yet. Later calls reuse
     * it to add the component to the given group.
     */
    public void addPkComponent(ViewGroup viewGroup){
        FragmentActivity activity = mContext.get();
        if(activity != null && proxy == null){
            proxy = new PkComponentViewProxy(activity, mHandler, presenter);
        }
        if(null != proxy){
            proxy.addPkComponent(viewGroup);
        }
    }

    public void updateUI(){
        if(proxy != null){
            proxy.updateUI();
        }
    }

    @Override
    public boolean isHaveLoadCompnoent(){
        if(proxy != null){
            return proxy.isHaveLoadCompnoent();
        }
        // Returns false until addPkComponent has created a proxy.
        return false;
    }

    @Override
    public void removePkBar(){
        if(proxy != null){
            proxy.removePkBar();
        }
    }

    @Override
    public SafeDispatchHandler getHandler() {
        return mHandler;
    }

    @Override
    public void showDialogOnStop(int leftCount, long fbdtime){
        if(proxy != null){
            proxy.showDialogOnStop(leftCount, fbdtime);
        }
    }

    @Override
    public void showTips(String msg) {
        if (mContext != null && mContext.get() != null) {
            Toast.makeText(mContext.get(), msg, 0).show();
        }
    }

    @Override
    public void onPkStart() {
        if(proxy != null){
            proxy.onPkStart();
        }
    }


    @Override
    public void onPkGoing() {
        if(proxy != null){
            proxy.onPkGoing();
        }
    }

    @Override
    public void onPkEnd() {
        if(proxy != null){
            proxy.onPkEnd();
        }
    }


    @Override
    public void addModel(int model){
        if(proxy != null){
            proxy.addModel(model);
        }
    }

    @Override
    public void removeModel(int model){
        if(proxy != null){
            proxy.removeModel(model);
        }
    }


    /**
     * The presenter is always cleared. Nulling the proxy makes the next addPkComponent build a
     * fresh one.
     */
    public void clear() {
        presenter.clear();
        if(proxy != null){
            proxy.clear();
            proxy = null;
        }
    }
}
