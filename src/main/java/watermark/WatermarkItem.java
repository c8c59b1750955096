/*
 * Parcelable node with a title, timestamp, enabled flag and a list of child WatermarkItems, so a
 * whole tree is written and read recursively.
 */
package watermark;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WatermarkItem implements Parcelable {

    public String title;
    public long timestamp;

    /**
     * Package-private; starts empty for new instances.
     */
    List< WatermarkItem> items = new ArrayList<>();
    public boolean enabled;

    public WatermarkItem() {

    }

    protected WatermarkItem(Parcel in) {
        title = in.readString();
        timestamp = in.readLong();
        // Uses this class's own CREATOR, so each child is rebuilt by the same constructor; a list
        // written as null comes back as null, not empty.
        items = in.createTypedArrayList(CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false.
        enabled = in.readByte() != 0;
    }

    public static final Creator<WatermarkItem> CREATOR = new Creator<WatermarkItem>() {
        @Override
        public WatermarkItem createFromParcel(Parcel in) {
            return new WatermarkItem(in);
        }

        @Override
        public WatermarkItem[] newArray(int size) {
            return new WatermarkItem[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(timestamp);
        dest.writeTypedList(items);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
