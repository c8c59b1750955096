/*
 * Mutable set of six watermark text fields that can travel in a Parcel. The Parcel constructor and
 * writeToParcel handle the fields in the same order, date, brand, model, location, time, extra,
 * which differs from the declaration order.
 */
package watermark;

import android.os.Parcel;
import android.os.Parcelable;

public class WatermarkData implements Parcelable {

    private String timeText;
    private String modelName;
    private String dateText;
    private String brandName;
    private String locationText;
    private String extraText;

    /**
     * Reads must follow writeToParcel's order exactly: swapping two reads, say date and brand,
     * would put the brand string into dateText without any error.
     */
    protected WatermarkData(Parcel in) {
        dateText = in.readString();
        brandName = in.readString();
        modelName = in.readString();
        locationText = in.readString();
        timeText = in.readString();
        extraText = in.readString();
    }
    /**
     * All fields start null until their setters run.
     */
    public WatermarkData() {
    }

    public String getTimeText() {
        return timeText;
    }

    public String getModelName() {
        return modelName;
    }


    public String getDateText() {
        return dateText;
    }

    /**
     * Parcelable requires a public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<WatermarkData> CREATOR = new Creator<WatermarkData>() {
        @Override
        public WatermarkData createFromParcel(Parcel in) {
            return new WatermarkData(in);
        }

        @Override
        public WatermarkData[] newArray(int size) {
            return new WatermarkData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Null fields are written as null strings and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateText);
        dest.writeString(brandName);
        dest.writeString(modelName);
        dest.writeString(locationText);
        dest.writeString(timeText);
        dest.writeString(extraText);
    }
}
