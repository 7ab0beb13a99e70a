/*
 * A vehicle detail panel. onCreateView looks up its text and image views and prepares 39 mark
 * TextViews, each with a ConstraintSet that ties it to all four sides of the mark layout, and
 * showVehicle later passes them to placeMarks. markImages gathers the drawable ids of part images,
 * which showVehicle layers into the parts picture. The static cachedBitmap is shared by all
 * instances, and whichever instance is destroyed first recycles it.
 */
package com.sybezo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.sybezo.model.AuctionItem;

import unnamed.AuctionStateManager;
import unnamed.VehicleListener;

public class VehicleFragment extends Fragment {
    public VehicleListener listener;

    public TextView nameText;
    public TextView descText;
    public ImageView vehicleImage;
    public ImageView partsImage;
    public TextView changesText;
    public TextView notesText;
    public ConstraintLayout markLayout;
    /**
     * Filled with drawable resource ids by MainActivity2.placeMarks; showVehicle turns each id
     * into one layer of the parts image.
     */
    private final ArrayList<Integer> markImages =new ArrayList<>(
    );
    /**
     * Indexes 0 to 38 match view ids 9800 to 9838 set in onCreateView.
     */
    public final TextView[] markTexts = new TextView[39];
    public final ConstraintSet[] markConstraints = new ConstraintSet[39];
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    /**
     * Static, so any instance's onDestroy recycles and clears it for all.
     */
    public static Bitmap cachedBitmap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements VehicleListener; otherwise it stays
        // null.
        if (context instanceof VehicleListener) {
            this.listener = (VehicleListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle, container, false);
        nameText = view.findViewById(R.id.vehicleName2);
        descText = view.findViewById(R.id.vehicleDesc2);
        vehicleImage = view.findViewById(R.id.vehicleImage2);
        FrameLayout vehiclePartsLayout= view.findViewById(R.id.vehiclePartsLayout2);
        partsImage = view.findViewById(R.id.partsImage2);
        markLayout = view.findViewById(R.id.markLayout2);
        changesText = (TextView) view.findViewById(R.id.vehicleChanges);
        notesText = (TextView) view.findViewById(R.id.vehicleNotes);

        ImageView markImage=new ImageView(this.getActivity());
        Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.v00);

        final int width = img.getWidth();
        final int height = img.getHeight();

        for(int i = 0; i< markTexts.length; i++){
            markTexts[i]=new TextView(this.getActivity());
            // Each mark gets an explicit id so the ConstraintSet can refer to it.
            markTexts[i].setId(9800 + i);
            markTexts[i].setTextSize(6);
            markTexts[i].setTextColor(Color.parseColor("#000000"));
            markTexts[i].setGravity(Gravity.CENTER);

            markConstraints[i]=new ConstraintSet();
            markConstraints[i].constrainWidth(markTexts[i].getId(),ConstraintSet.WRAP_CONTENT);
            markConstraints[i].constrainHeight(markTexts[i].getId(),ConstraintSet.WRAP_CONTENT);
            // Connecting opposite sides with zero margins centres each mark in the mark layout
            // until its placement changes.
            markConstraints[i].connect(markTexts[i].getId(), ConstraintSet.TOP, R.id.markLayout2, ConstraintSet.TOP, 0);
            markConstraints[i].connect(markTexts[i].getId(), ConstraintSet.BOTTOM, R.id.markLayout2, ConstraintSet.BOTTOM, 0);
            markConstraints[i].connect(markTexts[i].getId(), ConstraintSet.START, R.id.markLayout2, ConstraintSet.START, 0);
            markConstraints[i].connect(markTexts[i].getId(), ConstraintSet.END, R.id.markLayout2, ConstraintSet.END, 0);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Recycles the shared bitmap and nulls it, so no later use finds a recycled bitmap.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        super.onDestroy();
    }

    public void clearFields() {
        // Each view is null-checked, so a call before onCreateView leaves that view untouched.
        if (nameText != null) {
            nameText.setText("");
        }

        if (descText != null) {
            descText.setText("");
        }

        if (changesText != null) {
            changesText.setText("");
        }

        if (notesText != null) {
            notesText.setText("");
        }

        if (vehicleImage != null) {
            // The vehicle image falls back to the auction_noimage placeholder; the parts drawable
            // is cleared, and all marks are removed.
            vehicleImage.setImageResource(R.drawable.auction_noimage);
        }

        if (partsImage != null) {
            partsImage.setImageDrawable(null);
        }

        if (markLayout != null) {
            markLayout.removeAllViews();
        }
    }

    /**
     * Shows the exhibit of a row picked in a list as the live panel shows its vehicle: the item
     * read off the main thread from the schedule of the lane that has it, its marks placed by
     * MainActivity2.placeMarks and its part images layered in the parts picture. An exhibit in no
     * lane's schedule leaves the panel empty.
     */
    public void showVehicle(final String exhibitNo) {
        clearFields();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs off the main thread; a null item posts nothing, so the panel
                // stays cleared.
                final AuctionItem item = AuctionStateManager.findItem(exhibitNo);
                if (item != null) {
                    // Posting through vehicleImage moves the view updates onto the UI thread.
                    vehicleImage.post(new Runnable() {
                        @Override
                        public void run() {
                            nameText.setText(item.vehicleName);
                            descText.setText(Html.fromHtml(item.getDescription()));
                            changesText.setText(item.editSummary);
                            notesText.setText(item.specMemo);
                            // A null item image keeps the placeholder that clearFields set.
                            if (item.getImage() != null) {
                                vehicleImage.setImageDrawable(item.getImage());
                            }
                            ((MainActivity2) getActivity()).placeMarks(item, markLayout, markTexts, markConstraints, markImages);
                            // One layer per id in markImages; an empty list gives a LayerDrawable
                            // with no layers.
                            Drawable[] layers = new Drawable[markImages.size()];
                            for (int i = 0; i < layers.length; i++) {
                                layers[i] = getResources().getDrawable(markImages.get(i), null);
                            }
                            partsImage.setImageDrawable(new LayerDrawable(layers));
                        }
                    });
                }
            }
        }).start();
    }

}
