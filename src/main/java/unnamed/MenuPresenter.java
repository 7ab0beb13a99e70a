/*
 * Contract for an object that presents a MenuBuilder: it is set up with initForMenu and
 * setCallback, then asked to update its view, open submenus, close, save and restore state, flag
 * action items, and expand or collapse item action views. The nested Callback reports closing and
 * submenu opening back to its owner.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
    public void setCallback(Callback callback);

    public void initForMenu(Context context, MenuBuilder menuBuilder);

    void updateMenuView(boolean cleared);

    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    int getId();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable parcelable);

    boolean flagActionItems();

    boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl);

    boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl);

    public interface Callback {
        void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder menuBuilder);
    }
}
