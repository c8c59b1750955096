/*
 * Binds a list of menu entries to rows in a RecyclerView, each row showing a title and an icon.
 * Rows are inflated once as MenuViewHolder and rebound as they scroll. A tap on a row forwards the
 * bound entry to the listener given at construction. The list is held by reference and indexed by
 * adapter position.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.shotby.shoton.R;

import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and must cast it.
 */
public class MenuAdapter extends RecyclerView.Adapter {
    private List items;
    Context context;
    ItemClickListener listener;

    public interface ItemClickListener {
        public void onMenuItemClick(MenuItem item);
    }

    public MenuAdapter(Context context, List items, MenuAdapter.ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_menu, parent, false);

        return new MenuViewHolder(itemView);
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        MenuItem item = (MenuItem) this.items.get(position);
        holder.nameView.setText(item.title);
        holder.icon.setImageDrawable(item.icon);

        // A new listener replaces the old one on every bind, so a recycled row always reports its
        // current item.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MenuViewHolder.
        bindMenuItem((MenuViewHolder) holder, position);
    }

    /**
     * Inner class, so its private constructor is still reachable from the adapter; it caches the
     * row's child views once.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        View root;
        private TextView nameView;
        private ImageView icon;

        private MenuViewHolder(View v) {
            super(v);
            root = v;
            icon = v.findViewById(R.id.menuIcon);
            nameView = v.findViewById(R.id.menuNameTv);
        }
    }
}
