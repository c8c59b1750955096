/*
 * Writes Parcelable values into a Parcel and reads them back through their CREATOR, checking
 * WatermarkItem with nested children and a null title, WatermarkData with a null field, and
 * ExtendableSavedState with its map of Bundles. Beyond checking some fields directly, two tests
 * compare the marshalled bytes of original and copy, which exposes any field that is dropped or
 * read back in another order.
 */
package watermark;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.savedstate.ExtendableSavedState;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    /**
     * The position is reset to 0 after writing because reading starts at the current data
     * position, which would otherwise be past the written data.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * marshall returns the raw bytes of the whole parcel, so equal bytes mean every written field
     * matches, provided writeToParcel writes the same way each time.
     */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    private static WatermarkItem item(String title, long timestamp, boolean enabled) {
        WatermarkItem item = new WatermarkItem();
        item.setTitle(title);
        item.setTimestamp(timestamp);
        // enabled is set directly on the field, not through a setter.
        item.enabled = enabled;
        return item;
    }

    @Test
    public void watermarkItemKeepsNestedChildren() {
        WatermarkItem root = item("root", 1, true);
        WatermarkItem child = item("child", 2, false);
        // Gives three levels, root, child and leaf, plus a second child whose title is null.
        child.items.add(item("leaf", 3, true));
        root.items.add(child);
        root.items.add(item(null, 4, false));
        WatermarkItem copy = roundTrip(root, WatermarkItem.CREATOR);
        assertEquals("leaf", copy.items.get(0).items.get(0).title);
        // The child was built with enabled false, so this checks a false flag survives one level
        // down.
        assertFalse(copy.items.get(0).enabled);
        // Byte equality also covers the timestamps, the null title and the fields not asserted
        // above.
        assertArrayEquals(bytes(root), bytes(copy));
    }

    @Test
    public void watermarkDataKeepsEveryFieldAndNulls() {
        WatermarkData data = new WatermarkData();
        data.setDateText("date");
        data.setBrandName("brand");
        data.setModelName("model");
        // Location is left null, so the copy must read a null back for the byte comparison to
        // hold; brand and extra are checked only through bytes.
        data.setLocationText(null);
        data.setTimeText("time");
        data.setExtraText("extra");
        WatermarkData copy = roundTrip(data, WatermarkData.CREATOR);
        assertEquals("date", copy.getDateText());
        assertEquals("model", copy.getModelName());
        assertEquals("time", copy.getTimeText());
        assertArrayEquals(bytes(data), bytes(copy));
    }

    @Test
    public void extendableSavedStateKeepsItsBundles() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle bundle = new Bundle();
        bundle.putInt("k", 5);
        state.states.put("a", bundle);
        // An empty Bundle checks that an entry with no data still comes back under its key.
        state.states.put("b", new Bundle());
        ExtendableSavedState copy = roundTrip(state, ExtendableSavedState.CREATOR);
        assertEquals(2, copy.states.size());
        assertEquals(5, copy.states.get("a").getInt("k"));
        assertTrue(copy.states.get("b").isEmpty());
        // The copy's super state must be the EMPTY_STATE instance itself, not an equal new object.
        assertSame(AbsSavedState.EMPTY_STATE, copy.getSuperState());
    }
}
