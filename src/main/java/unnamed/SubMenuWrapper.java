/*
 * Adapts a SupportSubMenu to the platform SubMenu interface by forwarding each header and icon
 * call to the wrapped menu. Each setter returns this wrapper rather than the inner menu's result,
 * so chained calls stay on the platform type. getItem passes the inner item through the inherited
 * wrapMenuItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public class SubMenuWrapper extends MenuItemWrapper implements SubMenu {

	public final SupportSubMenu menu;

	public SubMenuWrapper(final Context context, final SupportSubMenu menu) {
		// The same menu goes to the parent and is also kept here as SupportSubMenu for the calls
		// that only a submenu has.
		super(context, menu);
		this.menu = menu;
	}

	@Override
	public void clearHeader() {
		this.menu.clearHeader();
	}

	@Override
	public MenuItem getItem() {
		return this.wrapMenuItem(this.menu.getItem());
	}

	@Override
	public SubMenu setHeaderIcon(final int iconRes) {
		this.menu.setHeaderIcon(iconRes);
		return this;
	}

	@Override
	public SubMenu setHeaderIcon(final Drawable icon) {
		this.menu.setHeaderIcon(icon);
		return this;
	}

	@Override
	public SubMenu setHeaderTitle(final int titleRes) {
		this.menu.setHeaderTitle(titleRes);
		return this;
	}

	@Override
	public SubMenu setHeaderTitle(final CharSequence title) {
		this.menu.setHeaderTitle(title);
		return this;
	}

	@Override
	public SubMenu setHeaderView(final View view) {
		this.menu.setHeaderView(view);
		return this;
	}

	@Override
	public SubMenu setIcon(final int iconRes) {
		this.menu.setIcon(iconRes);
		return this;
	}

	@Override
	public SubMenu setIcon(final Drawable icon) {
		this.menu.setIcon(icon);
		return this;
	}
}
