/*
 * Holds an expanded, collapsed or idle state, starting at idle.
 */
package com.velriro.telegram.ui;

public abstract class AppBarStateChangeListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;


}
