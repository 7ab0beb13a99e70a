package unnamed;

import androidx.core.internal.view.SupportSubMenu;

// Stand-in for AndroidX's SupportSubMenu under the name SubMenuWrapper uses (library code the app carried).
public interface SubMenuDelegate extends SupportSubMenu {
}
