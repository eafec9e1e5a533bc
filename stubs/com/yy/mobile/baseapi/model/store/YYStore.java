// Stand-in for the host app's YYStore (the host is not part of this project).
package com.yy.mobile.baseapi.model.store;

/** The live room's store; here it takes the actions dispatched to it and does nothing with them. */
public enum YYStore {
    INSTANCE;

    public void dispatch(Object action) {
    }
}
