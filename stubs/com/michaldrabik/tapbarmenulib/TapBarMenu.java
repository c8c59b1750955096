// Stand-in for the tap-bar menu widget, which no registry serves: a horizontal bar whose toggle() shows
// or hides the items it holds.
package com.michaldrabik.tapbarmenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TapBarMenu extends LinearLayout {
    private boolean opened;

    public TapBarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showItems(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        showItems(!opened);
    }

    private void showItems(boolean open) {
        opened = open;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
