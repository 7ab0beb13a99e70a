package unnamed;

/**
 * Declares nothing of its own; all behaviour comes from p00.
 */
public class ConfirmDialog extends p00 {
}
