/*
 * Declares what a card view backend supplies: reading and setting radius, elevation, maximum
 * elevation and background color, reporting minimum width and height, and reacting to changes in
 * compat padding and corner overlap. Each per-view method takes the CardViewDelegate it acts on,
 * so one implementation can serve many views. initStatic is the only method without a delegate.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewImpl {
    float getRadius(CardViewDelegate delegate);

    float getElevation(CardViewDelegate delegate);

    float getMaxElevation(CardViewDelegate delegate);

    float getMinWidth(CardViewDelegate delegate);

    void updatePadding(CardViewDelegate delegate);

    ColorStateList getBackgroundColor(CardViewDelegate delegate);

    void setRadius(CardViewDelegate delegate, float radius);

    void initialize(CardViewDelegate delegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setElevation(CardViewDelegate delegate, float elevation);

    void onCompatPaddingChanged(CardViewDelegate delegate);

    void setBackgroundColor(CardViewDelegate delegate, ColorStateList backgroundColor);

    float getMinHeight(CardViewDelegate delegate);

    void setMaxElevation(CardViewDelegate delegate, float maxElevation);

    void onPreventCornerOverlapChanged(CardViewDelegate delegate);

    void initStatic();
}
