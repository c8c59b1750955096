/*
 * Adapter for a RecyclerView grid of logo names. Each cell looks its drawable up by name, and a
 * tap passes that name to the listener given at construction.
 */
package imagelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import in.shotby.shoton.R;
import in.shotby.shoton.SettingActivity;

import java.util.List;

/**
 * A grid cell per logo name, showing that logo; a tap reports the name.
 */
public class ImageListAdapter extends RecyclerView.Adapter {
    Context context;
    private List logos;
    SettingActivity.FontSelectListener listener;

    public ImageListAdapter(Context context, List logos, SettingActivity.FontSelectListener listener) {
        this.context = context;
        this.logos = logos;
        this.listener = listener;
    }

    @Override
    public LogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself. The
        // parent is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_image, parent, false);
        return new LogoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is raw, so every entry must be a String or this cast throws ClassCastException.
        final String logoName = (String) logos.get(position);
        LogoViewHolder logoHolder = (LogoViewHolder) holder;
        // The "" entry has no drawable and shows blank.
        AppUtils.loadDrawableByName(logoHolder.logoView, logoName, context);
        // The click listener is set again on every bind because holders are recycled. The name it
        // reports is the one captured for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontSelected(logoName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }

    public class LogoViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;

        private LogoViewHolder(View view) {
            super(view);
            // The image view is looked up once per holder, not on every bind.
            logoView = view.findViewById(R.id.logoItemImage);
        }
    }
}
