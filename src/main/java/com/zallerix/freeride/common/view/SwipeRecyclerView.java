/*
 * Swipe-to-delete list. onInterceptTouchEvent takes every touch, and onTouchEvent follows one
 * gesture from down to up. A horizontal drag past the touch slop scrolls the touched row's
 * item_layout between 0 and the delete button's width. On release the row settles open if at least
 * half is shown and closed otherwise, animated by one shared Scroller that computeScroll drives.
 * At most one row is open, held in openItem; a touch elsewhere, a list drag or the row being
 * reattached closes it. Taps without movement become item or delete callbacks.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.listener.OnItemClickListener;

/**
 * 侧滑删除列表. Each row holds a horizontal LinearLayout R.id.item_layout whose last child,
 * R.id.item_delete, sits past the right edge; swiping left scrolls item_layout to reveal it.
 * A tap on an open row's delete button reports onDeleteClick, a tap on a closed row onItemClick.
 */
public class SwipeRecyclerView extends RecyclerView {
    /**
     * Distance a finger must move before the gesture counts as a drag instead of a tap.
     */
    private final int touchSlop;
    /**
     * One scroller serves all rows; settlingItem names the row it is moving.
     */
    private final Scroller scroller;
    private OnItemClickListener listener;
    private View touchRow;      // row under the finger
    private View touchItem;     // its item_layout
    /**
     * Width of the touched row's delete button, read on each down; 0 means the row cannot be
     * swiped.
     */
    private int deleteWidth;
    private View openItem;      // item_layout currently showing its delete button
    private View settlingItem;
    private int downX, downY, lastX;
    /**
     * moved is set once the slop is passed. dragging is set when that move is horizontal on a
     * swipeable row. closedOnDown is set when the down closed another open row, so the same
     * gesture is not also taken as a tap.
     */
    private boolean moved, dragging, closedOnDown;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Rows get no touch of their own: taps and swipes are handled here.
        super.onInterceptTouchEvent(e);
        // Returning true sends every gesture to onTouchEvent, which passes events to super so the
        // list can still scroll.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX holds the previous x, so each move scrolls the row by its own delta.
                downX = lastX = x;
                downY = y;
                moved = dragging = closedOnDown = false;
                touchRow = findChildViewUnder(x, y);
                touchItem = touchRow == null ? null : touchRow.findViewById(R.id.item_layout);
                View delete = touchRow == null ? null : touchRow.findViewById(R.id.item_delete);
                deleteWidth = delete == null ? 0 : delete.getWidth();
                // Touching another row or empty space closes the open row and marks the gesture,
                // so its up is not treated as a tap.
                if (openItem != null && openItem != touchItem) {
                    smoothTo(openItem, 0);
                    openItem = null;
                    closedOnDown = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                    // A drag starts only when x moved more than y: dx 20 with dy 10 drags the row,
                    // while dx 10 with dy 20 is left to the list.
                    dragging = touchItem != null && deleteWidth > 0 && Math.abs(x - downX) > Math.abs(y - downY);
                    if (dragging) {
                        // Stops a running settle on this same row so the animation does not fight
                        // the finger; an animation on another row keeps going.
                        if (settlingItem == touchItem) scroller.forceFinished(true);
                        // Keeps parent views from taking over the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Moving left raises scrollX, and the clamp keeps it between 0 and
                    // deleteWidth. With a width of 160 and scrollX 100, a move of 80 px left gives
                    // 160, not 180.
                    int sx = Math.max(0, Math.min(deleteWidth, touchItem.getScrollX() + lastX - x));
                    touchItem.scrollTo(sx, 0);
                    lastX = x;
                    // Returning true stops the list from scrolling while a row is dragged.
                    return true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Half the width decides: with a deleteWidth of 160, a scrollX of 80 or more
                    // opens the row and 79 closes it.
                    boolean open = touchItem.getScrollX() >= deleteWidth / 2;
                    smoothTo(touchItem, open ? deleteWidth : 0);
                    // Any other open row was already closed on down, so this row is now the only
                    // one that can be open.
                    openItem = open ? touchItem : null;
                    dragging = false;
                    return true;
                }
                if (!moved && !closedOnDown && touchRow != null) {
                    // NO_POSITION means the row has no known adapter position, and the callbacks
                    // below are then skipped.
                    int position = getChildAdapterPosition(touchRow);
                    if (openItem != null && openItem == touchItem) {
                        // An open row: the delete button deletes, the rest closes the row.
                        boolean onDelete = x >= touchRow.getRight() - deleteWidth;
                        // The delete button is snapped shut at once rather than animated, so the
                        // row is closed before onDeleteClick runs.
                        if (onDelete) {
                            touchItem.scrollTo(0, 0);
                        } else {
                            smoothTo(touchItem, 0);
                        }
                        openItem = null;
                        if (onDelete && listener != null && position != NO_POSITION) {
                            listener.onDeleteClick(position);
                        }
                    } else if (listener != null && position != NO_POSITION) {
                        listener.onItemClick(touchRow, position);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always closes the row, whatever its offset.
                if (dragging) {
                    smoothTo(touchItem, 0);
                    dragging = false;
                    return true;
                }
                break;
        }
        // Events not handled above go on to RecyclerView, so vertical scrolls and flings still
        // work.
        return super.onTouchEvent(e);
    }

    private void smoothTo(View item, int targetX) {
        // Before the scroller is reused for another row, the row it was moving jumps to that
        // animation's end, so it is not left half open.
        if (settlingItem != null && settlingItem != item && !scroller.isFinished()) {
            settlingItem.scrollTo(scroller.getFinalX(), 0);
        }
        settlingItem = item;
        // Animates over 200 ms from the current offset; a row already at its target gets a
        // zero-length scroll.
        scroller.startScroll(item.getScrollX(), 0, targetX - item.getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll is finished, which ends the invalidate
        // loop.
        if (settlingItem != null && scroller.computeScrollOffset()) {
            settlingItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Scrolling the list closes an open row.
        if (state == SCROLL_STATE_DRAGGING && openItem != null) {
            smoothTo(openItem, 0);
            openItem = null;
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Recycled rows come back closed.
        View item = child.findViewById(R.id.item_layout);
        // Rows without item_layout are left alone.
        if (item != null) {
            item.scrollTo(0, 0);
            // Clearing openItem stops a reused view from being taken as the open row for new data.
            if (item == openItem) openItem = null;
        }
    }
}
