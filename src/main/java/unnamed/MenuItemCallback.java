/*
 * Declares two callbacks, each receiving a MenuBuilder and one of its MenuItems.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemCallback {
    void onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuItemAction(MenuBuilder menuBuilder, MenuItem menuItem);
}
