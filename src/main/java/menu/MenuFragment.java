/*
 * Fragment that shows the app menu as a vertical list. On view creation it inflates its layout,
 * gives the RecyclerView a vertical linear layout manager, builds the menu entries from the
 * current context and attaches a MenuAdapter with a click listener.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.shotby.shoton.R;

public class MenuFragment extends Fragment {
    View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; the fragment manager adds the returned view to the container.
        rootView = inflater.inflate(R.layout.home_menu_fragment, container, false);

        RecyclerView menuRecycler = rootView.findViewById(R.id.menuRecycleView);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A fresh MenuItem builder is created each time the view is made, so the entries are
        // rebuilt from resources.
        MenuAdapter menuAdapter = new MenuAdapter(getContext(), new MenuItem(getContext()).buildMenuItems(), new MenuAdapter.ItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {

            }
        });
        menuRecycler.setAdapter(menuAdapter);
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
