/*
 * Touch listener for a RecyclerView, set up through chained setters. onInterceptTouchEvent records
 * where each gesture starts. It claims the gesture once a mostly horizontal move past the touch
 * slop starts on a swipeable row, and it treats an up without movement as a tap. onTouchEvent then
 * drags the row's foreground between 0 and minus the background's width and, on release, snaps it
 * open or shut. openedPosition and openedForeground track the open row; the drag code, the tap
 * code and openSwipeOptions all share them, and each closes a different open row first.
 */
package com.dorrorio.avengers.common.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Touch handling for list rows: a tap calls OnRowClickListener (onIndependentViewClicked when it
 * lands on one of the independent views), and on swipeable rows a swipe to the left slides the
 * foreground view away to show the background options. A tap on an option view of the open row
 * calls OnSwipeOptionsClickListener; any tap closes the open options.
 */
public class RecyclerItemSwipeListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        void onRowClicked(int position);
        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    public interface OnSwipeListener {
        void onSwipeOptionsOpened();
        void onSwipeOptionsClosed();
    }

    private final RecyclerView recyclerView;
    /**
     * Distance in pixels a finger must travel before the gesture counts as a move rather than a
     * tap.
     */
    private final int touchSlop;

    private OnRowClickListener rowClickListener;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    /**
     * Empty by default, so viewUnder finds nothing until ids are set.
     */
    private int[] independentViews = new int[0];
    private int[] swipeOptionViews = new int[0];
    /**
     * 0 leaves swiping off: isSwipeable and openSwipeOptions both refuse while it is 0.
     */
    private int foregroundId;
    private int backgroundId;
    /**
     * Adapter positions that never open, not even through openSwipeOptions.
     */
    private Set<Integer> unSwipeableRows = Sets.newHashSet();

    // Current gesture.
    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedForeground;
    private boolean swiping;
    private boolean moved;
    /**
     * The foreground's translation when the drag began, so dragging an open row starts from its
     * open offset.
     */
    private float startTranslation;

    // Row whose options are shown.
    private int openedPosition = RecyclerView.NO_POSITION;
    private View openedForeground;

    public RecyclerItemSwipeListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public RecyclerItemSwipeListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    public RecyclerItemSwipeListener setIndependentViews(int... viewIds) {
        this.independentViews = viewIds;
        return this;
    }

    public RecyclerItemSwipeListener setSwipeOptionViews(int... viewIds) {
        this.swipeOptionViews = viewIds;
        return this;
    }

    public RecyclerItemSwipeListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.swipeOptionsClickListener = listener;
        return this;
    }

    public RecyclerItemSwipeListener setUnSwipeableRows(Integer... rows) {
        // Replaces the earlier set instead of adding to it.
        this.unSwipeableRows = Sets.newHashSet(rows);
        return this;
    }

    /**
     * Shows the options of the row at position, closing any other open row.
     */
    public void openSwipeOptions(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Returns quietly for a row that is not laid out on screen.
        if (holder == null || unSwipeableRows.contains(position) || foregroundId == 0) {
            return;
        }
        View foreground = holder.itemView.findViewById(foregroundId);
        if (openedForeground != null && openedForeground != foreground) {
            closeSwipeOptions();
        }
        // Slides the foreground left by the background's width: with a 240 px background it ends
        // at -240.
        foreground.animate().translationX(-backgroundWidth(holder.itemView)).setDuration(150).start();
        openedPosition = position;
        openedForeground = foreground;
    }

    private void closeSwipeOptions() {
        if (openedForeground != null) {
            openedForeground.animate().translationX(0).setDuration(150).start();
        }
        openedPosition = RecyclerView.NO_POSITION;
        openedForeground = null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts here, so the state left by the previous gesture is reset.
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                moved = false;
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                touchedPosition = row == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(row);
                touchedForeground = row == null || foregroundId == 0 ? null : row.findViewById(foregroundId);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // moved is set once per gesture, so this branch is not entered again; a gesture
                // that first moves vertically never becomes a swipe.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                    if (Math.abs(dx) > Math.abs(dy) && isSwipeable(touchedPosition) && touchedForeground != null) {
                        if (openedForeground != null && openedForeground != touchedForeground) {
                            closeSwipeOptions();
                        }
                        swiping = true;
                        startTranslation = touchedForeground.getTranslationX();
                        // Stops a parent from taking the horizontal drag. Returning true sends the
                        // rest of the gesture to onTouchEvent.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                // A gesture that moved was a scroll or a swipe, never a tap.
                if (moved || touchedPosition == RecyclerView.NO_POSITION) {
                    return false;
                }
                return onTap(rv, e);
            }
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!swiping || touchedForeground == null) {
            return;
        }
        // The width is read again on each event from the row that holds the foreground.
        float width = backgroundWidth((View) rv.findContainingItemView(touchedForeground));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + e.getX() - downX;
                // Clamped to between -width and 0: with width 240 and a start of 0, a move of -300
                // gives -240 and a move of +50 gives 0.
                touchedForeground.setTranslationX(Math.max(-width, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Opens past half the width: with width 240, -130 opens (below -120) and -100
                // closes.
                if (touchedForeground.getTranslationX() < -width / 2) {
                    openSwipeOptions(touchedPosition);
                } else {
                    // Setting openedForeground first makes closeSwipeOptions animate this row back
                    // to 0 and clear the open state. Any other open row was already closed when
                    // the drag began.
                    openedForeground = touchedForeground;
                    closeSwipeOptions();
                }
                break;
        }
    }

    /**
     * Left empty: the listener keeps its gesture state whatever the parent asks.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * A tap on the open row's options runs the option; any other tap while a row is open only
     * closes it. Otherwise the tap goes to the row or independent view under it; the child views
     * still get the touch for their own click listeners.
     */
    private boolean onTap(RecyclerView rv, MotionEvent e) {
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (openedPosition != RecyclerView.NO_POSITION) {
            int position = touchedPosition;
            // Compared before closeSwipeOptions, which resets openedPosition to NO_POSITION.
            boolean onOpenedRow = position == openedPosition;
            closeSwipeOptions();
            if (onOpenedRow && row != null && swipeOptionsClickListener != null) {
                int viewId = viewUnder(rv, row, swipeOptionViews, e);
                if (viewId != 0) {
                    swipeOptionsClickListener.onSwipeOptionClicked(viewId, position);
                }
            }
            // Returning true takes over the tap, so the row's child views do not also get the
            // click.
            return true;
        }
        if (row == null || rowClickListener == null) {
            return false;
        }
        int viewId = viewUnder(rv, row, independentViews, e);
        if (viewId != 0) {
            rowClickListener.onIndependentViewClicked(viewId, touchedPosition);
        } else {
            rowClickListener.onRowClicked(touchedPosition);
        }
        return false;
    }

    private boolean isSwipeable(int position) {
        // NO_POSITION covers a touch that started outside any row.
        return position != RecyclerView.NO_POSITION && foregroundId != 0 && !unSwipeableRows.contains(position);
    }

    private float backgroundWidth(View row) {
        View background = row == null ? null : row.findViewById(backgroundId);
        // 0 when the row or background is missing; the drag then clamps to 0 and the row does not
        // move.
        return background == null ? 0 : background.getWidth();
    }

    /**
     * The first of ids whose shown view in row lies under the touch, or 0.
     */
    private int viewUnder(RecyclerView rv, View row, int[] ids, MotionEvent e) {
        for (int id : ids) {
            View view = row.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            float left = 0;
            float top = 0;
            // Adds up each ancestor's offset and translation up to the RecyclerView, giving the
            // view's position in the list's coordinates, which are the coordinates the event
            // reports. A view at left 20 in a row at left 0 gives 20.
            for (View v = view; v != rv && v != null; v = (View) v.getParent()) {
                left += v.getLeft() + v.getTranslationX();
                top += v.getTop() + v.getTranslationY();
            }
            // The left and top edges count as inside; the right and bottom edges do not.
            if (e.getX() >= left && e.getX() < left + view.getWidth()
                    && e.getY() >= top && e.getY() < top + view.getHeight()) {
                return id;
            }
        }
        return 0;
    }
}
