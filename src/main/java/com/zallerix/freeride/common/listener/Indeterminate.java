/*
 * Single-method contract for setting an animation speed as a float.
 */
package com.zallerix.freeride.common.listener;

public interface Indeterminate {
    void setAnimationSpeed(float speed);
}
