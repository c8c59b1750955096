/*
 * Lists font file names in a RecyclerView, renders each row's text in that font loaded from the
 * app assets under fonts/, and reports the tapped name to the listener. The horizontal flag picks
 * between two row layouts; the shorter constructor leaves it false.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.shotby.shoton.R;
import in.shotby.shoton.SettingActivity;

import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter {

    private boolean horizontal;

    Context context;
    /**
     * Raw list; every element must be a String file name, since bindFont casts it.
     */
    private List fonts;
    SettingActivity.FontSelectListener listener;

    public FontListAdapter(Context context, List fonts, SettingActivity.FontSelectListener listener) {
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    public FontListAdapter(boolean horizontal, Context context, List fonts, SettingActivity.FontSelectListener listener) {
        this.horizontal = horizontal;
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain a view with the id fontTextView, which the holder looks up.
        View view = horizontal ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_font_horizontal, parent, false)
                : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_font, parent, false);

        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((FontViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }


    public void bindFont(FontViewHolder holder, int position) {
        final String fontName = (String) fonts.get(position);

        // If the asset can't be loaded, the name is logged and the row keeps whatever typeface its
        // text view already had.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            holder.getFontNameView().setTypeface(typeface);
        } catch (Exception e) {
            Log.d("", fontName);
            e.printStackTrace();
        }

        // The click listener is set again on every bind, so a recycled row reports its current
        // font name.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontSelected(fontName);
            }
        });
    }

    /**
     * Keeps the row and its text view, so binding doesn't look the view up again.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        private TextView fontNameView;

        private FontViewHolder(View view) {
            super(view);

            rowView = view;
            fontNameView = view.findViewById(R.id.fontTextView);
        }

        TextView getFontNameView() {
            return fontNameView;
        }

    }
}
