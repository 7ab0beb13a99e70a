/*
 * Four int style ids; CardView, set in a static block, is not a compile-time constant, unlike the
 * rest.
 */
package unnamed;

public final class CardViewStyles {
    public static final int Base_CardView = 2131820557;
    public static final int CardView;
    public static final int CardView_Dark = 2131820762;
    public static final int CardView_Light = 2131820763;
    
    static {
        CardView = 2131820761;
    }
}
