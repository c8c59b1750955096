// Stand-in for the material colour picker dialog library, which no registry serves.
package com.pes.androidmaterialcolorpickerdialog;

public interface ColorPickerCallback {
    void onColorChosen(int color);
}
