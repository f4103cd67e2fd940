/*
 * Reports whether text is present and hands over the changed Editable.
 */
package com.zallerix.freeride.common.listener;

import android.text.Editable;

public interface IEditTextChangeListener {
    void textChange(boolean hasText);
    void afterChange(Editable text);
}
