/*
 * Serves both as a menu entry with a title and icon and as a builder that fills a list of such
 * entries from app resources. Callers create it with a Context and call buildMenuItems; the
 * entries it creates use the private constructor, so they carry no context or list of their own.
 * The icon is package-private and read directly by MenuAdapter.
 */
package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import in.shotby.shoton.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItem {
    Context context;
    /**
     * Owned by the builder instance; buildMenuItems appends to this same list and returns it.
     */
    List menuItems = new ArrayList();

    public String title;
    Drawable icon;

    /**
     * Used only for entries made inside buildMenuItems, which need just a title and an icon.
     */
    private MenuItem() {
    }

    public MenuItem(Context context) {
        this.context = context;

    }

    /**
     * Reads each title string and icon drawable from the builder's context; context must be
     * non-null or the first lookup throws.
     */
    public List buildMenuItems() {
        MenuItem home = new MenuItem();
        home.title = context.getResources().getString(R.string.home_menu);
        home.icon = context.getResources().getDrawable(R.drawable.shot_on_logo);

        MenuItem cameraMode = new MenuItem();
        cameraMode.title = context.getResources().getString(R.string.camera_menu);
        cameraMode.icon = context.getResources().getDrawable(R.drawable.camera_menu);

        MenuItem galleryMode = new MenuItem();
        galleryMode.title = context.getResources().getString(R.string.gallery_menu);
        galleryMode.icon = context.getResources().getDrawable(R.drawable.gallery_menu);

        MenuItem multiShot = new MenuItem();
        multiShot.title = context.getResources().getString(R.string.multi_shot_menu);
        multiShot.icon = context.getResources().getDrawable(R.drawable.multi_image_selection);

        MenuItem setting = new MenuItem();
        setting.title = context.getResources().getString(R.string.setting_menu);
        setting.icon = context.getResources().getDrawable(R.drawable.setting_menu);


        MenuItem help = new MenuItem();
        help.title = context.getResources().getString(R.string.help_menu);
        help.icon = context.getResources().getDrawable(R.drawable.help_menu);

        MenuItem share = new MenuItem();
        share.title = context.getResources().getString(R.string.share_menu);
        share.icon = context.getResources().getDrawable(R.drawable.share_menu);

        MenuItem rate = new MenuItem();
        rate.title = context.getResources().getString(R.string.rate_menu);
        rate.icon = context.getResources().getDrawable(R.drawable.rate_menu);

        MenuItem moreApps = new MenuItem();
        moreApps.title = context.getResources().getString(R.string.more_app_menu);
        moreApps.icon = context.getResources().getDrawable(R.drawable.more_menu);

        // Add order is the display order: home first, more apps ninth and last.
        menuItems.add(home);
        menuItems.add(cameraMode);
        menuItems.add(galleryMode);
        menuItems.add(multiShot);
        menuItems.add(setting);
        menuItems.add(help);
        menuItems.add(share);
        menuItems.add(rate);
        menuItems.add(moreApps);


        return menuItems;
    }


}
