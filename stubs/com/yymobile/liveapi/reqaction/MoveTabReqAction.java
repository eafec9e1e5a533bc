// Stand-in for the host app's MoveTabReqAction (asks the room to move its tab strip by offset px).
package com.yymobile.liveapi.reqaction;

public class MoveTabReqAction {
    public MoveTabReqAction(int offset) {
    }
}
