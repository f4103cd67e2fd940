/*
 * Enumerates four constants, RESET, PULL, LOADING and COMPLETE, with no fields or behaviour.
 */
package com.zallerix.freeride.common.enu;

public enum State {
    RESET, PULL, LOADING, COMPLETE;
}
