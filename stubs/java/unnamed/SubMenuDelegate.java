// Stand-in for AndroidX's SupportSubMenu under the name SubMenuWrapper uses (library code the app carried).
package unnamed;

import androidx.core.internal.view.SupportSubMenu;

public interface SubMenuDelegate extends SupportSubMenu {
}
