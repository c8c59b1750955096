/*
 * Moves a view under the user's finger inside a container's bounds. The first ACTION_DOWN sets the
 * dragging flag, captures the view's size and the bounds once, and records the gap between the
 * touched view's position and the raw touch point. Each later ACTION_MOVE adds that gap to the raw
 * coordinates, clamps the result and places the view at once. ACTION_UP or ACTION_CANCEL ends the
 * drag. setViews clears the captured flag, so new views get fresh bounds on their next touch.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

import in.shotby.shoton.HomeActivity;

public class DragTouchListener implements View.OnTouchListener
{
    private View draggedView;
    private View container;
    
    private boolean dragging;
    /**
     * Bounds are captured on the first touch only; setViews sets this back to false.
     */
    private boolean boundsCaptured = false;
    
    private int startX;
    private float startY;
    
    private int dragHeight;
    private int dragWidth;
    
    private int minY;
    private int maxY;
    private int minX;
    private int maxX;
    
    /**
     * Offsets from the raw touch point to the view's top-left at ACTION_DOWN, so the view keeps
     * the same grab point while moving instead of jumping its corner to the finger.
     */
    private int offsetX;
    private int offsetY;
    
    private void resetDrag() 
    {
        offsetY = offsetX = 0;
        dragging = false;
    }
    
    public DragTouchListener(View draggedView, View containerView)
    {
        this(draggedView, containerView, null);
    }
    
    public DragTouchListener(View draggedView, View containerView,
            HomeActivity.DragCallback callback)
    {
        setViews(draggedView, containerView);
        setCallback(callback);
    }

    public void setViews(View draggedView, View containerView)
    {
        this.draggedView = draggedView;
        container = containerView;
        dragging = false;
        boundsCaptured = false;
    }
    public void setCallback(HomeActivity.DragCallback toggleDragCallback)
    {
        
    }
    
    public void prepareDrag()
    {
        captureDragStart();
        captureBounds();
        boundsCaptured = true;
    }
    
    // Bounds are the container's own size, starting at 0
    public void captureBounds()
    {
        minY = 0;
        maxY = minY + container.getHeight();
        minX = 0;
        maxX = minX + container.getWidth();
        
    }

    public void captureDragStart()
    {
        dragWidth = draggedView.getWidth();
        startX = (int) draggedView.getX();
        offsetX = 0;
        dragHeight = draggedView.getHeight();
        startY = draggedView.getY();
        offsetY = 0;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (dragging) 
        {
            // Clamp the target position so the dragged view stays inside the bounds
            float[] targetBounds = new float[4];
            float left = event.getRawX() + offsetX;
            // Example: container width 1000, view width 200, raw X 950 with offset -50 gives left
            // 900 and right 1100; right is pulled to 1000 and left to 800. The max side is checked
            // after the min side, so it wins when the view is wider than the container.
            if (left < minX) left = minX;
            targetBounds[0] = left;
            targetBounds[2] = left + dragWidth;
            if (targetBounds[2] > maxX) 
            {
                targetBounds[2] = maxX;
                targetBounds[0] = maxX - dragWidth;
            }
            
            float top = event.getRawY() + offsetY;
            if (top < minY) top = minY;
            targetBounds[1] = top;
            targetBounds[3] = top + dragHeight;
            if (targetBounds[3] > maxY) 
            {
                targetBounds[3] = maxY;
                targetBounds[1] = maxY - dragHeight;
            }
            
            // Clamping runs for every event while dragging, but only ACTION_MOVE uses the result;
            // any other action is still consumed.
            switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetDrag();
                return true;
                
            case MotionEvent.ACTION_MOVE:
                // A zero duration places the view at once on every move event rather than
                // animating towards it.
                draggedView.animate()
                .x(targetBounds[0])
                .y(targetBounds[1])
                .setDuration(0)
                .start();
            }
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dragging = true;
            
            if (!boundsCaptured) {
                prepareDrag();
            }
                
            
            // Taken from the touched view v, so the offset matches the dragged view only when this
            // listener is attached to that view.
            offsetX = (int) (v.getX() - event.getRawX());
            offsetY = (int) (v.getY() - event.getRawY());
            return true;
        default:
            // Outside a drag, touches other than ACTION_DOWN are not consumed.
            return false;
        }
    }
    
}
