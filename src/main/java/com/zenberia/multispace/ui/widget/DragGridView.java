/*
 * A GridView that lets the user long-drag an item to a new slot while a scaled snapshot of its
 * icon follows the finger in a separate overlay window. A press records the touched child and
 * takes its snapshot in dispatchTouchEvent, and startDrag then posts a runnable that hides the
 * child and opens the overlay. After that, onTouchEvent moves the overlay, checks the slop
 * threshold, and asks the DragAdapter to swap and hide positions. Each swap is animated after the
 * next layout pass, and scrollRunnable scrolls one row at a time when the finger nears the top or
 * bottom edge. Release restores the child and removes the overlay.
 */
package com.zenberia.multispace.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.zenberia.framework.utils.DensityUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.application.SuperBoostApplication;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {

    private static final int TOUCH_SLOP = 20;//触发开始拖动的距离
    private static final int VIBRATE_DURATION = 30;//振动时长
    public static final String TAG = DragGridView.class.getSimpleName();
    /**
     * Position under the last ACTION_DOWN; it is written but never read in this class.
     */
    private int touchedPosition;//点击位置
    private int downX;
    private int downY;
    private int rawDownX;
    private int rawDownY;
    private int moveX;
    private int moveY;
    /**
     * Adapter position the dragged item currently occupies. It is moved to the new slot only after
     * a swap's pre-draw animation starts, so the next swap is measured from there.
     */
    private int dragPosition;//拖动起始位置

    /**
     * The snapshot is enlarged by this factor, so a 100x100 icon becomes a 120x120 bitmap.
     */
    private float scaleFactor = 1.2f;//缩放系数
    private View dragView = null;//拖动目标view
    private View dragIconLayout = null;// 拖动目标view中拖动部分的layout


    private Vibrator vibrator;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Difference between the overlay's window position and the view-local touch point at drag
     * start. Adding the current view-local touch point gives the overlay's new screen position.
     */
    private int windowOffsetX;
    private int windowOffsetY;
    /**
     * Finger y below this (top sixth of the grid) asks scrollRunnable to scroll up; upScrollBorder
     * (5/6 of the height) does the same for scrolling down.
     */
    private int downScrollBorder;
    private int upScrollBorder;

    private boolean isDragging = false;
    private boolean hasDragStarted = false;
    private DragAdapter dragAdapter;
    /**
     * Column count used by animateReorder; -1 means not yet known and lets onMeasure derive it.
     */
    private int numColumns;
    private boolean numColumnsSet;
    private int columnWidth;
    private int horizontalSpacing;
    private FrameLayout dragContainer;
    private ImageView dragImageView;
    private Bitmap dragBitmap;
    /**
     * False while a reorder animation runs, which blocks further swaps until it ends.
     */
    private boolean canReorder = true;
    private DragListener dragListener;
    /**
     * Time of the last smooth scroll, used to allow at most one row scroll per 100 ms.
     */
    private long lastScrollTime;

    public interface DragAdapter {
        void swapItems(int i, int j);
        void setHoverPosition(int position);           //悬停坐标
        void setHiddenPosition(int position);       //隐藏坐标，-1表示不隐藏
    }
    public interface DragListener {
        void onDragStarted(View view, int x, int y, int position);   //一定要记住，这里的x和y是绝对坐标，不是相对坐标。
        void onDragThresholdPassed(View dragView);            //移动距离超过TOUCH_SLOP，真正开始拖动
        void onDragReset();
        void onItemMoved(int from, int to);
        void onDragItemSelected(View dragView);

        boolean isPositionDraggable(int position);
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * System services are skipped in the layout editor. numColumns and numColumnsSet have no
     * initializers, so a value stored by setNumColumns during the superclass constructor survives.
     * Only when nothing was set is -1 written here.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (!this.numColumnsSet) {
            this.numColumns = -1;
        }
    }

    private int getDeleteViewBottom() {
        return DensityUtils.getStatusBarHeight(SuperBoostApplication.getInstance(), 55.0F) + 30;
    }

    private int getMaxRow() {
        // Zero-based index of the last row; for 10 items in 4 columns, (10-1)/4 = 2.
        return (getCount() - 1) / getNumColumns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                rawDownX = (int) ev.getRawX();
                rawDownY = (int) ev.getRawY();

                // Every press is handled here, before the grid or its children see it. A press on
                // an empty area returns early and leaves no snapshot.
                dragPosition = pointToPosition(downX, downY);//通过坐标获得所点击item的position
                touchedPosition = dragPosition;
                if (dragPosition == AdapterView.INVALID_POSITION) {    //无效
                    return super.dispatchTouchEvent(ev);
                }
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());//所点击的item view
                // Every child must be a LauncherItemView, because only its icon layout is
                // snapshotted and moved.
                if (dragView != null && (dragView instanceof LauncherItemView)) {
                    dragIconLayout = ((LauncherItemView) dragView).getAppIconLayout();
                } else {
                    throw new IllegalStateException("ItemView must be LauncherItemView");
                }
                // 向上滚动的边界
                downScrollBorder = getHeight() / 6;
                // 向下滚动的边界
                upScrollBorder = getHeight() * 5 / 6;
                // 为获取item快照，设置可绘制
                dragIconLayout.setDrawingCacheEnabled(true);
                // 获取此位置的可视Item的视图快照，注意，该方法在调用后要调用destroyDrawingCache()
                // 否则，以后调用都是第一次返回的bitmap
                Bitmap b = dragIconLayout.getDrawingCache();
                // 放大后的截图bitmap
                dragBitmap = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * scaleFactor),
                        (int) (b.getHeight() * scaleFactor), true);
                // Freeing the cache right after copying makes the next press take a fresh snapshot
                // rather than reuse this one.
                dragIconLayout.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:

                // These locals shadow the moveX/moveY fields; they only decide whether a pending
                // drag start should be cancelled.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Leaving the pressed child's bounds before the posted start has run cancels the
                // drag. An already started drag is unaffected.
                if (!isPointInView(dragView,moveX,moveY)) {
                    handler.removeCallbacks(startDragRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(startDragRunnable);
                removeCallbacks(scrollRunnable);

                break;
        }
        // Events are always passed on, so the normal click and long-click handling of the grid
        // still runs.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the overlay here keeps it from staying on screen when the grid is detached
        // mid-drag.
        removeDragImage();
        if (dragListener != null) {
            dragListener.onDragReset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an unknown count is derived, once; after that numColumns is kept even if the width
        // changes. Example: width 1000, no padding, column width 300, spacing 60 gives 3 columns
        // first, but 3*300+2*60=1020 > 1000, so it drops to 2 (660 fits). With no column width
        // set, the count is 2.
        if (this.numColumns == -1) {
            if (this.columnWidth > 0) {
                int widthSize = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                        - getPaddingRight(), 0);

                int newColumns = widthSize / this.columnWidth;
                if (newColumns > 0) {
                    while (newColumns != 1
                            && ((newColumns * this.columnWidth) + ((newColumns - 1) * this.horizontalSpacing)) > widthSize) {
                        newColumns--;
                    }
                    this.numColumns = newColumns;
                } else {
                    this.numColumns = 1;
                }
            } else {
                this.numColumns = 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag overlay exists, every event is consumed here and never reaches the normal
        // GridView scrolling or clicking.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    // The overlay follows the finger at once, but swaps and auto-scroll wait until
                    // checkStartDrag has seen the slop passed.
                    checkStartDrag();//检查是否触发拖动
                    onDragItem(moveX, moveY, (int) ev.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    stopDrag((int) ev.getX(), (int) ev.getY(), (int) ev.getRawY());
                    // Both flags are cleared only after stopDrag, so a new press starts from the
                    // not-dragging state.
                    isDragging = false;
                    hasDragStarted = false;
                    removeCallbacks(scrollRunnable);

                    break;
            }
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);

        this.columnWidth = columnWidth;
    }

    public void setDragMoveListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);

        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setNumColumns(int i) {
        super.setNumColumns(i);

        // Marks the count as chosen by the caller, so the constructor will not reset it to -1.
        this.numColumnsSet = true;
        this.numColumns = i;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // Outside the layout editor, the adapter must implement DragAdapter, because swaps and
        // hidden positions go through it.
        if (!this.isInEditMode()) {
            if (adapter instanceof DragAdapter) {
                this.dragAdapter = (DragAdapter) adapter;
                return;
            }

            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
    }

    //移除拖动的浮动ImageView
    private void removeDragImage() {
        // dragImageView is the guard because it and dragContainer are created and cleared
        // together.
        if (dragImageView != null) {
            windowManager.removeView(dragContainer);
            dragContainer = null;
            dragImageView = null;
        }
    }

    private Runnable startDragRunnable = new Runnable() {

        @Override
        public void run() {

            // The parent, for example a pager or scroll container, must stop intercepting, or it
            // could take the move events away from the drag.
            DragGridView.this.requestDisallowInterceptTouchEvent(true);//让父视图不拦截事件!!!

            isDragging = true;//开始拖动了
            vibrator.vibrate(VIBRATE_DURATION);//振动


            // The real child is hidden so that only the floating snapshot is visible while
            // dragging.
            dragView.setVisibility(View.INVISIBLE);
            if (dragListener != null) {
                dragListener.onDragStarted(dragView, rawDownX, rawDownY, dragPosition);
            }
            //创建拖动的浮动窗口
            createDragWindow(dragBitmap, downX, downY);
        }
    };
    private Handler handler = new Handler();



    /**
     * Sets hasDragStarted once the finger has moved 20 px in either axis from the press. For
     * example, down (100,100) and move (115,121) gives a y distance of 21, so the drag starts.
     */
    private void checkStartDrag() {//检测是否开始拖动
        if (dragView == null) {
            return;
        }

        if (hasDragStarted) {//已经开始了就跳过
            return;
        }
        int xMoveDistance = Math.abs(moveX - downX);
        int yMoveDistance = Math.abs(moveY - downY);

        if (xMoveDistance >= TOUCH_SLOP || yMoveDistance >= TOUCH_SLOP) {
            hasDragStarted = true;
            if (dragListener !=null) {
                dragListener.onDragThresholdPassed(dragView);
            }
        }
    }

    //启动拖放操作
    public void startDrag() {
        // Needs a prior ACTION_DOWN on an item, since the runnable uses the view, snapshot and
        // coordinates recorded there. An ACTION_UP or leaving the item within the delay cancels
        // it.
        handler.postDelayed(startDragRunnable, 10);//10ms后启动
    }

    private boolean isPointInView(View child, int x, int y) {
        if (child == null) {
            return false;
        }
        // Bounds are in the grid's own coordinates and inclusive on all four edges, matching the
        // view-local x/y from MotionEvent.
        int left = child.getLeft();
        int top = child.getTop();

        if (x >= left && x <= left + child.getWidth() &&
                y >= top && y <= top + child.getHeight()) {
            return true;
        }
        return false;
    }

    private int getRowOf(int last) {
        return last / getNumColumns();
    }

    private void createDragWindow(Bitmap dragBitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        int[] targetLocation = new int[2];
        dragIconLayout.getLocationOnScreen(targetLocation);

        // Half the extra size added by scaling, so the enlarged bitmap stays centred on the icon.
        // For a 100 px wide icon, 100/2*0.2 = 10, so the overlay starts 10 px left of it.
        int scaledWidth = (int) (dragIconLayout.getWidth() / 2 * (scaleFactor - 1));
        int scaledHeight = (int) (dragIconLayout.getHeight() / 2 * (scaleFactor - 1));

        windowOffsetX = targetLocation[0] - scaledWidth - x;
        windowOffsetY = targetLocation[1] - scaledHeight - y;

        windowParams.x = targetLocation[0] - scaledWidth;
        windowParams.y = targetLocation[1] - scaledHeight;
        windowParams.alpha = 1.0f;

        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep going to the grid underneath while the
        // overlay is shown.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(dragBitmap);
        dragContainer = new FrameLayout(getContext());
        dragContainer.addView(dragImageView);

        // This needs windowManager, which is null in edit mode, and uses the context's window
        // token.
        windowManager.addView(dragContainer, windowParams);
    }

    /**
     * Each run does at most one step of scrolling and never posts itself again. Scrolling
     * continues only while move events keep posting it through onDragItem.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            int itemChildCount = getChildCount();
            if (itemChildCount <= 0) {
                return;
            }
            Logger.debug(TAG, "mScrollRunnable run getMaxRow " + getMaxRow() + " getFirstVisiblePosition "
                    + getFirstVisiblePosition() + " getLastVisiblePosition " + getLastVisiblePosition());

            // At the very top with the finger in the top band: stop if the first row is fully
            // shown, otherwise snap to position 0.
            if (getFirstVisiblePosition() == 0 && moveY < downScrollBorder) {
                if (getChildAt(0).getTop() >= getPaddingTop()) {
                    Logger.debug(TAG, "mScrollRunnable top getFirstVisiblePosition " + getFirstVisiblePosition());
                    removeCallbacks(scrollRunnable);
                    return;
                } else {
                    setSelection(0);
                    smoothScrollToPosition(0);
                    return;
                }
            }
            // Same check at the bottom: the row of the last visible item is the last row and the
            // finger is in the bottom band.
            if (getRowOf(getLastVisiblePosition()) == getMaxRow() && moveY > upScrollBorder) {
                Logger.debug(TAG, "mScrollRunnable lastPosition " + getChildAt(getChildCount() - 1).getBottom() + " getHeight " + getHeight());
                if (getChildAt(getChildCount() - 1).getBottom() <= (getHeight() - getPaddingBottom())) {
                    Logger.debug(TAG, "mScrollRunnable bottom getLastVisiblePosition " + getLastVisiblePosition());
                    removeCallbacks(scrollRunnable);
                    return;
                } else {
                    setSelection(getCount() - 1);
                    smoothScrollToPosition(getCount() - 1);
                    return;
                }
            }
            int targetPosition = 0;
            int offset = 0;
            // The finger is near the bottom, so target the first item of the row after the last
            // visible one. For 4 columns with last visible position 9 (row 2), the target is
            // position 12.
            if (moveY > upScrollBorder) {
                int row = getRowOf(getLastVisiblePosition());

                if (row < getMaxRow()) {
                    offset = -dragView.getHeight();
                    targetPosition = getRowStartPosition(row + 1);
                }
            } else if (moveY < downScrollBorder) {
                int row = getRowOf(getFirstVisiblePosition());
                if (row > 0) {
                    offset = dragView.getHeight();
                    targetPosition = getRowStartPosition(row - 1);
                }
            } else {
                removeCallbacks(scrollRunnable);
                return;
            }
            Logger.debug(TAG, "smoothScrollByOffset " + targetPosition + " row " + getRowOf(targetPosition) + "  offset " + offset);

            long now = System.currentTimeMillis();
            // Throttle: a move less than 100 ms after the last scroll does nothing, so fast moves
            // do not pile up scrolls.
            if (now - lastScrollTime < 100) {
                return;
            }

            lastScrollTime = now;
            //平滑滚动一行
            smoothScrollToPositionFromTop(targetPosition, dragView.getHeight());


        }
    };

    private void onDragOverPosition(int x, int y) {
        final int position = pointToPosition(x, y);//移动到的新位置
        // Swaps happen only when the finger is over a different, valid item.
        if (position != dragPosition && position != AdapterView.INVALID_POSITION) {
            // dragListener is called without a null check here, so it must be set before any drag
            // passes the slop. A swap happens only when no animation is running and the listener
            // returns false for the target.
            if (!dragListener.isPositionDraggable(position) && canReorder) {
                dragListener.onItemMoved(dragPosition, position);
                dragAdapter.swapItems(dragPosition, position);

                // The dragged item's new slot is hidden, so its image does not appear twice next
                // to the overlay.
                dragAdapter.setHiddenPosition(position);
                // 布局更新后再播放位移动画
                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // One-shot: the listener removes itself so the animation runs
                                // once, on the first draw after the swap's layout.
                                observer.removeOnPreDrawListener(this);
                                animateReorder(dragPosition, position);
                                dragPosition = position;
                                return true;
                            }
                        });
            }
        }
    }

    private void stopDrag(int downX, int downY, int rawDragY) {
        // Looks up the child now at dragPosition, which after swaps can differ from the view
        // hidden at drag start.
        View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        // INVALID_POSITION is -1, which the adapter treats as hide nothing.
        dragAdapter.setHiddenPosition(AdapterView.INVALID_POSITION);

        removeDragImage();
        if (dragListener != null) {
            // The listener receives the field dragView, the child hidden when the drag began, not
            // the local lookup above.
            dragListener.onDragItemSelected(this.dragView);
        }
    }

    private void onDragItem(int moveX, int moveY, int rawY) {
        Logger.debug(TAG,"onDragItem moveX "+moveX+" moveY "+moveY+" mDownScrollBorder "+downScrollBorder+" mUpScrollBorder "+upScrollBorder);

        // Screen position equals the view-local finger point plus the offset from
        // createDragWindow, so the overlay moves by the same delta as the finger.
        windowParams.x = moveX + windowOffsetX;
        windowParams.y = moveY + windowOffsetY;
        //移动浮动截图
        windowManager.updateViewLayout(dragContainer, windowParams);

        if (!hasDragStarted) {    //没有真的开始拖动，返回
            return;
        }
        onDragOverPosition(moveX, moveY);

        post(scrollRunnable);
    }

    private int getRowStartPosition(int row) {
        // First adapter position of a row; row 2 with 4 columns gives 8.
        return row * getNumColumns();
    }

    /**
     * Animates from an offset back to 0 translation, so a view already laid out in its new slot
     * appears to slide there from its old spot.
     */
    private AnimatorSet createSwapAnimation(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY);

        return set;
    }

    /**
     * Each view between the two positions already sits in its new slot and is shifted back to
     * where it was before sliding in. Because the views all move at once, the loops compute the
     * start offsets for every view together.
     */
    private void animateReorder(int from, int to) {
        boolean isForward = to > from;
        List<Animator> resultList = new LinkedList<Animator>();

        //当向前拖动时，意味着项目向后移动。
        // 但是，在正确的位置，首先看位置+1，直到目标。
        // 当向后拖动时，我们必须反过来这样做。
        if (isForward) {
            while (from < to) {

                View view = getChildAt(from - getFirstVisiblePosition());
                // If any view in the range is off screen, no animation is played at all.
                if (view == null) {
                    return;
                }

                // Forward: the view at index i starts at slot i+1's place. With 4 columns, from 2
                // to 5: views 2 and 4 start one width right, and view 3 starts 3 widths left and
                // one row down.
                if ((++from % numColumns) == 0) {    //来到下一行
                    resultList.add(createSwapAnimation(
                            view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                } else {    //在同一行
                    resultList.add(createSwapAnimation(view, view.getWidth(), 0, 0, 0));
                }
            }
        } else {
            while (from > to) {
                View view = getChildAt(from - getFirstVisiblePosition());
                if (view == null) {
                    return;
                }

                // Backward: the view at index i starts at slot i-1's place. A view in column 0
                // starts at the end of the row above. With 4 columns, from 5 to 2: view 4 starts 3
                // widths right and one row up.
                if ((from + numColumns) % numColumns == 0) {
                    resultList.add(createSwapAnimation(
                            view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
                } else {
                    resultList.add(createSwapAnimation(view, -view.getWidth(), 0, 0, 0));
                }
                from--;  //相反是递减
            }
        }

        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        // canReorder stays false for these 300 ms, so swaps are ignored until the shift finishes.
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                canReorder = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canReorder = true;
            }
        });
        resultSet.start();
    }

    /**
     * The context must be an Activity, because of the cast. If the visible frame top is 0, the
     * height is read through reflection on a platform dimension resource. If that fails, the trace
     * is printed and 0 is returned.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); //获取到了状态栏高度
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
