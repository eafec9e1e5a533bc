// Stand-in for the host app's SceneState (the host is not part of this project).
package com.yy.mobile.liveapi.necklace.scene

import io.reactivex.subjects.BehaviorSubject

/** Room scene flags that other room widgets observe. */
object SceneState {
    /** Whether a PK is in progress. */
    val observableIsPk: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
