// Stand-in for the Google Mobile Ads SDK: the error of a failed load; every load here fails with no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
