// Stand-in for ziyeyouhu's safe keyboard KeyboardUtil: there is no custom keyboard; the system keyboard stays in use.
package com.ziyeyouhu.library;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class KeyboardUtil {

    /** Whether the custom keyboard is showing: never, in the stand-in. */
    public boolean isShow = false;

    private final Context context;
    private final LinearLayout rootView;

    public KeyboardUtil(Context context, LinearLayout rootView, ScrollView scrollView) {
        this.context = context;
        this.rootView = rootView;
    }

    // The listeners report the custom keyboard's state and input; it never shows, so they are never called.
    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
    }

    public void setInputOverListener(InputFinishListener listener) {
    }

    /** Marks an EditText that uses the system keyboard; every field does here. */
    public void setOtherEdittext(EditText editText) {
    }

    /** Hides the custom keyboard layout; there is none. */
    public void hideKeyboardLayout() {
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    public void hideAllKeyBoard() {
        hideSystemKeyBoard();
    }

    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);
    }

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }
}
