package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Declares nothing of its own; all behaviour comes from DialogFragment.
 */
public class ConfirmDialog extends DialogFragment {
}
