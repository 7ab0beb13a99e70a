// Stand-in for AppCompat's menu wrapper base (MenuWrapperICS, library code the app carried): the served
// wrapper forwards the Menu calls; items handed out are wrapped too.
package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public class MenuItemWrapper extends MenuWrapperICS {
    private final Context context;

    public MenuItemWrapper(Context context, SupportSubMenu menu) {
        super(context, menu);
        this.context = context;
    }

    protected final MenuItem wrapMenuItem(MenuItem item) {
        return item instanceof SupportMenuItem ? new MenuItemWrapperICS(context, (SupportMenuItem) item) : item;
    }
}
