/*
 * Text view that fades by scaling the alpha of its text, hint and link colors, handling alpha
 * itself.
 */
package in.shotby.shoton.update_shoton.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlphaTextView extends AppCompatTextView {
    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        setTextColor(getTextColors().withAlpha(alpha));
        setHintTextColor(getHintTextColors().withAlpha(alpha));
        setLinkTextColor(getLinkTextColors().withAlpha(alpha));
        // Returning true tells View the alpha was already applied here, so it skips its own
        // handling.
        return true;
    }
}
