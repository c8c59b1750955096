/*
 * Carries a map of named Bundles through a Parcel alongside a view's superclass saved state.
 * writeToParcel writes the superclass state, the entry count, all keys as one string array, then
 * all bundles as one typed array. The private parcel constructor reads them back in that order and
 * pairs keys with bundles by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * SavedState implementation that can contain other SavedState instances, when
 * provided as a Bundle.
 */
public class ExtendableSavedState extends AbsSavedState
{
    /**
     * Callers put and get their own Bundles here by key.
     */
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public String toString()
    {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Keys and values are copied out in the same index order so they stay paired when read
        // back.
        final int N = states.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; i++)
        {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcelable superState)
    {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        final int N = in.readInt();
        String[] keys = new String[N];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        in.readTypedArray(states, Bundle.CREATOR);
        // Sized to the entry count up front.
        this.states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++)
        {
            this.states.put(keys[i], states[i]);
        }
    }

    /**
     * As a ClassLoaderCreator it lets the platform pass a class loader through to the superclass
     * state; the plain variant passes null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>()
            {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in)
                {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader)
                {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size)
                {
                    return new ExtendableSavedState[size];
                }
            };

}
