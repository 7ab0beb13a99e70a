package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Every method takes the card handle it acts on, so one implementation can serve many cards.
 */
public interface CardViewImpl {
    float getRadius(CardHandle delegate);

    float getElevation(CardHandle delegate);

    float getMaxElevation(CardHandle delegate);

    float getMinWidth(CardHandle delegate);

    void updatePadding(CardHandle delegate);

    ColorStateList getBackgroundColor(CardHandle delegate);

    void setRadius(CardHandle delegate, float radius);

    /**
     * Sets a card's starting background color, radius, elevation and maximum elevation in one
     * call.
     */
    void initialize(CardHandle delegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setElevation(CardHandle delegate, float elevation);

    void onCompatPaddingChanged(CardHandle delegate);

    void setBackgroundColor(CardHandle delegate, ColorStateList backgroundColor);

    float getMinHeight(CardHandle delegate);

    void setMaxElevation(CardHandle delegate, float maxElevation);

    void onPreventCornerOverlapChanged(CardHandle delegate);

    void initStatic();
}
