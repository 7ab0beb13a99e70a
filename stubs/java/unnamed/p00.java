// Stand-in for the obfuscated dialog base ConfirmDialog extends, an AndroidX DialogFragment (library code the
// app carried).
package unnamed;

import androidx.fragment.app.DialogFragment;

public class p00 extends DialogFragment {
}
