// Generated-code equivalent written by hand (no data-binding compiler in this build)
package android.databinding.generated.callback;

/**
 * Hands a click to the binding that owns the listener, together with the id of the view's
 * expression, so one binding can serve several click expressions.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * The receiver of every click; it is handed the stored id and the view, not this object.
     */
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg) {
        // mSourceId is passed unchanged, so the receiver can branch on it to find which view's
        // expression to run.
        mListener._internalCallbackOnClick(mSourceId, callbackArg);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg);
    }
}
