package unnamed;

/**
 * Host of the exhibit-number search keypad. The host reads the number with getSearchNumber().
 */
public interface ExhibitionSearchListener {
}
