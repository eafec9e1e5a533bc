// Stand-in for the host app's YYStore (the host is not part of this project).
package com.yy.mobile.baseapi.model.store;

import java.util.ArrayList;
import java.util.List;

/** The live room's store; here it keeps the actions dispatched to it. */
public enum YYStore {
    INSTANCE;

    private final List<Object> actions = new ArrayList<>();

    public synchronized void dispatch(Object action) {
        actions.add(action);
    }

    /** The actions dispatched so far, oldest first (a copy). */
    public synchronized List<Object> getActions() {
        return new ArrayList<>(actions);
    }
}
