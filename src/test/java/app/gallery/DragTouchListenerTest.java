/*
 * Robolectric test of DragTouchListener on a 100x100 view inside a 300x300 container. The helper
 * feeds synthetic touch events, and the test checks which events are consumed and that the view
 * follows the finger while staying fully inside the container.
 */
package app.gallery;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragTouchListenerTest {
    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    private final View sticker = new View(RuntimeEnvironment.getApplication());
    private final DragTouchListener listener = new DragTouchListener(sticker, container);

    private boolean touch(int action, float x, float y) {
        // The arguments are downTime 0, eventTime 0, the action, x, y and metaState 0.
        boolean consumed = listener.onTouch(sticker, MotionEvent.obtain(0, 0, action, x, y, 0));
        // The main looper advances 50 ms after each event so posted work runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return consumed;
    }

    @Test
    public void draggedViewIsClampedInsideContainer() {
        container.addView(sticker);
        container.layout(0, 0, 300, 300);
        sticker.layout(0, 0, 100, 100);

        // A move before any down is not consumed.
        assertFalse(touch(MotionEvent.ACTION_MOVE, 80, 80));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The finger moves from (50,50) to (100,60), a shift of (+50,+10), so the view goes from
        // (0,0) to (50,10).
        assertTrue(touch(MotionEvent.ACTION_MOVE, 100, 60));
        assertEquals(50f, sticker.getX(), 0f);
        assertEquals(10f, sticker.getY(), 0f);
        // Following the finger would put the view at (330,450). The largest position that keeps it
        // inside is 300 - 100 = 200 on each axis.
        touch(MotionEvent.ACTION_MOVE, 380, 500);
        assertEquals(200f, sticker.getX(), 0f);
        assertEquals(200f, sticker.getY(), 0f);
        // Negative targets are held at 0.
        touch(MotionEvent.ACTION_MOVE, -100, -100);
        assertEquals(0f, sticker.getX(), 0f);
        assertEquals(0f, sticker.getY(), 0f);

        assertTrue(touch(MotionEvent.ACTION_UP, 0, 0));
        // After the up, moves are ignored again and the view stays at x 0.
        assertFalse(touch(MotionEvent.ACTION_MOVE, 200, 200));
        assertEquals(0f, sticker.getX(), 0f);
    }
}
