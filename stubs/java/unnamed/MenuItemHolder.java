// Stand-in for AppCompat's SubMenuBuilder under the name MenuPresenter uses (library code the app carried).
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class MenuItemHolder extends SubMenuBuilder {
    public MenuItemHolder(Context context, MenuBuilder parent, MenuItemImpl item) {
        super(context, parent, item);
    }
}
