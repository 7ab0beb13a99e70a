/*
 * Runs the live auction screen for four lanes: the watched lane's item with its picture,
 * inspection marks, five-digit price and signal lights, one summary row per lane, and list
 * fragments for requests, searches and won items. Lane messages arrive through the MessageListener
 * callbacks, which read shared values from AuctionStateManager and AppManager and redraw through
 * setAuctionState, updateLaneStatus, showPrice and loadVehicle. The tab handlers flip mainShown
 * and swap fragments in drvFragLayout through showFragment, which records the current and previous
 * fragment positions so the keypad and the search can go back. The lane-change handlers save the
 * shown price and state with prepareScreenChange before asking LaneMessenger to move, and
 * onPriceChanged puts them back when the new lane shows no item. Bids leave through doBid, by
 * button or space key, once price, lane move, interval and phase checks pass.
 */
package com.sybezo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;

import com.sybezo.model.AuctionItem;
import com.sybezo.ref.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.BaseParser;
import unnamed.Constants;
import unnamed.ExhibitionSearchFragment;
import unnamed.FragmentListener;
import unnamed.ItemStatusParser;
import unnamed.LaneConfigParser;
import unnamed.LaneEvent;
import unnamed.LaneMessenger;
import unnamed.LaneParser;
import unnamed.LaneStartParser;
import unnamed.LaneStatusParser;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.MessageListener;
import unnamed.OnListInteractionListener;
import unnamed.PartInspection;
import unnamed.PriceKeypad;
import unnamed.PriceParser;
import unnamed.RequestSender;
import unnamed.ScheduleException;
import unnamed.ServerParser;

/**
 * Main auction screen. It receives the MessageListener callbacks for all four lanes.
 * event.isCurrent() separates the lane being watched, which drives the main panel, from the
 * others, which only update their row in the lane list and the sub-lane lights. Lane names are
 * passed around as "A_LANE" to "D_LANE".
 */
public class MainActivity2 extends BaseActivity implements MessageListener, KeyEvent.Callback, FragmentListener, OnListInteractionListener {
    /**
     * Shared by every instance; dispatchKeyEvent posts the 100 ms release of the bid button's
     * pressed look on it.
     */
    public static final Handler handler = new Handler();
    /**
     * Set by onDuplicateLogin just before the duplicate-login window opens; static, so it outlives
     * this activity instance.
     */
    public static boolean duplicateLogin = false;
    /**
     * Set by yes_button. onDestroy reads it to choose between closing all lanes and stopping lane
     * services, then clears it.
     */
    public static boolean exitRequested = false;
    /**
     * Points at the latest created instance; onCreate assigns it each time the activity is built.
     */
    public static Context currentContext;
    /**
     * onDestroy recycles the bitmap and nulls the field, so any holder must not use it after this
     * activity is destroyed.
     */
    public static Bitmap vehicleBitmap;

    // 응찰 최소 간격(ms)
    public long bidInterval = 500L;
    /**
     * Wall-clock milliseconds of the last bid sent, 0 when none. doBid drops a bid if less than
     * bidInterval has passed: with a send at 10,000 ms, a press at 10,300 is dropped (300 < 500)
     * and one at 10,500 goes out. loadVehicle, onResume and every lane change reset it to 0, so
     * the first bid afterwards passes this check.
     */
    public long lastBidTime;
    /**
     * Makes the competition sound play at most once per loaded item; onSlotChanged and
     * onStatusChanged set it after playing, loadVehicle clears it.
     */
    public boolean competitionSoundPlayed = false;
    /**
     * Raised by other-lane events that report a competition or a "Y" result, lowered by their
     * start, reset and item events. onPriceChanged for the watched lane shows the rainbow while it
     * is true.
     */
    public boolean competitionPending = false;
    /**
     * Cleared on every resume.
     */
    public boolean networkChecked = false;
    public TextView auctionStatus;
    public TextView memberIdNumber;
    public TextView currentPriceText;
    public ImageView priceBg;
    public ImageView priceDigit5;
    public ImageView priceDigit4;
    public ImageView priceDigit3;
    public ImageView priceDigit2;
    public ImageView priceDigit1;
    public ImageView topImage;
    public ImageView rainbow;
    public ImageView rainbow2;
    public TextView vehicleName;
    public TextView vehicleDesc;
    public LinearLayout infoLayout;
    public ImageView vehicleImage;
    public ImageView partsImage;
    public ConstraintLayout markLayout;
    public ConstraintLayout partsLayout;
    public ImageView winImage;
    public LinearLayout notesLayout;
    public TextView vehicleChangesLabel;
    public TextView vehicleNotesLabel;
    public TextView vehicleChanges;
    public TextView vehicleNotes;
    public TextView uniquenessMain;
    public TextView changesMain;
    public TextView unusualCountText;
    public TextView modifiedText;
    public FrameLayout vehicleFragLayout;
    public VehicleFragment vehicleFragment = new VehicleFragment();
    public FrameLayout drvFragLayout;
    public ImageView bidButton;
    public ImageView bidButton2;
    public TextView laneAStatus;
    public TextView laneBStatus;
    public TextView laneCStatus;
    public TextView laneDStatus;
    public TextView laneAExhibitNo;
    public TextView laneBExhibitNo;
    public TextView laneCExhibitNo;
    public TextView laneDExhibitNo;
    public ImageView laneAIcon;
    public ImageView laneBIcon;
    public ImageView laneCIcon;
    public ImageView laneDIcon;

    /**
     * Price saved by prepareScreenChange as a number, 0 when no price is shown; the lane-change
     * handlers copy it into priceBeforeChange.
     */
    public int currentPriceValue = 0;
    /**
     * Last status accepted by setAuctionState. 1 shows ready, 3 start, 4 competition, 5 success, 6
     * fail, and 0 and 2 show the idle start label with bidding off; other values are stored but
     * change no view.
     */
    public int auctionState = 0;
    /**
     * Exhibit text used while no item is shown; resetVehicleInfo writes the same text, and
     * onPriceChanged compares against this field.
     */
    public String emptyExhibitNo = "0000";
    /**
     * Written only by the lane-change handlers; onPriceChanged shows it again when the lane
     * reached shows "0000".
     */
    public int priceBeforeChange = 0;
    /**
     * Written by every prepareScreenChange, including tab switches, and reapplied with
     * priceBeforeChange by onPriceChanged.
     */
    public int stateBeforeChange = 0;
    /**
     * The four lane states hold the last status updateLaneStatus received for each lane name, so
     * that while LaneMessenger reports a lane move the stored state can be replayed to the main
     * panel instead of the incoming one.
     */
    public int laneAState = 0;
    public int laneBState = 0;
    public int laneCState = 0;
    public int laneDState = 0;
    public ImageView subLaneGreenSign;
    public ImageView subLaneYellowSign;
    public ImageView subLaneRedSign;
    /**
     * Digits now drawn by showPrice, or "" when the price is outside 0 to 99999; doBid sends this
     * text as the bid amount.
     */
    public String displayedPrice = "";
    /**
     * Amount of the last bid sent. doBid refuses to send the same text twice in a row; lane
     * changes and each watched-lane price event clear it.
     */
    public String lastBidPrice = "";
    public TextView subLanePrice;
    public TextView exhibitNo;
    public TextView laneAPrice;
    public TextView laneBPrice;
    public TextView laneCPrice;
    public TextView laneDPrice;
    public ConstraintLayout popupLayout;
    public LinearLayout popupLinearLayout;
    public LinearLayout laneChangeLinearLayout;
    public ConstraintLayout laneChangePopup;

    /**
     * True while the main vehicle panel is shown, false while a list tab is shown; refreshScreen
     * derives the panel and fragment visibility from it.
     */
    public boolean mainShown = true;

    /**
     * Fragment slot 0 in showFragment; each of the six fragments has a matching shown flag. Only
     * showFragment writes these flags, and it removes the shown fragment before adding another, so
     * at most one flag is true at a time.
     */
    public final PriceKeypad priceKeypad = new PriceKeypad();
    public boolean priceKeypadShown = false;

    public final ExhibitionSearchFragment exhibitionSearch = new ExhibitionSearchFragment();
    public boolean exhibitionSearchShown = false;

    public final RequestFragment requestFragment = new RequestFragment();
    public boolean requestShown = false;

    public final RequestItemsFragment requestItemsFragment = new RequestItemsFragment();
    public boolean requestItemsShown = false;

    public final SearchesFragment searchesFragment = new SearchesFragment();
    public boolean searchesShown = false;

    public final SuccessItemsFragment successItemsFragment = new SuccessItemsFragment();
    public boolean successItemsShown = false;

    public Button changeLaneButton;
    public Button laneAButton;
    public Button laneBButton;
    public Button laneCButton;
    public Button laneDButton;
    public LinearLayout laneALayout;
    public LinearLayout laneBLayout;
    public LinearLayout laneCLayout;
    public LinearLayout laneDLayout;
    public TextView subLaneId;
    public ImageView currentLaneImage;
    public ImageView auctionStatusBg;
    public TextView subLaneStatus;
    public ImageView greenSign;
    public ImageView yellowSign;
    public ImageView redSign;

    public LinearLayout allLayout;
    public LinearLayout uniqueLayout;
    public LinearLayout uniqueLayout2;

    public Button showMainButton;

    public View showSearchesButton;
    public View showSuccessBidsButton;
    public View doRequestButton;
    public View showRequestItemsButton;

    public Vibrator vibrator;

    public AuctionItem currentItem;

    // 현재 표시 중인 프래그먼트와 이전 프래그먼트 번호
    public int currentFragment = -1;
    /**
     * Both hold showFragment positions 0 to 5, or -1 before any fragment was added.
     * previousFragment is where the keypad and the exhibit search return to.
     */
    public int previousFragment = -1;

    // 물건 요청에 필요한 값들
    public String requestExhibitNo = "";
    /**
     * Minimum price of the selected request row, possibly with a 만원 suffix, set by
     * onSelectionChanged and emptied after a request dialog.
     */
    public String minimumRequestPrice = "0";
    /**
     * Text read from the price keypad when the member confirms a request price; reset to "0" after
     * the dialog result.
     */
    public String requestPrice = "";

    /**
     * Drawable ids filled by placeMarks: one on or off image per mark found, then the vehicle
     * outline.
     */
    public final ArrayList<Integer> markImages = new ArrayList<>();

    /**
     * Marks of the loaded item, keyed by type code plus a 1-based mark number, for example "B12".
     */
    public HashMap<String, PartInspection> itemMarks;

    /**
     * One reusable label and one ConstraintSet per mark position, 39 because the longest mark rows
     * have 39 entries; onCreate gives label i the view id 9900 + i.
     */
    public final TextView[] markLabels = new TextView[39];
    public final ConstraintSet[] markConstraints = new ConstraintSet[39];

    // 차종별 기본 차량 이미지
    public final int[] vehicleOutlines = {R.drawable.v01, R.drawable.v02, R.drawable.v03, R.drawable.v04};

    // 차종별 부위 표시 이미지
    public final int[][] markImagesOn = new int[][]{{R.drawable.a01, R.drawable.a02, R.drawable.a03, R.drawable.a04, R.drawable.a05, R.drawable.a06, R.drawable.a07, R.drawable.a08, R.drawable.a09, R.drawable.a10, R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14, R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21, R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.a27, R.drawable.a28, R.drawable.a29, R.drawable.a30, R.drawable.a31, R.drawable.a32, R.drawable.a33, R.drawable.a34, R.drawable.a35, R.drawable.a36, R.drawable.a37, R.drawable.a38, R.drawable.a39},
            {R.drawable.b01, R.drawable.b02, R.drawable.b03, R.drawable.b04, R.drawable.b05, R.drawable.b06, R.drawable.b07, R.drawable.b08, R.drawable.b09, R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18, R.drawable.b19, R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23, R.drawable.b24, R.drawable.b25, R.drawable.b26, R.drawable.b27, R.drawable.b28, R.drawable.b29, R.drawable.b30, R.drawable.b31, R.drawable.b32, R.drawable.b33, R.drawable.b34, R.drawable.b35, R.drawable.b36, R.drawable.b37},
            {R.drawable.c01, R.drawable.c02, R.drawable.c03, R.drawable.c04, R.drawable.c05, R.drawable.c06, R.drawable.c07, R.drawable.c08, R.drawable.c09, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15, R.drawable.c16, R.drawable.c17, R.drawable.c18, R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24, R.drawable.c25, R.drawable.c26, R.drawable.c27, R.drawable.c28, R.drawable.c29, R.drawable.c30, R.drawable.c31, R.drawable.c32, R.drawable.c33, R.drawable.c34, R.drawable.c35, R.drawable.c36, R.drawable.c37, R.drawable.c38, R.drawable.c39},
            {R.drawable.d01, R.drawable.d02, R.drawable.d03, R.drawable.d04, R.drawable.d05, R.drawable.d06, R.drawable.d07, R.drawable.d08, R.drawable.d09, R.drawable.d10, R.drawable.d11, R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17, R.drawable.d18, R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24, R.drawable.d25, R.drawable.d26, R.drawable.d27, R.drawable.d28, R.drawable.d29, R.drawable.d30, R.drawable.d31, R.drawable.d32, R.drawable.d33, R.drawable.d34, R.drawable.d35, R.drawable.d36, R.drawable.d37},};

    /**
     * Parallel to markImagesOn, row by row and index by index; placeMarks and loadVehicle pick the
     * on image when a mark's state is "Y" and this one otherwise.
     */
    public final int[][] markImagesOff = new int[][]{{R.drawable.a01_g, R.drawable.a02_g, R.drawable.a03_g, R.drawable.a04_g, R.drawable.a05_g, R.drawable.a06_g, R.drawable.a07_g, R.drawable.a08_g, R.drawable.a09_g, R.drawable.a10_g, R.drawable.a11_g, R.drawable.a12_g, R.drawable.a13_g, R.drawable.a14_g, R.drawable.a15_g, R.drawable.a16_g, R.drawable.a17_g, R.drawable.a18_g, R.drawable.a19_g, R.drawable.a20_g, R.drawable.a21_g, R.drawable.a22_g, R.drawable.a23_g, R.drawable.a24_g, R.drawable.a25_g, R.drawable.a26_g, R.drawable.a27_g, R.drawable.a28_g, R.drawable.a29_g, R.drawable.a30_g, R.drawable.a31_g, R.drawable.a32_g, R.drawable.a33_g, R.drawable.a34_g, R.drawable.a35_g, R.drawable.a36_g, R.drawable.a37_g, R.drawable.a38_g, R.drawable.a39_g},
            {R.drawable.b01_g, R.drawable.b02_g, R.drawable.b03_g, R.drawable.b04_g, R.drawable.b05_g, R.drawable.b06_g, R.drawable.b07_g, R.drawable.b08_g, R.drawable.b09_g, R.drawable.b10_g, R.drawable.b11_g, R.drawable.b12_g, R.drawable.b13_g, R.drawable.b14_g, R.drawable.b15_g, R.drawable.b16_g, R.drawable.b17_g, R.drawable.b18_g, R.drawable.b19_g, R.drawable.b20_g, R.drawable.b21_g, R.drawable.b22_g, R.drawable.b23_g, R.drawable.b24_g, R.drawable.b25_g, R.drawable.b26_g, R.drawable.b27_g, R.drawable.b28_g, R.drawable.b29_g, R.drawable.b30_g, R.drawable.b31_g, R.drawable.b32_g, R.drawable.b33_g, R.drawable.b34_g, R.drawable.b35_g, R.drawable.b36_g, R.drawable.b37_g},
            {R.drawable.c01_g, R.drawable.c02_g, R.drawable.c03_g, R.drawable.c04_g, R.drawable.c05_g, R.drawable.c06_g, R.drawable.c07_g, R.drawable.c08_g, R.drawable.c09_g, R.drawable.c10_g, R.drawable.c11_g, R.drawable.c12_g, R.drawable.c13_g, R.drawable.c14_g, R.drawable.c15_g, R.drawable.c16_g, R.drawable.c17_g, R.drawable.c18_g, R.drawable.c19_g, R.drawable.c20_g, R.drawable.c21_g, R.drawable.c22_g, R.drawable.c23_g, R.drawable.c24_g, R.drawable.c25_g, R.drawable.c26_g, R.drawable.c27_g, R.drawable.c28_g, R.drawable.c29_g, R.drawable.c30_g, R.drawable.c31_g, R.drawable.c32_g, R.drawable.c33_g, R.drawable.c34_g, R.drawable.c35_g, R.drawable.c36_g, R.drawable.c37_g, R.drawable.c38_g, R.drawable.c39_g},
            {R.drawable.d01_g, R.drawable.d02_g, R.drawable.d03_g, R.drawable.d04_g, R.drawable.d05_g, R.drawable.d06_g, R.drawable.d07_g, R.drawable.d08_g, R.drawable.d09_g, R.drawable.d10_g, R.drawable.d11_g, R.drawable.d12_g, R.drawable.d13_g, R.drawable.d14_g, R.drawable.d15_g, R.drawable.d16_g, R.drawable.d17_g, R.drawable.d18_g, R.drawable.d19_g, R.drawable.d20_g, R.drawable.d21_g, R.drawable.d22_g, R.drawable.d23_g, R.drawable.d24_g, R.drawable.d25_g, R.drawable.d26_g, R.drawable.d27_g, R.drawable.d28_g, R.drawable.d29_g, R.drawable.d30_g, R.drawable.d31_g, R.drawable.d32_g, R.drawable.d33_g, R.drawable.d34_g, R.drawable.d35_g, R.drawable.d36_g, R.drawable.d37_g},};

    // 차종별 부위 표시 라벨의 상대 위치 (가로, 세로 비율)
    public final float[][][] markPositions = new float[][][]{
            {
                    {0.360f, 0.041f}, {0.280f, 0.102f}, {0.438f, 0.102f}, {0.360f, 0.230f}, {0.360f, 0.376f}, {0.360f, 0.570f}, {0.360f, 0.833f}, {0.278f, 0.897f}, {0.438f, 0.897f}, {0.360f, 0.950f}, {0.096f, 0.179f}, {0.898f, 0.188f}, {0.162f, 0.389f}, {0.822f, 0.389f}, {0.102f, 0.435f}, {0.898f, 0.435f}, {0.102f, 0.590f}, {0.898f, 0.590f}, {0.055f, 0.590f}, {0.960f, 0.590f}, {0.190f, 0.437f}, {0.801f, 0.437f}, {0.174f, 0.542f}, {0.803f, 0.542f}, {0.113f, 0.800f}, {0.889f, 0.800f}, {0.631f, 0.190f}, {0.558f, 0.291f}, {0.699f, 0.291f}, {0.595f, 0.263f}, {0.662f, 0.263f}, {0.631f, 0.396f}, {0.631f, 0.504f}, {0.631f, 0.578f}, {0.631f, 0.626f}, {0.556f, 0.718f}, {0.631f, 0.721f}, {0.697f, 0.721f}, {0.631f, 0.828f}},

            {{0.378f, 0.039f}, {0.308f, 0.094f}, {0.448f, 0.094f}, {0.378f, 0.135f}, {0.378f, 0.221f}, {0.378f, 0.477f}, {0.378f, 0.861f}, {0.297f, 0.910f}, {0.435f, 0.910f}, {0.378f, 0.954f}, {0.116f, 0.177f}, {0.887f, 0.177f}, {0.170f, 0.263f}, {0.832f, 0.263f}, {0.124f, 0.321f}, {0.878f, 0.321f}, {0.126f, 0.475f}, {0.878f, 0.475f}, {0.075f, 0.410f}, {0.928f, 0.410f}, {0.202f, 0.312f}, {0.789f, 0.312f}, {0.194f, 0.399f}, {0.799f, 0.399f}, {0.140f, 0.636f}, {0.860f, 0.636f}, {0.616f, 0.136f}, {0.552f, 0.239f}, {0.681f, 0.239f}, {0.586f, 0.210f}, {0.656f, 0.210f}, {0.626f, 0.355f}, {0.626f, 0.465f}, {0.626f, 0.534f}, {0.561f, 0.620f}, {0.690f, 0.610f}, {0.626f, 0.687f}},

            {{0.381f, 0.041f}, {0.305f, 0.099f}, {0.449f, 0.099f}, {0.382f, 0.213f}, {0.382f, 0.360f}, {0.382f, 0.496f}, {0.382f, 0.849f}, {0.307f, 0.908f}, {0.449f, 0.908f}, {0.382f, 0.952f}, {0.123f, 0.168f}, {0.890f, 0.168f}, {0.171f, 0.352f}, {0.841f, 0.352f}, {0.114f, 0.394f}, {0.894f, 0.394f}, {0.114f, 0.534f}, {0.894f, 0.534f}, {0.057f, 0.434f}, {0.938f, 0.434f}, {0.202f, 0.398f}, {0.803f, 0.398f}, {0.198f, 0.485f}, {0.808f, 0.485f}, {0.153f, 0.627f}, {0.867f, 0.627f}, {0.142f, 0.720f}, {0.874f, 0.722f}, {0.639f, 0.168f}, {0.566f, 0.261f}, {0.702f, 0.261f}, {0.616f, 0.227f}, {0.678f, 0.227f}, {0.639f, 0.359f}, {0.639f, 0.468f}, {0.639f, 0.528f}, {0.639f, 0.571f}, {0.639f, 0.658f}, {0.639f, 0.747f}},

            {{0.387f, 0.038f}, {0.324f, 0.092f}, {0.451f, 0.092f}, {0.387f, 0.143f}, {0.387f, 0.208f}, {0.387f, 0.339f}, {0.387f, 0.633f}, {0.330f, 0.909f}, {0.455f, 0.909f}, {0.387f, 0.952f}, {0.131f, 0.159f}, {0.875f, 0.159f}, {0.195f, 0.212f}, {0.804f, 0.212f}, {0.142f, 0.251f}, {0.859f, 0.251f}, {0.150f, 0.339f}, {0.851f, 0.339f}, {0.094f, 0.238f}, {0.905f, 0.238f}, {0.223f, 0.245f}, {0.777f, 0.245f}, {0.217f, 0.302f}, {0.783f, 0.302f}, {0.138f, 0.394f}, {0.858f, 0.394f}, {0.204f, 0.608f}, {0.797f, 0.608f}, {0.135f, 0.616f}, {0.856f, 0.616f}, {0.387f, 0.848f}, {0.61f, 0.168f}, {0.548f, 0.282f}, {0.676f, 0.282f}, {0.61f, 0.282f}, {0.61f, 0.355f}, {0.610f, 0.398f}}};

    /**
     * False for the 100 ms the space key keeps the bid button drawn pressed, so repeated presses
     * in that window don't post another release.
     */
    public boolean bidKeyReady = true;

    /**
     * Binds the views, applies window flags and lane-mode layout, and builds the mark labels.
     * setAuctionState(0) runs only after exhibitNo, both bid buttons and the status views are
     * bound, because it reads or writes all of them; auctionState starts at 0, so its guard
     * accepts the call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainauction_view);
        currentContext = MainActivity2.this;

        LinearLayout layoutPop = findViewById(R.id.unique_menu1_layout);
        ImageView xbutton = findViewById(R.id.x_button);
        Button noButton = findViewById(R.id.nbutton);
        Button yesButton = findViewById(R.id.ybutton);
        ImageView Lanexbutton = findViewById(R.id.x_button_langchange);
        Button laneNoButton = findViewById(R.id.nbutton_lanechange);
        Button laneYesButton = findViewById(R.id.ybutton_lanechange);

        this.popupLinearLayout = findViewById(R.id.popup_Linearlayout);
        this.popupLayout = findViewById(R.id.popuplayout);
        this.laneChangeLinearLayout = findViewById(R.id.lanechange_Linearlayout);
        this.laneChangePopup = findViewById(R.id.lanechangepopup);

        // Raises the exit popup and the lane-change popup above their sibling views so that, when
        // made visible, they cover the screen beneath.
        this.popupLayout.bringToFront();
        this.laneChangePopup.bringToFront();

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        tasks.get(0).topActivity.getShortClassName().substring(1);

        // SCREEN ON 유지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ConstraintLayout layout = findViewById(R.id.parentLayout);
        this.allLayout = findViewById(R.id.all_layout);
        this.uniqueLayout = findViewById(R.id.uniquelayout);
        this.uniqueLayout2 = findViewById(R.id.uniquelayout2);
        ImageView closeImage = findViewById(R.id.xbutton);

        ConstraintLayout topMenuLayout = findViewById(R.id.topMenuLayout);
        ImageView logoImage = findViewById(R.id.logo);

        // 차량 정보
        this.exhibitNo = findViewById(R.id.exHiNo);
        this.currentLaneImage = findViewById(R.id.curentlane);
        this.auctionStatusBg = findViewById(R.id.auctStatusBg);
        this.auctionStatus = findViewById(R.id.auctStatus);
        this.greenSign = findViewById(R.id.greenSign);
        this.yellowSign = findViewById(R.id.yellowSign);
        this.redSign = findViewById(R.id.redSign);
        this.priceBg = findViewById(R.id.priceBg);
        this.priceDigit5 = findViewById(R.id.priceDigit5);
        this.priceDigit4 = findViewById(R.id.priceDigit4);
        this.priceDigit3 = findViewById(R.id.priceDigit3);
        this.priceDigit2 = findViewById(R.id.priceDigit2);
        this.priceDigit1 = findViewById(R.id.priceDigit1);
        this.topImage = findViewById(R.id.topimage);
        this.rainbow = findViewById(R.id.rainbow);
        this.rainbow2 = findViewById(R.id.rainbow2);
        this.memberIdNumber = findViewById(R.id.memberIdnumber);
        // The member number comes from AnalyticsTracker here and again for the memberId label
        // below; onLaneUpdate and onSlotChanged compare the same value against the memberId sent
        // by the lane.
        this.memberIdNumber.setText(AnalyticsTracker.getInstance().getMemberId());

        ConstraintLayout mainLayout = findViewById(R.id.mainLayout);
        this.vehicleName = findViewById(R.id.vehicleName);
        this.vehicleDesc = findViewById(R.id.vehicleDesc);
        this.vehicleImage = findViewById(R.id.vehicleImage);
        this.partsImage = findViewById(R.id.partsImage);
        this.markLayout = findViewById(R.id.markLayout);
        this.partsLayout = findViewById(R.id.partsLayout);
        this.winImage = findViewById(R.id.winImage);
        this.infoLayout = findViewById(R.id.infoLayout);
        this.notesLayout = findViewById(R.id.notesLayout);
        this.vehicleChangesLabel = findViewById(R.id.vehicleChangesLabel);
        this.vehicleNotesLabel = findViewById(R.id.vehicleNotesLabel);
        this.vehicleChanges = findViewById(R.id.vehicleChanges);
        this.vehicleNotes = findViewById(R.id.vehicleNotes);
        this.uniquenessMain = findViewById(R.id.uniqueness_main);
        this.changesMain = findViewById(R.id.Changes_txtmain);
        this.unusualCountText = findViewById(R.id.unusalCounttxt);
        this.modifiedText = findViewById(R.id.modi_txt);
        this.vehicleFragLayout = findViewById(R.id.vehicleFragLayout);
        // Replaces the instance from the field initializer with the fragment the layout declares,
        // so clearFields and showVehicle act on the displayed fragment; findFragmentById yields
        // null if the layout declares none.
        this.vehicleFragment = (VehicleFragment) getSupportFragmentManager().findFragmentById(R.id.vehicleFragment);
        this.drvFragLayout = findViewById(R.id.drvFragLayout);

        // 기능 관련
        ConstraintLayout rightMenuLayout = findViewById(R.id.rightMenuLayout);
        this.bidButton = findViewById(R.id.doBidButton);
        this.bidButton2 = findViewById(R.id.doBidButton_2);

        if (AnalyticsTracker.getInstance().isBidBlocked()) this.bidButton.setEnabled(false);
        // State 0 shows bidButton disabled and hides bidButton2, whatever the bid lock set on the
        // line above.
        setAuctionState(0);
        TextView status = (TextView) findViewById(R.id.keySIgn);
        // The key sign starts hidden; nothing in the shown code makes it visible again.
        status.setVisibility(View.INVISIBLE);

        // 나의 Lane 관련
        this.subLaneId = findViewById(R.id.subLaneId);
        this.laneAIcon = findViewById(R.id.subLaneAId);
        this.laneBIcon = findViewById(R.id.subLaneBId);
        this.laneCIcon = findViewById(R.id.subLaneCId);
        this.laneDIcon = findViewById(R.id.subLaneDId);
        this.subLaneStatus = findViewById(R.id.subLaneStatus);
        this.laneAStatus = findViewById(R.id.subLanseAStatus);
        this.laneBStatus = findViewById(R.id.subLanseBStatus);
        this.laneCStatus = findViewById(R.id.subLanseCStatus);
        this.laneDStatus = findViewById(R.id.subLanseDStatus);
        this.laneAPrice = findViewById(R.id.subLaneAprice);
        this.laneBPrice = findViewById(R.id.subLaneBprice);
        this.laneCPrice = findViewById(R.id.subLaneCprice);
        this.laneDPrice = findViewById(R.id.subLaneDprice);
        this.laneAExhibitNo = findViewById(R.id.subLaneAexhiNo);
        this.laneBExhibitNo = findViewById(R.id.subLaneBexhiNo);
        this.laneCExhibitNo = findViewById(R.id.subLaneCexhiNo);
        this.laneDExhibitNo = findViewById(R.id.subLaneDexhiNo);
        this.subLaneGreenSign = findViewById(R.id.subLaneGreenSign);
        this.subLaneYellowSign = findViewById(R.id.subLaneYellowSign);
        this.subLaneRedSign = findViewById(R.id.subLaneRedSign);
        this.subLanePrice = findViewById(R.id.subLanePrice);
        this.changeLaneButton = findViewById(R.id.changeLaneButton);
        this.changeLaneButton.setText(R.string.button_change_lane);
        this.changeLaneButton.setTypeface(AppManager.iconFont);
        this.laneAButton = findViewById(R.id.Abutton);
        this.laneBButton = findViewById(R.id.Bbutton);
        this.laneCButton = findViewById(R.id.Cbutton);
        this.laneDButton = findViewById(R.id.Dbutton);
        this.laneALayout = findViewById(R.id.laneA);
        this.laneBLayout = findViewById(R.id.laneB);
        this.laneCLayout = findViewById(R.id.laneC);
        this.laneDLayout = findViewById(R.id.laneD);

        // Lane mode 0 hides the sub-lane panel (its letter, status, lights and price), the info
        // background and the unit label, hides the lane-change button and recolours the right menu
        // frame.
        if (AuctionStateManager.laneMode == 0) {
            View infoBg = findViewById(R.id.infoBg);
            TextView manwonLabel = findViewById(R.id.manwonLabel);

            View rightMenuFrame = findViewById(R.id.rightMenuFrame);
            rightMenuFrame.setBackgroundColor(Color.parseColor("#4c4f61"));

            infoBg.setVisibility(View.INVISIBLE);
            manwonLabel.setVisibility(View.INVISIBLE);
            this.subLaneId.setVisibility(View.INVISIBLE);
            this.subLaneStatus.setVisibility(View.INVISIBLE);
            this.subLaneGreenSign.setVisibility(View.INVISIBLE);
            this.subLaneYellowSign.setVisibility(View.INVISIBLE);
            this.subLaneRedSign.setVisibility(View.INVISIBLE);
            this.subLanePrice.setVisibility(View.INVISIBLE);
            this.changeLaneButton.setVisibility(View.INVISIBLE);
        }

        this.showMainButton = findViewById(R.id.showMainButton);
        Spannable spannable = new SpannableString(getResources().getString(R.string.button_progress));
        // Only the first character is enlarged 1.4 times and bolded, so the string resource must
        // not be empty.
        spannable.setSpan(new RelativeSizeSpan(1.4f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.showMainButton.setText(spannable);

        // The icon font draws the tab label, including the enlarged first character set by the
        // spans above.
        this.showMainButton.setTypeface(AppManager.iconFont);

        this.showSearchesButton = findViewById(R.id.showSearchesButton);
        this.showSuccessBidsButton = findViewById(R.id.showSuccessBidsButton);
        this.doRequestButton = findViewById(R.id.doRequestButton);
        this.showRequestItemsButton = findViewById(R.id.showRequestItemsButton);
        ((TextView) findViewById(R.id.memberId)).setText(AnalyticsTracker.getInstance().getMemberId());

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v00);
        bitmap.getWidth();
        bitmap.getHeight();

        // 부위 표시 라벨과 배치 정보 준비
        for (int i = 0; i < markLabels.length; i++) {
            // Fixed ids 9900 to 9938 let each label's ConstraintSet and applyTo find the label
            // inside markLayout.
            this.markLabels[i] = new TextView(this);
            this.markLabels[i].setId(9900 + i);

            this.markLabels[i].setTextSize(8f);
            this.markLabels[i].setTextColor(Color.parseColor("#000000"));
            this.markLabels[i].setGravity(Gravity.CENTER);

            // Each label is wrap-content and tied to all four edges of markLayout, so its position
            // is set purely by the horizontal and vertical bias placeMarks applies: a bias of 0.5
            // centres it, 0.0 puts it against the start or top, and 0.360 leaves 36 % of the free
            // width before it.
            this.markConstraints[i] = new ConstraintSet();
            this.markConstraints[i].constrainWidth(this.markLabels[i].getId(), ConstraintSet.WRAP_CONTENT);
            this.markConstraints[i].constrainHeight(this.markLabels[i].getId(), ConstraintSet.WRAP_CONTENT);
            this.markConstraints[i].connect(this.markLabels[i].getId(), ConstraintSet.TOP, R.id.markLayout, ConstraintSet.TOP, 0); // 위
            this.markConstraints[i].connect(this.markLabels[i].getId(), ConstraintSet.BOTTOM, R.id.markLayout, ConstraintSet.BOTTOM, 0); // 아래
            this.markConstraints[i].connect(this.markLabels[i].getId(), ConstraintSet.START, R.id.markLayout, ConstraintSet.START, 0); // 왼쪽
            this.markConstraints[i].connect(this.markLabels[i].getId(), ConstraintSet.END, R.id.markLayout, ConstraintSet.END, 0); // 오른쪽
        }

        // Used only by doBid for the tap feedback.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Bound last; showPrice writes this view, so showPrice must not run earlier in onCreate.
        currentPriceText = (TextView) findViewById(R.id.currentpricetxt);
    }

    public final void showFragment(int position) {
        // Positions: 0 price keypad, 1 exhibit search, 2 request list, 3 request items, 4
        // searches, 5 won items. The first phase removes the shown fragment when it differs from
        // the requested one; the second adds the requested one into drvFragLayout and records the
        // position.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();

        // 기존 프래그먼트 제거. 이미 같은 프래그먼트가 보이는 중이면 아무것도 하지 않는다.
        boolean replace = true;
        // The else-if chain removes only the first shown fragment that differs from the target;
        // since at most one flag is true, that is the one shown.
        if (this.priceKeypadShown || this.exhibitionSearchShown || this.requestShown || this.requestItemsShown || this.searchesShown || this.successItemsShown) {
            if (this.priceKeypadShown && position != 0) {
                tx.remove(priceKeypad);
                this.priceKeypadShown = false;
            } else if (this.exhibitionSearchShown && position != 1) {
                tx.remove(exhibitionSearch);
                this.exhibitionSearchShown = false;
            } else if (this.requestShown && position != 2) {
                tx.remove(requestFragment);
                this.requestShown = false;
            } else if (this.requestItemsShown && position != 3) {
                tx.remove(requestItemsFragment);
                this.requestItemsShown = false;
            } else if (this.searchesShown && position != 4) {
                tx.remove(searchesFragment);
                this.searchesShown = false;
            } else if (this.successItemsShown && position != 5) {
                tx.remove(successItemsFragment);
                this.successItemsShown = false;
            } else {
                // The requested fragment is already shown, so nothing is removed or added and the
                // empty transaction commits.
                replace = false;
            }
        }

        // 새로운 프래그먼트 추가
        if (replace && 0 == position) {
            // Adding sets previousFragment to the position replaced. A position outside 0 to 5,
            // such as the initial -1 from previousFragment, removes the shown fragment, adds
            // nothing and leaves both positions unchanged.
            tx.add(R.id.drvFragLayout, this.priceKeypad);
            this.priceKeypadShown = true;
            // Example: with searches shown (4), clickSearch calls position 1, giving previous 4
            // and current 1; the search OK then calls position 4, giving previous 1 and current 4.
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
        } else if (replace && 1 == position) {
            tx.add(R.id.drvFragLayout, this.exhibitionSearch);
            this.exhibitionSearchShown = true;
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
        } else if (replace && 2 == position) {
            tx.add(R.id.drvFragLayout, this.requestFragment);
            this.requestShown = true;
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
            // The list positions 2 to 5 empty the vehicle panel beside the list; the keypad and
            // the exhibit search leave it as it is.
            this.vehicleFragment.clearFields();
        } else if (replace && 3 == position) {
            tx.add(R.id.drvFragLayout, this.requestItemsFragment);
            this.requestItemsShown = true;
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
            this.vehicleFragment.clearFields();
        } else if (replace && 4 == position) {
            tx.add(R.id.drvFragLayout, this.searchesFragment);
            this.searchesShown = true;
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
            this.vehicleFragment.clearFields();
        } else if (replace && 5 == position) {
            tx.add(R.id.drvFragLayout, this.successItemsFragment);
            this.successItemsShown = true;
            this.previousFragment = this.currentFragment;
            this.currentFragment = position;
            this.vehicleFragment.clearFields();
        }

        // The commit runs later on the main thread; clickExHiNo forces it with
        // executePendingTransactions when it needs the fragment attached at once.
        tx.commit();
    }

    // 현재 차량 정보를 초기 상태로 되돌린다.
    public final void resetVehicleInfo() {
        // The sub-lane letter is the next lane in the A, B, C, D, A cycle that changeLane follows;
        // it is blue when watching A and red for the others.
        if (AuctionStateManager.currentLane == Constants.Lane.A_LANE) {
            this.subLaneId.setText("B");
            this.currentLaneImage.setImageResource(R.drawable.new_a_lane);
            this.subLaneId.setTextColor(Color.parseColor("#3FB4FF"));
        } else if (AuctionStateManager.currentLane == Constants.Lane.B_LANE) {
            this.subLaneId.setText("C");
            this.currentLaneImage.setImageResource(R.drawable.new_b_lane);
            this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
        } else if (AuctionStateManager.currentLane == Constants.Lane.C_LANE) {
            this.subLaneId.setText("D");
            this.currentLaneImage.setImageResource(R.drawable.new_c_lane);
            this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
        } else if (AuctionStateManager.currentLane == Constants.Lane.D_LANE) {
            this.subLaneId.setText("A");
            this.currentLaneImage.setImageResource(R.drawable.new_d_lane);
            this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
        }

        // "0000" must be written before setAuctionState(2), because that guard refuses state 2
        // over a started item unless the exhibit text is "0000".
        this.exhibitNo.setText("0000");
        this.uniquenessMain.setText("");
        this.changesMain.setText("");
        setAuctionState(2);

        this.greenSign.setImageResource(R.drawable.green_off);
        this.yellowSign.setImageResource(R.drawable.yellow_off);
        this.redSign.setImageResource(R.drawable.red_off);
        // Zero is also written into the watched lane's row and into AuctionStateManager's stored
        // price for that lane, through updateLanePrice.
        showPrice(0);
        setRainbowVisible(false);
        setTopImageVisible(false);

        this.winImage.setVisibility(View.INVISIBLE);

        this.vehicleName.setText("");
        this.vehicleDesc.setText("");
        this.vehicleNotes.setText("");
        this.unusualCountText.setText("");

        this.vehicleImage.setImageResource(R.drawable.auction_noimage);
        this.vehicleImage.setBackgroundColor(Color.WHITE);

        // The old item's labels and part images are dropped, and the type-A outline (index 0)
        // alone is shown as a blank vehicle.
        this.markLayout.removeAllViews();
        this.partsLayout.removeAllViews();
        this.partsImage.setImageDrawable(null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(vehicleOutlines[getVehicleTypeIndex("A")]);
        this.partsLayout.addView(imageView, layoutParams);

        String lane = "";

        // An empty lane name takes updateLanePrice's default branch: all four price labels show 0
        // and nothing stored changes; the lines below then overwrite the labels with the stored
        // prices.
        updateLanePrice(0, lane);

        // An empty stored exhibit number shows "0000"; the stored price text is shown as stored.
        this.laneAExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoA) ? "0000" : AuctionStateManager.getInstance().exhibitNoA);
        this.laneAPrice.setText(AuctionStateManager.getInstance().priceA);

        this.laneBExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoB) ? "0000" : AuctionStateManager.getInstance().exhibitNoB);
        this.laneBPrice.setText(AuctionStateManager.getInstance().priceB);

        this.laneCExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoC) ? "0000" : AuctionStateManager.getInstance().exhibitNoC);
        this.laneCPrice.setText(AuctionStateManager.getInstance().priceC);

        this.laneDExhibitNo.setText(!"".equals(AuctionStateManager.getInstance().exhibitNoD) ? AuctionStateManager.getInstance().exhibitNoD : "0000");
        this.laneDPrice.setText(AuctionStateManager.getInstance().priceD);

        // "All" matches no lane, so all four rows show the ready label; while LaneMessenger
        // reports a lane move the call changes nothing.
        updateLaneStatus(2, "All");

        setBidEnabled(false);

        // Marks the main tab as selected and the four list tabs as not, though mainShown is not
        // changed here.
        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgon);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
    }

    /**
     * Resets the bid button images and pressed look unless bidding is locked app-wide, then sets
     * the enabled flag of both bid buttons; doBid sends only while bidButton2 is enabled. Their
     * visibility is left to setAuctionState.
     */
    public final void setBidEnabled(boolean enabled) {
        if (!AnalyticsTracker.getInstance().isBidBlocked()) {
            this.bidButton.setBackgroundResource(R.drawable.btn_bid_sw_selector);
            this.bidButton2.setBackgroundResource(R.drawable.btn_bid_sw_selector2);
            this.bidButton.setPressed(false);
            this.bidButton2.setPressed(false);
        }
        this.bidButton.setEnabled(enabled);
        this.bidButton2.setEnabled(enabled);
    }

    /**
     * Maps a vehicle type code to the row used in vehicleOutlines, markImagesOn, markImagesOff and
     * markPositions: "A" 0, "B" 1, "C" 2, "D" 3, any other string 0.
     */
    public int getVehicleTypeIndex(String typeCode) {
        switch (typeCode) {
            case "A":
                return 0;
            case "B":
                return 1;
            case "C":
                return 2;
            case "D":
                return 3;
            default:
                return 0;
        }
    }

    // 레인별 응찰 상태 표시. 레인 이동 중에는 저장된 상태를 다시 적용한다.
    public final void updateLaneStatus(int status, String lane) {
        // During a lane move the status argument is ignored: a lane name replays that lane's
        // stored state to the main panel through setAuctionState, and any other name, "All"
        // included, does nothing.
        if (LaneMessenger.getInstance().isMoving()) {
            switch (lane) {
                case "A_LANE":
                    this.setAuctionState(this.laneAState);
                    break;
                case "B_LANE":
                    this.setAuctionState(this.laneBState);
                    break;
                case "C_LANE":
                    this.setAuctionState(this.laneCState);
                    break;
                case "D_LANE":
                    this.setAuctionState(this.laneDState);
                    break;
            }
            return;
        }

        // Only the name "All" keeps this true; each lane name and any unknown name clear it. So
        // "All" writes the status to all four rows, and a lane name writes only its own row.
        boolean isCurrentLane = true;
        if ("" != lane) {
            // Starts at lane A's row; an unknown name keeps it, so its status lands in lane A's
            // row.
            TextView subLaneStatus = findViewById(R.id.subLanseAStatus);

            switch (lane) {
                case "A_LANE": {
                    // Stored before drawing so the lane-move branch above can replay it later.
                    this.laneAState = status;
                    subLaneStatus = findViewById(R.id.subLanseAStatus);
                    isCurrentLane = false;
                    break;
                }
                case "B_LANE": {
                    this.laneBState = status;
                    isCurrentLane = false;
                    subLaneStatus = findViewById(R.id.subLanseBStatus);
                    break;
                }
                case "C_LANE": {
                    this.laneCState = status;
                    subLaneStatus = findViewById(R.id.subLanseCStatus);
                    isCurrentLane = false;
                    break;
                }
                case "D_LANE": {
                    this.laneDState = status;
                    subLaneStatus = findViewById(R.id.subLanseDStatus);
                    isCurrentLane = false;
                    break;
                }
                case "All":
                    break;
                default:
                    isCurrentLane = false;
                    break;
            }

            if (AuctionStateManager.currentLane != Constants.Lane.A_LANE || AuctionStateManager.currentLane != Constants.Lane.C_LANE || AuctionStateManager.currentLane != Constants.Lane.D_LANE) {
                AuctionStateManager.getInstance().currentStatus = status;
            }

            if (isCurrentLane) {
                // Statuses 0, 1 and 2 all show the ready label in grey, 3 start in yellow, 4
                // competition in cyan, 5 success in green and 6 fail in red; any other value
                // leaves the rows as they were.
                switch (status) {
                    case 0:
                    case 1:
                    case 2:
                        this.laneAStatus.setTextColor(Color.GRAY);
                        this.laneAStatus.setText(R.string.label_bidding_ready);
                        this.laneBStatus.setTextColor(Color.GRAY);
                        this.laneBStatus.setText(R.string.label_bidding_ready);
                        this.laneCStatus.setTextColor(Color.GRAY);
                        this.laneCStatus.setText(R.string.label_bidding_ready);
                        this.laneDStatus.setTextColor(Color.GRAY);
                        this.laneDStatus.setText(R.string.label_bidding_ready);
                        break;
                    case 3:
                        this.laneAStatus.setTextColor(Color.YELLOW);
                        this.laneAStatus.setText(R.string.label_bidding_start);
                        this.laneBStatus.setTextColor(Color.YELLOW);
                        this.laneBStatus.setText(R.string.label_bidding_start);
                        this.laneCStatus.setTextColor(Color.YELLOW);
                        this.laneCStatus.setText(R.string.label_bidding_start);
                        this.laneDStatus.setTextColor(Color.YELLOW);
                        this.laneDStatus.setText(R.string.label_bidding_start);
                        break;
                    case 4:
                        this.laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                        this.laneAStatus.setText(R.string.label_bidding_competition_sub);
                        this.laneBStatus.setTextColor(Color.parseColor("#1fddff"));
                        this.laneBStatus.setText(R.string.label_bidding_competition_sub);
                        this.laneCStatus.setTextColor(Color.parseColor("#1fddff"));
                        this.laneCStatus.setText(R.string.label_bidding_competition_sub);
                        this.laneDStatus.setTextColor(Color.parseColor("#1fddff"));
                        this.laneDStatus.setText(R.string.label_bidding_competition_sub);
                        break;
                    case 5:
                        this.laneAStatus.setTextColor(Color.GREEN);
                        this.laneAStatus.setText(R.string.label_bidding_success);
                        this.laneBStatus.setTextColor(Color.GREEN);
                        this.laneBStatus.setText(R.string.label_bidding_success);
                        this.laneCStatus.setTextColor(Color.GREEN);
                        this.laneCStatus.setText(R.string.label_bidding_success);
                        this.laneDStatus.setTextColor(Color.GREEN);
                        this.laneDStatus.setText(R.string.label_bidding_success);
                        break;
                    case 6:
                        this.laneAStatus.setTextColor(Color.RED);
                        this.laneAStatus.setText(R.string.label_bidding_fail);
                        this.laneBStatus.setTextColor(Color.RED);
                        this.laneBStatus.setText(R.string.label_bidding_fail);
                        this.laneCStatus.setTextColor(Color.RED);
                        this.laneCStatus.setText(R.string.label_bidding_fail);
                        this.laneDStatus.setTextColor(Color.RED);
                        this.laneDStatus.setText(R.string.label_bidding_fail);
                        break;
                }
            } else {
                // Same mapping as the "All" case, applied to the one row selected above.
                switch (status) {
                    case 0:
                    case 1:
                    case 2:
                        subLaneStatus.setTextColor(Color.GRAY);//Ready
                        subLaneStatus.setText(R.string.label_bidding_ready);
                        break;
                    case 3:
                        subLaneStatus.setTextColor(Color.YELLOW);//start
                        subLaneStatus.setText(R.string.label_bidding_start);
                        break;
                    case 4:
                        subLaneStatus.setTextColor(Color.parseColor("#1fddff"));//competition
                        subLaneStatus.setText(R.string.label_bidding_competition_sub);
                        break;
                    case 5:
                        subLaneStatus.setTextColor(Color.GREEN);//success
                        subLaneStatus.setText(R.string.label_bidding_success);
                        break;
                    case 6:
                        subLaneStatus.setTextColor(Color.RED);
                        subLaneStatus.setText(R.string.label_bidding_fail);
                        break;
                }
            }
        }
    }

    public final void updateLaneIcons() {
        // Every icon and row background is first reset to the plain look, the watched lane is then
        // highlighted, and closed lanes are greyed last, so a closed lane stays grey even when it
        // is the watched one.
        this.laneAIcon.setImageResource(R.drawable.a_lane_blue);
        this.laneBIcon.setImageResource(R.drawable.b_lane_blue);
        this.laneCIcon.setImageResource(R.drawable.c_lane_blue);
        this.laneDIcon.setImageResource(R.drawable.d_lane_blue);

        this.laneALayout.setBackgroundResource(R.drawable.radius2_off);
        this.laneBLayout.setBackgroundResource(R.drawable.radius3_off);
        this.laneCLayout.setBackgroundResource(R.drawable.radius4_off);
        this.laneDLayout.setBackgroundResource(R.drawable.radius5_off);

        if (AuctionStateManager.currentLane == Constants.Lane.A_LANE) {
            this.laneAIcon.setImageResource(R.drawable.a_lane_red);
            this.laneALayout.setBackgroundResource(R.drawable.radius2_on);
        } else if (AuctionStateManager.currentLane == Constants.Lane.B_LANE) {
            this.laneBIcon.setImageResource(R.drawable.b_lane_red);
            this.laneBLayout.setBackgroundResource(R.drawable.radius3_on);
        } else if (AuctionStateManager.currentLane == Constants.Lane.C_LANE) {
            this.laneCIcon.setImageResource(R.drawable.c_lane_red);
            this.laneCLayout.setBackgroundResource(R.drawable.radius4_on);
        } else if (AuctionStateManager.currentLane == Constants.Lane.D_LANE) {
            this.laneDIcon.setImageResource(R.drawable.d_lane_red);
            this.laneDLayout.setBackgroundResource(R.drawable.radius5_on);
        }

        // A closed lane's row gets the end label and grey text; loadVehicle calls this last so
        // these override the status and numbers written before.
        if (!AppManager.getInstance().laneAOpen) {
            this.laneAIcon.setImageResource(R.drawable.a_lane_gray);
            this.laneAStatus.setText(R.string.label_bidding_end);
            this.laneAStatus.setTextColor(Color.parseColor("#888888"));
            this.laneAExhibitNo.setTextColor(Color.parseColor("#888888"));
            this.laneAPrice.setTextColor(Color.parseColor("#888888"));
        }
        if (!AppManager.getInstance().laneBOpen) {
            this.laneBIcon.setImageResource(R.drawable.b_lane_gray);
            this.laneBStatus.setText(R.string.label_bidding_end);
            this.laneBStatus.setTextColor(Color.parseColor("#888888"));
            this.laneBExhibitNo.setTextColor(Color.parseColor("#888888"));
            this.laneBPrice.setTextColor(Color.parseColor("#888888"));
        }
        if (!AppManager.getInstance().laneCOpen) {
            this.laneCIcon.setImageResource(R.drawable.c_lane_gray);
            this.laneCStatus.setText(R.string.label_bidding_end);
            this.laneCStatus.setTextColor(Color.parseColor("#888888"));
            this.laneCExhibitNo.setTextColor(Color.parseColor("#888888"));
            this.laneCPrice.setTextColor(Color.parseColor("#888888"));
        }

        if (!AppManager.getInstance().laneDOpen) {
            this.laneDIcon.setImageResource(R.drawable.d_lane_gray);
            this.laneDStatus.setText(R.string.label_bidding_end);
            this.laneDStatus.setTextColor(Color.parseColor("#888888"));
            this.laneDExhibitNo.setTextColor(Color.parseColor("#888888"));
            this.laneDPrice.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * Shows the amount through AppManager.numberFormat and stores it in AuctionStateManager as
     * plain decimal text, which resetVehicleInfo and loadVehicle copy back into the rows. Example:
     * 12500 with "B_LANE" stores "12500" as priceB. Any other name, "" included, writes all four
     * labels and stores nothing.
     */
    public final void updateLanePrice(int total, String lane) {
        switch (lane) {
            case "A_LANE":
                this.laneAPrice.setText(AppManager.numberFormat.format(total));
                AuctionStateManager.getInstance().priceA = String.valueOf(total);
                break;
            case "B_LANE":
                this.laneBPrice.setText(AppManager.numberFormat.format(total));
                AuctionStateManager.getInstance().priceB = String.valueOf(total);
                break;
            case "C_LANE":
                this.laneCPrice.setText(AppManager.numberFormat.format(total));
                AuctionStateManager.getInstance().priceC = String.valueOf(total);
                break;
            case "D_LANE":
                this.laneDPrice.setText(AppManager.numberFormat.format(total));
                AuctionStateManager.getInstance().priceD = String.valueOf(total);
                break;
            default:
                this.laneAPrice.setText(AppManager.numberFormat.format(total));
                this.laneBPrice.setText(AppManager.numberFormat.format(total));
                this.laneCPrice.setText(AppManager.numberFormat.format(total));
                this.laneDPrice.setText(AppManager.numberFormat.format(total));
                break;
        }
    }

    public final void setAuctionState(int status) {
        // 진행 중인 차량이 시작 상태(3)이면 준비 상태(2)로 되돌리지 않는다.
        if ("0000".equals(this.exhibitNo.getText()) || this.auctionState != 3 || status != 2) {
            this.auctionState = status;
        } else {
            return;
        }

        switch (status) {
            case 0:
            // States 0 and 2 look the same: bidButton shown but disabled, bidButton2 hidden, grey
            // start label.
            case 2:
                setBidEnabled(false);
                this.bidButton.setVisibility(View.VISIBLE);
                this.bidButton2.setVisibility(View.GONE);
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
                this.auctionStatus.setTextColor(Color.GRAY);
                this.auctionStatus.setText(R.string.label_bidding_start);
                break;
            case 1:
                setBidEnabled(false);
                this.bidButton.setVisibility(View.VISIBLE);
                this.bidButton2.setVisibility(View.GONE);
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
                this.auctionStatus.setTextColor(Color.GRAY);
                this.auctionStatus.setText(R.string.label_bidding_ready);
                break;
            // States 3 and 4 are the only ones that hide bidButton and show bidButton2, and doBid
            // sends only while bidButton2 is enabled. The bid buttons are enabled here unless the
            // tracker reports bidding as blocked.
            case 3:
                // When bidding is locked both buttons stay disabled, yet bidButton2 is still made
                // visible below.
                if (AnalyticsTracker.getInstance().isBidBlocked()) {
                    setBidEnabled(false);
                } else {
                    setBidEnabled(true);
                }
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition_01);
                this.bidButton.setVisibility(View.GONE);
                this.bidButton2.setVisibility(View.VISIBLE);
                this.auctionStatus.setTextColor(Color.YELLOW);
                this.auctionStatus.setText(R.string.label_bidding_start);
                break;
            case 4:
                // Competition swaps the success rainbow (rainbow2) for the competition rainbow.
                this.rainbow2.setVisibility(View.GONE);
                this.rainbow.setVisibility(View.VISIBLE);
                if (AnalyticsTracker.getInstance().isBidBlocked()) {
                    setBidEnabled(false);
                } else {
                    setBidEnabled(true);
                }
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
                this.bidButton.setVisibility(View.GONE);
                this.bidButton2.setVisibility(View.VISIBLE);
                this.auctionStatus.setTextColor(Color.parseColor("#1fddff"));
                this.auctionStatus.setText(R.string.label_bidding_competition);
                break;
            case 5:
                setBidEnabled(false);
                this.bidButton.setVisibility(View.VISIBLE);
                this.bidButton2.setVisibility(View.GONE);
                // Success shows rainbow2 and hides rainbow; since rainbow is then GONE rather than
                // INVISIBLE, setRainbowVisible leaves this pair alone until state 4 shows rainbow
                // again.
                this.rainbow2.setVisibility(View.VISIBLE);
                this.rainbow.setVisibility(View.GONE);
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
                this.auctionStatus.setTextColor(Color.GREEN);
                this.auctionStatus.setText(R.string.label_bidding_success);
                // Success and fail each play their sound on every accepted call, so repeated 5 or
                // 6 events replay it.
                AppManager.getInstance().playSound(R.raw.a_nak);
                break;
            case 6:
                this.bidButton.setVisibility(View.VISIBLE);
                this.bidButton2.setVisibility(View.GONE);
                setBidEnabled(false);
                this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
                this.auctionStatus.setTextColor(Color.RED);
                this.auctionStatus.setText(R.string.label_bidding_fail);
                AppManager.getInstance().playSound(R.raw.a_yu);
                break;
        }
    }

    // 다섯 자리 숫자 이미지로 가격을 표시한다.
    public final void showPrice(int price) {
        // The text field shows any int; the digit images below only cover 0 to 99999.
        this.currentPriceText.setText(AppManager.numberFormat.format(price));

        // Keeps the watched lane's row and AuctionStateManager's stored price in step with the
        // main price.
        if (AuctionStateManager.currentLane == Constants.Lane.A_LANE) {
            updateLanePrice(price, "A_LANE");
        } else if (AuctionStateManager.currentLane == Constants.Lane.B_LANE) {
            updateLanePrice(price, "B_LANE");
        } else if (AuctionStateManager.currentLane == Constants.Lane.C_LANE) {
            updateLanePrice(price, "C_LANE");
        } else if (AuctionStateManager.currentLane == Constants.Lane.D_LANE) {
            updateLanePrice(price, "D_LANE");
        }

        // Left-padding with five spaces guarantees at least five characters. Example: 1234 becomes
        // "     1234", whose last five characters " ", "1", "2", "3", "4" fill digits 5 to 1, and
        // the space draws as the blank num_x image. Prices above 999 use the other background.
        if (price >= 0 && price <= 99999) {
            String digit = "     " + price;
            int length = digit.length();
            if (price > 999) this.priceBg.setBackgroundResource(R.drawable.number01);
            else this.priceBg.setBackgroundResource(R.drawable.number00);
            this.priceDigit5.setImageResource(this.getDigitImage(digit.substring(length - 5, length - 4)));
            this.priceDigit4.setImageResource(this.getDigitImage(digit.substring(length - 4, length - 3)));
            this.priceDigit3.setImageResource(this.getDigitImage(digit.substring(length - 3, length - 2)));
            this.priceDigit2.setImageResource(this.getDigitImage(digit.substring(length - 2, length - 1)));
            this.priceDigit1.setImageResource(this.getDigitImage(digit.substring(length - 1)));
            this.displayedPrice = String.valueOf(price);
        } else {
            // A negative price or one above 99999 blanks all five digits and empties
            // displayedPrice.
            this.priceDigit5.setImageResource(this.getDigitImage(""));
            this.priceDigit4.setImageResource(this.getDigitImage(""));
            this.priceDigit3.setImageResource(this.getDigitImage(""));
            this.priceDigit2.setImageResource(this.getDigitImage(""));
            this.priceDigit1.setImageResource(this.getDigitImage(""));
            this.displayedPrice = "";
        }
    }

    /**
     * Writes the label and AuctionStateManager's stored number; unlike updateLanePrice, an unknown
     * lane name does nothing.
     */
    public final void updateLaneExhibitNo(String ex, String lane) {
        switch (lane) {
            case "A_LANE":
                this.laneAExhibitNo.setText(ex);
                AuctionStateManager.getInstance().exhibitNoA = ex;
                break;
            case "B_LANE":
                this.laneBExhibitNo.setText(ex);
                AuctionStateManager.getInstance().exhibitNoB = ex;
                break;
            case "C_LANE":
                this.laneCExhibitNo.setText(ex);
                AuctionStateManager.getInstance().exhibitNoC = ex;
                break;
            case "D_LANE":
                this.laneDExhibitNo.setText(ex);
                AuctionStateManager.getInstance().exhibitNoD = ex;
                break;
            default:
                break;
        }
    }

    public final void resetLaneSchedule(int schedule, String lane) {
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space, so the fragment areas refreshScreen
     * shows in its place keep the same layout.
     */
    public final void setVehicleInfoVisible(boolean b) {
        this.vehicleName.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.vehicleDesc.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.infoLayout.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.notesLayout.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.vehicleChangesLabel.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.vehicleChanges.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.vehicleNotesLabel.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.vehicleNotes.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setRainbowVisible(boolean b) {
        // Acts only when rainbow is in the opposite state: true needs it INVISIBLE and false needs
        // it VISIBLE. After state 5 rainbow is GONE, so neither call changes it and rainbow2 stays
        // shown.
        if (b) {
            if (this.rainbow.getVisibility() == View.INVISIBLE) {
                this.rainbow.setVisibility(View.VISIBLE);
                this.rainbow2.setVisibility(View.GONE);
            }
        } else {
            if (this.rainbow.getVisibility() == View.VISIBLE) {
                this.rainbow.setVisibility(View.INVISIBLE);
                this.rainbow2.setVisibility(View.GONE);
            }
        }
    }

    public final void setTopImageVisible(boolean b) {
        // onSlotChanged shows this only when the lane's memberId equals this member's; lane
        // changes, resets and most lane events hide it.
        if (b) {
            this.topImage.setVisibility(View.VISIBLE);
        } else {
            this.topImage.setVisibility(View.INVISIBLE);
        }
    }

    // 화면(탭, 레인) 전환 전에 표시 중인 가격과 상태를 저장한다. onPriceChanged가 되돌릴 때 쓴다.
    public final void prepareScreenChange() {
        // displayedPrice is only ever "" or String.valueOf of an int from 0 to 99999, so the parse
        // cannot throw.
        this.currentPriceValue = "".equals(this.displayedPrice) ? 0 : Integer.parseInt(this.displayedPrice);
        this.stateBeforeChange = this.auctionState;
    }

    // 메인 패널과 목록 영역을 mainShown에 맞춰 보이거나 숨긴다.
    public final void refreshScreen() {
        // Main panel visible means both fragment areas hidden, and the other way round.
        setVehicleInfoVisible(this.mainShown);
        this.vehicleFragLayout.setVisibility(this.mainShown ? View.INVISIBLE : View.VISIBLE);
        this.drvFragLayout.setVisibility(this.mainShown ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Places the item's mark labels in markLayout by their ConstraintSets and lists its part images,
     * the outline last, in markImages: for the live panel and the panel beside the lists.
     */
    public final void placeMarks(AuctionItem item, ConstraintLayout markLayout, TextView[] markLabels, ConstraintSet[] markConstraints, ArrayList<Integer> markImages) {
        // Labels from the previous call are detached first, because a view that already has a
        // parent cannot be added again, and the image list is emptied so ids do not pile up.
        markLayout.removeAllViews();
        markImages.clear();

        HashMap<String, PartInspection> itemMarks = item.getParts();
        // The loop bound is the mark-image row for the vehicle type: 39 for A and C, 37
        // for B and D. This never exceeds the 39 labels. A type code outside A to D uses
        // the A tables. A null type code throws, and loadVehicle's catch skips the rest of the
        // picture.
        for (int j = 0; j < markImagesOn[getVehicleTypeIndex(item.segmentGrade)].length; j++) {
            // Keys join the type code and the 1-based index: type "C" with j = 4 looks for "C5". A
            // missing key adds neither image nor label for that position.
            if (itemMarks.containsKey(item.segmentGrade + (j + 1))) {
                if ("Y".equals(itemMarks.get(item.segmentGrade + (j + 1)).getState())) {
                    markImages.add(markImagesOn[getVehicleTypeIndex(item.segmentGrade)][j]);
                } else {
                    markImages.add(markImagesOff[getVehicleTypeIndex(item.segmentGrade)][j]);
                }

                markLabels[j].setText(itemMarks.get(item.segmentGrade + (j + 1)).getLabel());
                markLayout.addView(markLabels[j]);

                // Biases come from the same row and index as the image; type A, j = 0 gives 0.360
                // across and 0.041 down.
                markConstraints[j].setHorizontalBias(markLabels[j].getId(), this.markPositions[getVehicleTypeIndex(item.segmentGrade)][j][0]);
                markConstraints[j].setVerticalBias(markLabels[j].getId(), this.markPositions[getVehicleTypeIndex(item.segmentGrade)][j][1]);
                // Applied after addView so the set finds the label among markLayout's children.
                markConstraints[j].applyTo(markLayout);
            }
        }

        // The outline is always the last entry, after every mark image.
        markImages.add(vehicleOutlines[getVehicleTypeIndex(item.segmentGrade)]);
    }

    // 현재 차량 데이터를 화면에 표시한다.
    public final synchronized void loadVehicle() {
        // A new item may sound its competition cue once more, and the bid interval starts fresh.
        this.competitionSoundPlayed = false;
        this.lastBidTime = 0;

        // No item, or one with an empty exhibit number, resets the panel; both paths then
        // re-enable the lane controls and refresh the screen.
        if (this.currentItem == null || "".equals(this.currentItem.exhibitNo)) {
            resetVehicleInfo();
        } else {
            // The picture is built inside one try, so a failure while building it (for example a
            // null type code) is logged and the text fields below are still filled.
            try {
                if (this.currentItem.getImage() == null) {
                    this.vehicleImage.setImageResource(R.drawable.auction_noimage);
                } else {
                    this.vehicleImage.setImageDrawable(this.currentItem.getImage());
                }
                this.vehicleImage.setBackgroundColor(Color.WHITE);
                this.itemMarks = this.currentItem.getParts();
                placeMarks(this.currentItem, this.markLayout, this.markLabels, this.markConstraints, this.markImages);
                // Part images are stacked full-size in partsLayout in mark order, each on or off
                // by its "Y" state, and the outline added last is drawn over them.
                this.partsLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                for (int k = 0; k < markImagesOn[getVehicleTypeIndex(this.currentItem.segmentGrade)].length; k++) {
                    if (this.itemMarks.containsKey(this.currentItem.segmentGrade + (k + 1))) {
                        ImageView onImage = new ImageView(this);
                        ImageView offImage = new ImageView(this);

                        if ("Y".equals(this.itemMarks.get(this.currentItem.segmentGrade + (k + 1)).getState())) {
                            onImage.setImageResource(markImagesOn[getVehicleTypeIndex(this.currentItem.segmentGrade)][k]);
                            this.partsLayout.addView(onImage, layoutParams);
                        } else {
                            offImage.setImageResource(markImagesOff[getVehicleTypeIndex(this.currentItem.segmentGrade)][k]);
                            this.partsLayout.addView(offImage, layoutParams);
                        }
                    }
                }
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(vehicleOutlines[getVehicleTypeIndex(this.currentItem.segmentGrade)]);
                this.partsLayout.addView(imageView, layoutParams);
            } catch (Exception e) {
                Logger.error(e.toString());
            }

            // Stays "" if the watched lane matches none of the four, and then updateLanePrice
            // writes all four rows.
            String lane = "";

            // Written before any later setAuctionState, so its "0000" guard now sees this item's
            // number.
            this.exhibitNo.setText(this.currentItem.exhibitNo);//엑시비션 넘버

            if (AuctionStateManager.currentLane == Constants.Lane.A_LANE) {
                lane = "A_LANE";
                this.subLaneId.setText("B");
                this.currentLaneImage.setImageResource(R.drawable.new_a_lane);
                this.subLaneId.setTextColor(Color.parseColor("#3FB4FF"));
            } else if (AuctionStateManager.currentLane == Constants.Lane.B_LANE) {
                lane = "B_LANE";
                this.subLaneId.setText("C");
                this.currentLaneImage.setImageResource(R.drawable.new_b_lane);
                this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
            } else if (AuctionStateManager.currentLane == Constants.Lane.C_LANE) {
                lane = "C_LANE";
                this.subLaneId.setText("D");
                this.currentLaneImage.setImageResource(R.drawable.new_c_lane);
                this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
            } else if (AuctionStateManager.currentLane == Constants.Lane.D_LANE) {
                lane = "D_LANE";
                this.subLaneId.setText("A");
                this.currentLaneImage.setImageResource(R.drawable.new_d_lane);
                this.subLaneId.setTextColor(Color.parseColor("#FF3030"));
            }

            // 그린, 옐로우, 레드사인 초기화.
            this.greenSign.setImageResource(R.drawable.green_off);
            this.yellowSign.setImageResource(R.drawable.yellow_off);
            this.redSign.setImageResource(R.drawable.red_off);
            setRainbowVisible(false);
            setTopImageVisible(false);

            // The four rows are refilled from AuctionStateManager's stored numbers and prices;
            // empty numbers show "0000".
            this.laneAExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoA) ? "0000" : AuctionStateManager.getInstance().exhibitNoA);
            this.laneAPrice.setText(AuctionStateManager.getInstance().priceA);

            this.laneBExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoB) ? "0000" : AuctionStateManager.getInstance().exhibitNoB);
            this.laneBPrice.setText(AuctionStateManager.getInstance().priceB);

            this.laneCExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoC) ? "0000" : AuctionStateManager.getInstance().exhibitNoC);
            this.laneCPrice.setText(AuctionStateManager.getInstance().priceC);

            this.laneDExhibitNo.setText("".equals(AuctionStateManager.getInstance().exhibitNoD) ? "0000" : AuctionStateManager.getInstance().exhibitNoD);
            this.laneDPrice.setText(AuctionStateManager.getInstance().priceD);

            // The watched lane's row gets AuctionStateManager's stored lane status.
            updateLaneStatus(AuctionStateManager.getInstance().laneStatus, lane);

            this.vehicleName.setText(this.currentItem.vehicleName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (this.currentItem.optionText.length() > 1) {
                    this.vehicleDesc.setText(Html.fromHtml(this.currentItem.getDescription()));
                } else {
                    this.vehicleDesc.setText(Html.fromHtml(this.currentItem.getDescription()));
                }
            } else {
                if (this.currentItem.optionText.length() > 1) {
                    this.vehicleDesc.setText(Html.fromHtml(this.currentItem.getDescription()));
                } else {
                    this.vehicleDesc.setText(Html.fromHtml(this.currentItem.getDescription()));
                }
            }
            // Each of the two texts feeds three views: editSummary the changes, main changes and
            // modified fields, specMemo the notes, main uniqueness and unusual-count fields.
            this.vehicleChanges.setText(this.currentItem.editSummary);
            this.vehicleNotes.setText(this.currentItem.specMemo);
            this.uniquenessMain.setText(this.currentItem.specMemo);
            this.changesMain.setText(this.currentItem.editSummary);
            this.modifiedText.setText(this.currentItem.editSummary);
            this.unusualCountText.setText(this.currentItem.specMemo);

            // The item's price goes to the digit images, the text field and the watched lane's
            // row.
            showPrice(this.currentItem.bidPrice);
            updateLanePrice(this.currentItem.bidPrice, lane);
        }

        // changeLane and the changeXLane handlers disable these controls when asking for a move;
        // loading an item turns them back on.
        if (!this.changeLaneButton.isEnabled()) this.changeLaneButton.setEnabled(true);
        if (!this.laneAButton.isEnabled()) this.laneAButton.setEnabled(true);
        if (!this.laneBButton.isEnabled()) this.laneBButton.setEnabled(true);
        if (!this.laneCButton.isEnabled()) this.laneCButton.setEnabled(true);
        if (!this.laneDButton.isEnabled()) this.laneDButton.setEnabled(true);
        if (!this.laneALayout.isEnabled()) this.laneALayout.setEnabled(true);
        if (!this.laneBLayout.isEnabled()) this.laneBLayout.setEnabled(true);
        if (!this.laneCLayout.isEnabled()) this.laneCLayout.setEnabled(true);
        if (!this.laneDLayout.isEnabled()) this.laneDLayout.setEnabled(true);

        // updateLaneIcons runs last so closed-lane grey text and end labels override the row texts
        // set above.
        refreshScreen();
        updateLaneIcons();
    }

    /**
     * "0" to "9" map to their digit images; anything else, the padding space or "" included, maps
     * to the blank num_x image.
     */
    public final int getDigitImage(String num) {
        switch (num) {
            case "0":
                return R.drawable.num_0;
            case "1":
                return R.drawable.num_1;
            case "2":
                return R.drawable.num_2;
            case "3":
                return R.drawable.num_3;
            case "4":
                return R.drawable.num_4;
            case "5":
                return R.drawable.num_5;
            case "6":
                return R.drawable.num_6;
            case "7":
                return R.drawable.num_7;
            case "8":
                return R.drawable.num_8;
            case "9":
                return R.drawable.num_9;
            default:
                return R.drawable.num_x;
        }
    }

    /**
     * 차변경 버튼. 다음 레인으로 이동한다.
     */
    public void changeLane(View view) {
        // The win and competition marks of the lane being left are cleared before the move.
        setRainbowVisible(false);
        setTopImageVisible(false);
        this.winImage.setVisibility(View.INVISIBLE);
        this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);

        // 차량 정보 보이는 중이면 메인으로 돌려놓고 하기.
        if (!this.mainShown) {
            // Returns to the main panel first; showMain also saves the price and state, which the
            // branch below saves again.
            this.showMain(null);
        }

        // Moves to the next lane in the cycle A, B, C, D, A only if that lane is open; a closed
        // target falls through to the not-available message, and an unmatched current lane returns
        // silently.
        if (AuctionStateManager.currentLane == Constants.Lane.A_LANE) {
            if (AppManager.getInstance().laneBOpen) {
                // The saved price and state let onPriceChanged restore the panel if the lane
                // reached has no item.
                prepareScreenChange();
                // Disabled until loadVehicle runs for the new lane and re-enables it.
                this.changeLaneButton.setEnabled(false);
                // Clearing the last bid lets the first bid on the new lane pass the same-price and
                // interval checks.
                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }

                this.priceBeforeChange = this.currentPriceValue;
                // The actual switch is left to LaneMessenger; the screen updates when the new
                // lane's events arrive.
                LaneMessenger.getInstance().moveToNextLane();
                return;
            }
        } else if (AuctionStateManager.currentLane == Constants.Lane.B_LANE) {
            if (AppManager.getInstance().laneCOpen) {
                prepareScreenChange();
                this.changeLaneButton.setEnabled(false);
                this.laneBLayout.setEnabled(false);
                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }

                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToNextLane();
                return;
            }
        } else if (AuctionStateManager.currentLane == Constants.Lane.C_LANE) {
            if (AppManager.getInstance().laneDOpen) {
                prepareScreenChange();
                this.changeLaneButton.setEnabled(false);
                this.lastBidPrice = "";
                this.lastBidTime = 0;

                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }
                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToNextLane();
                return;
            }
        } else if (AuctionStateManager.currentLane == Constants.Lane.D_LANE) {
            if (AppManager.getInstance().laneAOpen) {
                prepareScreenChange();
                this.changeLaneButton.setEnabled(false);
                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }

                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToNextLane();
                return;
            }
        } else {
            return;
        }
        // Reached only when the next lane is closed.
        showMessageResource(R.string.message_change_not_available, 2);
    }

    /**
     * Jumps straight to lane A from any other lane. Unlike changeLane it also disables bidding at
     * once, and tapping the watched lane only clears the marks, with no message.
     */
    public void changeALane(View view) {
        setRainbowVisible(false);
        setTopImageVisible(false);
        this.winImage.setVisibility(View.INVISIBLE);
        this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
        setBidEnabled(false);

        // 차량 정보 보이는 중이면 메인으로 돌려놓고 하기.
        if (!this.mainShown) {
            this.showMain(null);
        }

        if (AuctionStateManager.currentLane != Constants.Lane.A_LANE) {
            if (AppManager.getInstance().laneAOpen) {
                prepareScreenChange();
                // Disabled until loadVehicle re-enables it after the move.
                this.laneAButton.setEnabled(false);

                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }

                this.priceBeforeChange = this.currentPriceValue;
                // The panel is redrawn when lane A's events arrive through the listener callbacks.
                LaneMessenger.getInstance().moveToLaneA();
            } else {
                showMessageResource(R.string.message_change_not_available, 2);
            }
        }
    }

    /**
     * Same flow as changeALane with lane B as target.
     */
    public void changeBLane(View view) {
        setRainbowVisible(false);
        setTopImageVisible(false);
        this.winImage.setVisibility(View.INVISIBLE);
        this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
        setBidEnabled(false);

        // 차량 정보 보이는 중이면 메인으로 돌려놓고 하기.
        if (!this.mainShown) {
            this.showMain(null);
        }
        if (AuctionStateManager.currentLane != Constants.Lane.B_LANE) {
            if (AppManager.getInstance().laneBOpen) {
                prepareScreenChange();
                this.laneBButton.setEnabled(false);

                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }
                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToLaneB();
            } else {
                showMessageResource(R.string.message_change_not_available, 2);
            }
        }
    }

    /**
     * Same flow as changeALane with lane C as target; the lane C row is disabled as well.
     */
    public void changeCLane(View view) {
        setRainbowVisible(false);
        setTopImageVisible(false);
        this.winImage.setVisibility(View.INVISIBLE);
        this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
        setBidEnabled(false);

        // 차량 정보 보이는 중이면 메인으로 돌려놓고 하기.
        if (!this.mainShown) {
            this.showMain(null);
        }

        if (AuctionStateManager.currentLane != Constants.Lane.C_LANE) {
            if (AppManager.getInstance().laneCOpen) {
                prepareScreenChange();
                this.laneCButton.setEnabled(false);
                this.laneCLayout.setEnabled(false);

                this.lastBidPrice = "";
                this.lastBidTime = 0;
                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }

                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToLaneC();
            } else {
                showMessageResource(R.string.message_change_not_available, 2);
            }
        }
    }

    /**
     * Same flow as changeALane with lane D as target; the lane D row is disabled as well.
     */
    public void changeDLane(View view) {
        setRainbowVisible(false);
        setTopImageVisible(false);
        this.winImage.setVisibility(View.INVISIBLE);
        this.auctionStatusBg.setBackgroundResource(R.drawable.sts_competition);
        setBidEnabled(false);

        // 차량 정보 보이는 중이면 메인으로 돌려놓고 하기.
        if (!this.mainShown) {
            this.showMain(null);
        }

        if (AuctionStateManager.currentLane != Constants.Lane.D_LANE) {
            if (AppManager.getInstance().laneDOpen) {
                prepareScreenChange();
                this.laneDButton.setEnabled(false);
                this.laneDLayout.setEnabled(false);

                this.lastBidPrice = "";
                this.lastBidTime = 0;

                this.exhibitNo.getText().toString();
                if (!"".equals(this.displayedPrice)) {
                    Integer.parseInt(this.displayedPrice);
                }
                this.priceBeforeChange = this.currentPriceValue;
                LaneMessenger.getInstance().moveToLaneD();
            } else {
                showMessageResource(R.string.message_change_not_available, 2);
            }
        }
    }

    /**
     * Feeds the exhibit-search keypad: each digit button appends its digit to the search
     * fragment's number.
     */
    public void clickExHiNo(View view) {
        switch (view.getId()) {
            case R.id.btnZeroS:
                this.exhibitionSearch.appendDigit("0");
                break;
            case R.id.btnOneS:
                this.exhibitionSearch.appendDigit("1");
                break;
            case R.id.btnTwoS:
                this.exhibitionSearch.appendDigit("2");
                break;
            case R.id.btnThreeS:
                this.exhibitionSearch.appendDigit("3");
                break;
            case R.id.btnFourS:
                this.exhibitionSearch.appendDigit("4");
                break;
            case R.id.btnFiveS:
                this.exhibitionSearch.appendDigit("5");
                break;
            case R.id.btnSixS:
                this.exhibitionSearch.appendDigit("6");
                break;
            case R.id.btnSevenS:
                this.exhibitionSearch.appendDigit("7");
                break;
            case R.id.btnEightS:
                this.exhibitionSearch.appendDigit("8");
                break;
            case R.id.btnNineS:
                this.exhibitionSearch.appendDigit("9");
                break;
            // OK and Cancel both close the search and return to the list shown before it; OK puts
            // the typed number in that list's search field.
            case R.id.btnOkS:
                String number = this.exhibitionSearch.getSearchNumber();
                this.exhibitionSearch.close();
                // previousFragment is the list shown before the search, saved when clickSearch
                // opened it.
                showFragment(previousFragment);
                // Runs the committed transaction now so the returned list is attached and its
                // shown flag decides which searchButton receives the number.
                getSupportFragmentManager().executePendingTransactions();
                if (this.requestShown) this.requestFragment.searchButton.setText(number);
                else if (this.requestItemsShown) this.requestItemsFragment.searchButton.setText(number);
                else if (this.searchesShown) this.searchesFragment.searchButton.setText(number);
                else if (this.successItemsShown) this.successItemsFragment.searchButton.setText(number);
                break;
            case R.id.btnCancelS:
                this.exhibitionSearch.close();
                showFragment(previousFragment);
                break;
        }
    }

    /**
     * Feeds the price keypad for an item request: digit buttons append to the typed price, OK
     * validates it, Cancel clears it and goes back.
     */
    public void clickPrice(View view) {
        switch (view.getId()) {
            case R.id.btnZero:
                this.priceKeypad.append("0");
                break;
            case R.id.btnOne:
                this.priceKeypad.append("1");
                break;
            case R.id.btnTwo:
                this.priceKeypad.append("2");
                break;
            case R.id.btnThree:
                this.priceKeypad.append("3");
                break;
            case R.id.btnFour:
                this.priceKeypad.append("4");
                break;
            case R.id.btnFive:
                this.priceKeypad.append("5");
                break;
            case R.id.btnSix:
                this.priceKeypad.append("6");
                break;
            case R.id.btnSeven:
                this.priceKeypad.append("7");
                break;
            case R.id.btnEight:
                this.priceKeypad.append("8");
                break;
            case R.id.btnNine:
                this.priceKeypad.append("9");
                break;
            case R.id.btnItemRequestOk:
                // Read before validation; onDialogResult sends this value if the member confirms.
                requestPrice = this.priceKeypad.getPrice();
                // Removes the 만원 suffix so the minimum parses as a whole number.
                String minimumPrice = minimumRequestPrice.replaceAll("만원", "").trim();

                int requestId;
                int msgId;
                // Compares whole numbers after removing commas and the 만원 suffix: "1,200" against
                // "1000만원" gives 1200 >= 1000 and asks to confirm. An empty price, or an empty
                // minimum after a request, is an invalid price.
                String price = requestPrice.replaceAll(",", "").trim();
                if (!price.isEmpty() && !minimumPrice.isEmpty() && Integer.parseInt(price) >= Integer.parseInt(minimumPrice)) {
                    msgId = R.string.message_ask_reqeust;
                    requestId = MessageDialog.ASK_REQUEST;
                } else {
                    msgId = R.string.error_invalid_request_price;
                    // 7701 makes onDialogResult reopen the request list after the error message.
                    requestId = 7701;
                }

                showMessageResource(msgId, requestId);
                break;
            case R.id.btnItemRequestCancel:
                // Goes back to the fragment shown before the keypad, the request list when it was
                // opened by clickRequest.
                this.priceKeypad.clear();
                showFragment(previousFragment);
                break;
        }
    }

    /**
     * 대화상자 결과.
     * 7701 : 요청 가격 오류 확인 | 7702 : 물건 요청 확인
     */
    @Override
    public void onDialogResult(int requestId, boolean result) {
        // 7701 reopens the request list; ASK_REQUEST sends the request if confirmed and goes back
        // either way; any other id returns at once and leaves the request values as they are.
        if (requestId != 7701) {
            if (requestId != MessageDialog.ASK_REQUEST) {
                return;
            }
            if (result) {
                // RequestSender answers "SUCCESS" or a message text, which is shown as it is in an
                // alert.
                String state = RequestSender.requestItem(requestExhibitNo, requestPrice.trim(), "");
                if ("SUCCESS".equals(state)) {
                    this.showMessageResource(R.string.message_requested, 2);
                } else {
                    this.showAlertDialog(state, 2);
                }
            }
            // After the keypad was opened from the request list, previousFragment is 2, so the
            // list comes back; this runs whether or not the member confirmed.
            this.showFragment(previousFragment);
        } else {
            this.showFragment(2);
        }
        // With the minimum emptied, a later OK is treated as an invalid price until
        // onSelectionChanged picks another request row.
        this.requestPrice = "0";
        this.minimumRequestPrice = "";
    }

    @Override
    public void onLaneClosed(final String lane) {
        // Runs on the UI thread because it changes views. Handles lanes B, C and D; "A_LANE" and
        // any other name do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (lane) {
                    case "B_LANE":
                        // Clearing the open flag makes changeLane, the changeXLane handlers and
                        // popupb refuse this lane, and updateLaneIcons keep it grey.
                        laneBLayout.setEnabled(false);
                        AppManager.getInstance().laneBOpen = false;
                        laneBIcon.setImageResource(R.drawable.b_lane_gray);
                        laneBStatus.setText("종료");
                        laneBStatus.setTextColor(Color.parseColor("#888888"));
                        laneBExhibitNo.setTextColor(Color.parseColor("#888888"));
                        laneBPrice.setTextColor(Color.parseColor("#888888"));
                        break;
                    case "C_LANE":
                        laneCLayout.setEnabled(false);
                        AppManager.getInstance().laneCOpen = false;
                        laneCIcon.setImageResource(R.drawable.c_lane_gray);
                        laneCStatus.setText("종료");
                        laneCStatus.setTextColor(Color.parseColor("#888888"));
                        laneCExhibitNo.setTextColor(Color.parseColor("#888888"));
                        laneCPrice.setTextColor(Color.parseColor("#888888"));
                        break;
                    case "D_LANE":
                        laneDLayout.setEnabled(false);
                        AppManager.getInstance().laneDOpen = false;
                        laneDIcon.setImageResource(R.drawable.d_lane_gray);
                        laneDStatus.setText("종료");
                        laneDStatus.setTextColor(Color.parseColor("#888888"));
                        laneDExhibitNo.setTextColor(Color.parseColor("#888888"));
                        laneDPrice.setTextColor(Color.parseColor("#888888"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A row picked in a list: the vehicle panel beside the list shows it, and a row of the request
     * list gives the minimum price (its amount text) that clickPrice checks.
     */
    @Override
    public void onSelectionChanged(Constants.RequestKind kind, String exhibitNo, String amount) {
        if (kind == Constants.RequestKind.Request) this.minimumRequestPrice = amount;
        this.vehicleFragment.showVehicle(exhibitNo);
    }

    /**
     * Shows the vehicle only; unlike onSelectionChanged it never changes the minimum request
     * price.
     */
    @Override
    public void onListInteraction(Constants.RequestKind kind, String exhibitNo, String amount) {
        this.vehicleFragment.showVehicle(exhibitNo);
    }

    /**
     * Opens the exhibit search; showFragment records the list shown now as previousFragment for OK
     * and Cancel.
     */
    public void clickSearch(View view) {
        this.showFragment(1);
    }

    /**
     * Opens the price keypad only when the request list has a selected exhibit; otherwise nothing
     * happens.
     */
    public void clickRequest(View view) {
        this.requestExhibitNo = this.requestFragment.selectedExhibitNo;
        if (!"".equals(this.requestExhibitNo)) {
            this.showFragment(0);
        }
    }

    @Override
    public void doClose(View view) {
        super.doClose(view);
    }

    /**
     * Tab handler for the request list. It saves the price and state, hides the main panel, shows
     * the fragment areas, adds fragment 2 and marks its tab. refreshScreen sets the same
     * visibility again from mainShown.
     */
    public void doRequest(View view) {
        this.mainShown = false;

        this.prepareScreenChange();
        this.setVehicleInfoVisible(false);
        this.vehicleFragLayout.setVisibility(View.VISIBLE);
        this.drvFragLayout.setVisibility(View.VISIBLE);

        this.showFragment(2);

        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgoff);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_select);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);

        this.refreshScreen();
    }

    /**
     * Shows the main panel without removing the list fragment, so its shown flag stays true:
     * doSearch and the page buttons still reach it, and choosing the same tab again finds it
     * already shown.
     */
    public void showMain(View view) {
        this.mainShown = true;
        this.prepareScreenChange();
        this.setVehicleInfoVisible(true);
        this.vehicleFragLayout.setVisibility(View.INVISIBLE);
        this.drvFragLayout.setVisibility(View.INVISIBLE);

        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgon);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);

        this.refreshScreen();
    }

    /**
     * Same flow as doRequest for the searches list, position 4.
     */
    public void showSearches(View view) {
        this.mainShown = false;

        this.prepareScreenChange();
        this.setVehicleInfoVisible(false);
        this.vehicleFragLayout.setVisibility(View.VISIBLE);
        this.drvFragLayout.setVisibility(View.VISIBLE);

        this.showFragment(4);

        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgoff);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_select);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);

        this.refreshScreen();
    }

    /**
     * Same flow as doRequest for the won-items list, position 5.
     */
    public void showSuccessBids(View view) {
        this.mainShown = false;

        this.prepareScreenChange();
        this.setVehicleInfoVisible(false);
        this.vehicleFragLayout.setVisibility(View.VISIBLE);
        this.drvFragLayout.setVisibility(View.VISIBLE);

        this.showFragment(5);

        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgoff);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_select);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);

        this.refreshScreen();
    }

    /**
     * Same flow as doRequest for the request-items list, position 3.
     */
    public void showRequestItems(View view) {
        this.mainShown = false;

        this.prepareScreenChange();
        this.setVehicleInfoVisible(false);
        this.vehicleFragLayout.setVisibility(View.VISIBLE);
        this.drvFragLayout.setVisibility(View.VISIBLE);

        this.showFragment(3);

        this.showMainButton.setBackgroundResource(R.drawable.btn_pro_bgoff);
        this.showSearchesButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showSuccessBidsButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.doRequestButton.setBackgroundResource(R.drawable.bg_main_buttons_unselect);
        this.showRequestItemsButton.setBackgroundResource(R.drawable.bg_main_buttons_select);

        this.refreshScreen();
    }

    /**
     * The four list actions reach the first list whose shown flag is true; while the keypad or the
     * exhibit search is shown no list flag is true and they do nothing.
     */
    public void doSearchReset(View view) {
        if (this.requestShown) this.requestFragment.resetSearch();
        else if (this.requestItemsShown) this.requestItemsFragment.resetSearch();
        else if (this.searchesShown) this.searchesFragment.resetSearch();
        else if (this.successItemsShown) this.successItemsFragment.resetSearch();
    }

    public void doSearch(View view) {
        if (this.requestShown) this.requestFragment.search();
        else if (this.requestItemsShown) this.requestItemsFragment.search();
        else if (this.searchesShown) this.searchesFragment.search();
        else if (this.successItemsShown) this.successItemsFragment.search();
    }

    public void goPrev(View view) {
        if (this.requestShown) this.requestFragment.loadPrevPage();
        else if (this.requestItemsShown) this.requestItemsFragment.loadPrevPage();
        else if (this.searchesShown) this.searchesFragment.loadPrevPage();
        else if (this.successItemsShown) this.successItemsFragment.loadPrevPage();
    }

    /**
     * The next page also empties the vehicle panel; the previous page leaves it.
     */
    public void goNext(View view) {
        this.vehicleFragment.clearFields();
        if (this.requestShown) this.requestFragment.loadNextPage();
        else if (this.requestItemsShown) this.requestItemsFragment.loadNextPage();
        else if (this.searchesShown) this.searchesFragment.loadNextPage();
        else if (this.successItemsShown) this.successItemsFragment.loadNextPage();
    }

    /**
     * Frees the shared vehicle bitmap, then closes all lanes unless AppManager's launched flag or
     * an exit request is set, stops lane services only on an exit request, and clears
     * exitRequested.
     */
    @Override
    public void onDestroy() {
        if (MainActivity2.vehicleBitmap != null) {
            MainActivity2.vehicleBitmap.recycle();
            MainActivity2.vehicleBitmap = null;
        }
        AppManager.getInstance();
        if (!AppManager.isLaunchedFlag && !MainActivity2.exitRequested) {
            AppManager.getInstance().closeAllLanes();
            AppManager.getInstance();
            AppManager.isLaunchedFlag = false;
        }

        if (MainActivity2.exitRequested) {
            AppManager.getInstance().stopLaneServices();
        }
        MainActivity2.exitRequested = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Every resume registers this activity as BaseActivity's message listener and AppManager's
     * current activity, then reloads AuctionStateManager's item 0. A ScheduleException skips
     * loadVehicle and keeps the previous currentItem.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.messageListener = this;
        this.networkChecked = false;
        AppManager.getInstance().setCurrentActivity(this);
        this.lastBidTime = 0L;
        try {
            this.currentItem = AuctionStateManager.getInstance().getItem(0);
            this.loadVehicle();
        } catch (ScheduleException e) {
            Logger.error(e.toString());
        }
        AppManager.getInstance();
        // Finishes right after resuming when AppManager reports the app is finishing.
        if (AppManager.isFinishing) {
            finish();
        }
    }

    public void no_button(View view) {
        this.popupLayout.setVisibility(View.GONE);
    }

    public void lanechange_no_button(View view) {
        this.laneChangePopup.setVisibility(View.GONE);
    }

    /**
     * onDestroy reads exitRequested to stop the lane services instead of closing the lanes once
     * more.
     */
    public void yes_button(View view) {
        MainActivity2.exitRequested = true;
        AppManager.getInstance().closeAllLanes();
    }

    /**
     * A tap on a lane row stores the target name in AppManager.currentLane, a plain string
     * separate from AuctionStateManager.currentLane, and opens the confirm popup; closed lanes and
     * the watched lane are ignored.
     */
    public void popupb(View view) {
        switch (view.getId()) {
            case R.id.laneA:
                if (AppManager.getInstance().laneAOpen && AuctionStateManager.currentLane != Constants.Lane.A_LANE) {
                    AppManager.getInstance().currentLane = "A_LANE";
                } else return;
                break;
            case R.id.laneB:
                if (AppManager.getInstance().laneBOpen && AuctionStateManager.currentLane != Constants.Lane.B_LANE) {
                    AppManager.getInstance().currentLane = "B_LANE";
                } else return;
                break;
            case R.id.laneC:
                if (AppManager.getInstance().laneCOpen && AuctionStateManager.currentLane != Constants.Lane.C_LANE) {
                    AppManager.getInstance().currentLane = "C_LANE";
                } else return;
                break;
            case R.id.laneD:
                if (AppManager.getInstance().laneDOpen && AuctionStateManager.currentLane != Constants.Lane.D_LANE) {
                    AppManager.getInstance().currentLane = "D_LANE";
                } else return;
                break;
            default:
                return;
        }

        this.laneChangePopup.setVisibility(View.VISIBLE);
        this.laneChangeLinearLayout.setClickable(true);
    }

    /**
     * Returns from either uniqueness layout to the full layout; unique_menureturn and
     * unique_menureturn2 open them.
     */
    public void closeback(View view) {
        this.allLayout.setVisibility(View.VISIBLE);
        this.uniqueLayout.setVisibility(View.GONE);
        this.uniqueLayout2.setVisibility(View.GONE);
    }

    public void lanechange_cross_button(View view) {
        this.laneChangePopup.setVisibility(View.GONE);
    }

    /**
     * Runs the changeXLane handler for the name popupb stored; an unmatched name returns and
     * leaves the popup open.
     */
    public void lanechange_yes_button(View view) {
        if (AppManager.getInstance().currentLane.equals("A_LANE")) {
            changeALane(view);
        } else if (AppManager.getInstance().currentLane.equals("B_LANE")) {
            changeBLane(view);
        } else if (AppManager.getInstance().currentLane.equals("C_LANE")) {
            changeCLane(view);
        } else if (AppManager.getInstance().currentLane.equals("D_LANE")) {
            changeDLane(view);
        } else return;

        this.laneChangePopup.setVisibility(View.GONE);
    }

    /**
     * Opens the exit confirmation; yes_button exits, and no_button and cross_button hide it again.
     */
    public void closebutton(View view) {
        this.popupLayout.setVisibility(View.VISIBLE);
        this.popupLinearLayout.setClickable(true);
    }

    public void cross_button(View view) {
        this.popupLayout.setVisibility(View.GONE);
    }

    public void unique_menureturn(View view) {
        this.allLayout.setVisibility(View.GONE);
        this.uniqueLayout.setVisibility(View.VISIBLE);
    }

    public void unique_menureturn2(View view) {
        this.allLayout.setVisibility(View.GONE);
        this.uniqueLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNone(LaneEvent event) {
    }

    /**
     * The lane's row first turns to start (3). For the watched lane, bidding is enabled before
     * setAuctionState(3), which disables it again when bidding is locked; an event item plays its
     * own start sound.
     */
    @Override
    public void onLaneStart(LaneEvent event) {
        this.updateLaneStatus(3, ((LaneStartParser) event.getSource()).laneName);

        if (event.isCurrent()) {
            this.setRainbowVisible(false);
            this.setTopImageVisible(false);
            this.setBidEnabled(true);

            if (this.currentItem != null && this.currentItem.isEvent()) AppManager.getInstance().playSound(R.raw.a_event);
            else AppManager.getInstance().playSound(R.raw.a_si);
            this.setAuctionState(3);
        } else {
            // A new start on another lane clears its competition hint.
            this.competitionPending = false;
        }
    }

    /**
     * Maps the lane's result to a final state: "Y" for this member shows the win image and 5, "Y"
     * for another member gives 5 without the image, "N" gives 6, anything else gives 1 (ready).
     */
    @Override
    public void onLaneUpdate(LaneEvent event) {
        if (event.isCurrent()) {
            this.setTopImageVisible(false);
            this.setBidEnabled(false);
            LaneStatusParser parser = (LaneStatusParser) event.getSource();

            if ("Y".equals(parser.result) && AnalyticsTracker.getInstance().getMemberId().equals(parser.memberId)) {
                this.winImage.setVisibility(View.VISIBLE);
                this.setRainbowVisible(false);
                this.setAuctionState(5);
                this.updateLaneStatus(5, parser.laneName);
            } else if (!"Y".equals(parser.result)) {
                if ("N".equals(parser.result)) {
                    this.setRainbowVisible(false);
                    this.setAuctionState(6);
                    this.updateLaneStatus(6, parser.laneName);
                } else {
                    this.setRainbowVisible(false);
                    this.setAuctionState(1);
                    this.updateLaneStatus(1, parser.laneName);
                }
            } else {
                // Reached when the result is "Y" but the memberId is someone else's.
                this.setRainbowVisible(false);
                this.setAuctionState(5);
                this.updateLaneStatus(5, parser.laneName);
            }

            try {
                // currentItem becomes AuctionStateManager's item 1 without redrawing; the next
                // loadVehicle shows it. A ScheduleException keeps the old item.
                this.currentItem = AuctionStateManager.getInstance().getItem(1);
            } catch (ScheduleException e) {
                Logger.error(e.toString());
            }
        } else {
            // Other lanes use the same result mapping for their row, and only a "Y" result raises
            // competitionPending.
            LaneStatusParser parser = (LaneStatusParser) event.getSource();
            if ("Y".equals(parser.result)) this.updateLaneStatus(5, parser.laneName);
            else if ("N".equals(parser.result)) this.updateLaneStatus(6, parser.laneName);
            else this.updateLaneStatus(1, parser.laneName);

            if ("Y".equals(parser.result)) this.competitionPending = true;
            else this.competitionPending = false;
        }
    }

    @Override
    public void onLaneReset(LaneEvent event) {
        // The watched lane goes back to state 2 with all lights off; setAuctionState ignores the 2
        // while a started item is still shown.
        if (event.isCurrent()) {
            setRainbowVisible(false);
            setTopImageVisible(false);
            setAuctionState(2);
            this.greenSign.setImageResource(R.drawable.green_off);
            this.yellowSign.setImageResource(R.drawable.yellow_off);
            this.redSign.setImageResource(R.drawable.red_off);
        } else {
            this.competitionPending = false;
            // All other lanes share one set of sub-lane lights, so any other lane's reset turns
            // them off.
            this.subLaneGreenSign.setImageResource(R.drawable.green_off);
            this.subLaneYellowSign.setImageResource(R.drawable.yellow_off);
            this.subLaneRedSign.setImageResource(R.drawable.red_off);
        }
    }

    @Override
    public void onItemChanged(LaneEvent event) {
        // For every lane, the row's price takes AuctionStateManager.currentPrice and the row's
        // number the parser's exhibit number before the branches below.
        LaneParser parser = (LaneParser) event.getSource();
        updateLanePrice(AuctionStateManager.getInstance().currentPrice, parser.laneName);
        this.updateLaneExhibitNo(parser.exhibitNo, parser.laneName);

        if (event.isCurrent()) {
            this.setTopImageVisible(false);

            switch (AuctionStateManager.getInstance().getStage()) {
                case BEFORE:
                case ING:
                    this.setRainbowVisible(false);
                    this.winImage.setVisibility(View.INVISIBLE);

                    try {
                        // loadVehicle redraws whatever currentItem holds, and the parser's number
                        // and price then overwrite its exhibit and price; setAuctionState(2) runs
                        // after, so its guard sees the parser's number.
                        this.loadVehicle();
                        this.exhibitNo.setText(parser.exhibitNo);
                        this.showPrice(parser.price);
                        this.setAuctionState(2);
                        this.updateLaneStatus(2, parser.laneName);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                    break;
                case END:   // 경매 진행중이 아님.
                    try {
                        // The item is reset before loadVehicle draws it; a null currentItem throws
                        // inside this try and is only logged.
                        this.currentItem.reset();
                        this.loadVehicle();
                        this.setBidEnabled(false);
                        this.updateLaneStatus(2, parser.laneName);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                    break;
                default:
                    this.setRainbowVisible(false);
                    this.winImage.setVisibility(View.INVISIBLE);
                    // Any other stage shows price 0 and sets the row to ready without touching the
                    // state.
                    this.showPrice(0);
                    this.updateLaneStatus(2, parser.laneName);
                    break;
            }
        } else {
            // Other lanes are judged by AuctionStateManager's other-lane stage, and each path sets
            // the row to ready (2); only BEFORE and ING also clear competitionPending.
            switch (AuctionStateManager.getInstance().getOtherLaneStage()) {
                case BEFORE:
                case ING:
                    this.competitionPending = false;
                    this.updateLaneStatus(2, parser.laneName);
                    break;
                case END:   // 경매 진행중이 아님.
                    try {
                        this.resetLaneSchedule(0, "");
                        this.updateLaneStatus(2, parser.laneName);
                    } catch (Exception e) {
                        Logger.error(event.toString());
                    }
                    break;
                default:
                    this.resetLaneSchedule(0, "");
                    this.updateLaneStatus(2, parser.laneName);
                    break;
            }
        }
    }

    @Override
    public void onSlotChanged(LaneEvent event) {
        LaneConfigParser parser = (LaneConfigParser) event.getSource();
        // Every slot event updates its lane's row price; the watched lane also updates the main
        // price and lights.
        this.updateLanePrice(parser.price, parser.laneName);

        if (event.isCurrent()) {
            this.showPrice(parser.price);

            // Signal 1 lights red only, 2 yellow only, 3 or more green only, and 0 or less turns
            // all three off; the sub-lane lights below follow the same rule.
            switch (parser.signal) {
                case 1:
                    this.greenSign.setImageResource(R.drawable.green_off);
                    this.yellowSign.setImageResource(R.drawable.yellow_off);
                    this.redSign.setImageResource(R.drawable.red_on);
                    break;
                case 2:
                    this.greenSign.setImageResource(R.drawable.green_off);
                    this.yellowSign.setImageResource(R.drawable.yellow_on);
                    this.redSign.setImageResource(R.drawable.red_off);
                    break;
                default:
                    if (parser.signal >= 3) this.greenSign.setImageResource(R.drawable.green_on);
                    else this.greenSign.setImageResource(R.drawable.green_off);
                    this.yellowSign.setImageResource(R.drawable.yellow_off);
                    this.redSign.setImageResource(R.drawable.red_off);
                    break;
            }
            // A "Y" competition moves the main panel to state 4 and shows the competition rainbow;
            // the sound plays once per loaded item through competitionSoundPlayed.
            if ("Y".equals(parser.competition)) {
                this.setAuctionState(4);
                this.updateLaneStatus(4, parser.laneName);
                if (!this.competitionSoundPlayed) {
                    this.competitionSoundPlayed = true;
                    AppManager.getInstance().playSound(R.raw.a_comp);
                }
                this.setRainbowVisible(true);

                // 본인이 응찰한 경우 표시
                if (AnalyticsTracker.getInstance().getMemberId().equals(parser.memberId)) {
                    this.setTopImageVisible(true);
                } else {
                    this.setTopImageVisible(false);
                }
            } else {
                this.setTopImageVisible(false);
            }
        } else {
            // Other lanes only mark their row as competition and set the shared sub-lane lights
            // and competitionPending.
            if ("Y".equals(parser.competition)) this.updateLaneStatus(4, parser.laneName);
            switch (parser.signal) {
                case 1:
                    this.subLaneGreenSign.setImageResource(R.drawable.green_off);
                    this.subLaneYellowSign.setImageResource(R.drawable.yellow_off);
                    this.subLaneRedSign.setImageResource(R.drawable.red_on);
                    break;
                case 2:
                    this.subLaneGreenSign.setImageResource(R.drawable.green_off);
                    this.subLaneYellowSign.setImageResource(R.drawable.yellow_on);
                    this.subLaneRedSign.setImageResource(R.drawable.red_off);
                    break;
                default:
                    if (parser.signal >= 3) this.subLaneGreenSign.setImageResource(R.drawable.green_on);
                    else this.subLaneGreenSign.setImageResource(R.drawable.green_off);
                    this.subLaneYellowSign.setImageResource(R.drawable.yellow_off);
                    this.subLaneRedSign.setImageResource(R.drawable.red_off);
                    break;
            }
            if ("Y".equals(parser.competition)) this.competitionPending = true;
        }
    }

    @Override
    public void onStatusChanged(LaneEvent event) {
        // The competition is shown only when the status names the exhibit of AuctionStateManager's
        // item 0 and its sequence equals scheduleNo; a failed item lookup still sets state 4,
        // without rainbow or sound.
        if (event.isCurrent()) {
            this.setTopImageVisible(false);
            ItemStatusParser parser = (ItemStatusParser) event.getSource();
            try {
                if (parser.exhibitNo.equals(AuctionStateManager.getInstance().getItem(0).exhibitNo) && AuctionStateManager.getInstance().scheduleNo == parser.sequence) {
                    this.setAuctionState(4);
                    this.setRainbowVisible(true);
                    if (!this.competitionSoundPlayed) {
                        this.competitionSoundPlayed = true;
                        AppManager.getInstance().playSound(R.raw.a_comp);
                    }
                }
            } catch (ScheduleException e) {
                Logger.error(e.toString());
                this.setAuctionState(4);
            }
        } else {
            ItemStatusParser parser = (ItemStatusParser) event.getSource();
            try {
                // The same exhibit and sequence match on another lane only raises
                // competitionPending.
                if (parser.exhibitNo.equals(AuctionStateManager.getInstance().getItem(0).exhibitNo) && AuctionStateManager.getInstance().scheduleNo == parser.sequence) {
                    this.competitionPending = true;
                }
            } catch (ScheduleException e) {
                Logger.error(e.toString());
            }
        }
    }

    @Override
    public void onPriceChanged(LaneEvent event) {
        PriceParser parser = (PriceParser) event.getSource();
        if (event.isCurrent()) {
            // competitionPending, raised by other-lane events, decides whether the watched lane
            // shows the competition rainbow.
            if (this.competitionPending) this.setRainbowVisible(true);
            else this.setRainbowVisible(false);
            try {
                // Reloads AuctionStateManager's item 0, redraws it and copies its number and price
                // into the watched lane's row.
                this.currentItem = AuctionStateManager.getInstance().getItem(0);

                this.loadVehicle();
                this.updateLaneExhibitNo("" + this.currentItem.exhibitNo, parser.laneName);
                updateLanePrice(this.currentItem.bidPrice, parser.laneName);

                // Clearing the last bid after each price event means the same-price check in doBid
                // cannot block the next bid.
                this.lastBidPrice = "";

                // If the lane reached has no item, the price saved by a lane change and the state
                // saved by the latest prepareScreenChange come back. The state may come from a tab
                // switch, while the price comes only from lane changes.
                if (this.emptyExhibitNo.equals(this.exhibitNo.getText().toString())) {
                    this.showPrice(this.priceBeforeChange);
                    this.setAuctionState(this.stateBeforeChange);
                }

            } catch (ScheduleException e) {
                Logger.error(e.toString());
            }

            // Bidding opens only in phase ING or COMPET and while bidding is not locked.
            if (!AnalyticsTracker.getInstance().isBidBlocked() && (AuctionStateManager.getInstance().phase == Constants.Phase.ING || AuctionStateManager.getInstance().phase == Constants.Phase.COMPET)) {
                this.setBidEnabled(true);
            } else {
                this.setBidEnabled(false);
            }

        } else {
            // Events from other lanes in stage BEFORE or ING update their row and also set the
            // main bid buttons from the phase; END blanks all four price labels without touching
            // the stored prices.
            switch (AuctionStateManager.getInstance().getOtherLaneStage()) {
                case BEFORE:
                case ING:
                    updateLaneExhibitNo("" + parser.exhibitNo, parser.laneName);
                    updateLanePrice(parser.price, parser.laneName);
                    if (AnalyticsTracker.getInstance().isBidBlocked() || (AuctionStateManager.getInstance().phase != Constants.Phase.ING && AuctionStateManager.getInstance().phase != Constants.Phase.COMPET)) {
                        this.setBidEnabled(false);
                    } else {
                        this.setBidEnabled(true);
                    }
                    break;
                case END:
                    this.updateLanePrice(0, "");
                    break;
                default:
                    break;
            }
        }

        // Runs after either branch, including after a failed item lookup.
        LaneMessenger.getInstance().refresh();
    }

    @Override
    public void onIdle(LaneEvent event) {
    }

    /**
     * Only a disconnect of the watched lane marks the server as disconnected and opens the
     * disconnect window without animation.
     */
    @Override
    public void onServerClosed(LaneEvent event) {
        ServerParser parser = (ServerParser) event.getSource();
        if (event.isCurrent()) {
            AppManager.getInstance();
            AppManager.serverDisconnected = true;
            Intent intent = new Intent(this, DisconnectServerWindow.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Only the watched lane's duplicate-login event raises the flag and opens the duplicate-login
     * window.
     */
    @Override
    public void onDuplicateLogin(LaneEvent event) {
        if (event.isCurrent()) {
            MainActivity2.duplicateLogin = true;
            Intent intent = new Intent(this, PreventDuplLoginWindow.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    @Override
    public void onAuctionStateChanged(LaneEvent event) {
        // Stages BEFORE and ING reload item 0, show its number and set bidding from the phase; any
        // other stage clears the panel through resetVehicleInfo.
        if (event.isCurrent()) {
            switch (AuctionStateManager.getInstance().getStage()) {
                case BEFORE:
                case ING:
                    try {
                        this.currentItem = AuctionStateManager.getInstance().getItem(0);
                        this.loadVehicle();
                        this.exhibitNo.setText(this.currentItem.exhibitNo);
                    } catch (ScheduleException e) {
                        Logger.error(e.toString());
                    }
                    if (AnalyticsTracker.getInstance().isBidBlocked() || (AuctionStateManager.getInstance().phase != Constants.Phase.ING && AuctionStateManager.getInstance().phase != Constants.Phase.COMPET)) {
                        this.setBidEnabled(false);
                    } else {
                        this.setBidEnabled(true);
                    }
                    break;
                default:
                    resetVehicleInfo();
                    break;
            }
        } else if (!AnalyticsTracker.getInstance().isBidBlocked() && AuctionStateManager.getInstance().lanePhase != Constants.Phase.ING) {
            Constants.Phase lanePhase = AuctionStateManager.getInstance().lanePhase;
            Constants.Phase compet = Constants.Phase.COMPET;
        }
    }

    @Override
    public void onAuctionEnded(LaneEvent event) {
        // resetVehicleInfo reads AuctionStateManager's stored lane values before clear runs.
        // Blanking the exhibit number makes later loadVehicle calls take the reset path until a
        // new item is loaded.
        if (event.isCurrent()) {
            resetVehicleInfo();
            AuctionStateManager.getInstance().clear();
            this.currentItem.exhibitNo = "";
        } else {
            // An auction ending on another lane sets every row's number to "0000", the watched one
            // included, and disables bidding.
            laneAExhibitNo.setText("0000");
            laneBExhibitNo.setText("0000");
            laneCExhibitNo.setText("0000");
            laneDExhibitNo.setText("0000");
            this.setBidEnabled(false);
            this.resetLaneSchedule(0, "");
            this.updateLaneStatus(2, ((BaseParser) event.getSource()).laneName);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed without reaching super, so the key never leaves this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        // 스페이스 키로 응찰
        if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Space restores the bid look and, unless bidding is locked, tries a bid; the 100 ms
            // pressed look follows only if bidButton is enabled. Holding space repeats key-down
            // events, which doBid's same-price and 500 ms checks drop.
            this.bidButton.setBackgroundResource(R.drawable.btn_bid_sw_selector);
            if (!AnalyticsTracker.getInstance().isBidBlocked()) {
                this.doBid(null);
                if (this.bidButton.isEnabled()) {
                    if (this.bidKeyReady) {
                        // 눌림 표시 후 100ms 뒤 해제
                        this.bidKeyReady = false;
                        this.bidButton.setPressed(true);
                        MainActivity2.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bidButton.setPressed(false);
                                bidKeyReady = true;
                            }
                        }, 100L);
                    }
                }
            }
        }
        // Every key except Back, space included, still goes to the default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tap feedback depends only on bidButton2 being enabled, so it vibrates even when the checks
     * below then drop the bid. Example: displayedPrice "1250", lastBidPrice "1200", last send 700
     * ms ago: sent; pressing again 200 ms later at "1250" fails both checks.
     */
    public void doBid(View view) {
        if (this.bidButton2.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and up vibrate 50 ms at amplitude 50; older devices vibrate 500 ms.
                this.vibrator.vibrate(VibrationEffect.createOneShot(50L, 50));
            } else {
                this.vibrator.vibrate(500L);
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 같은 가격 재응찰, 레인 이동 중, 최소 간격 이내의 응찰은 보내지 않는다.
                    if (!Objects.equals(displayedPrice, lastBidPrice)
                            && !LaneMessenger.getInstance().isMoving()
                            && System.currentTimeMillis() - lastBidTime >= bidInterval) {
                        // Only phases ING and COMPET send, and only while AnalyticsTracker is
                        // enabled and bidding is not locked.
                        switch (AuctionStateManager.getInstance().phase) {
                            case ING:
                            case COMPET:
                                if (AnalyticsTracker.getInstance().enabled && !AnalyticsTracker.getInstance().isBidBlocked()) {
                                    try {
                                        String itemExhibitNo = AuctionStateManager.getInstance().getItem(0).exhibitNo;
                                        lastBidPrice = displayedPrice;
                                        // 응찰 전송: CB|회원번호|출품번호|가격
                                        LaneMessenger.getInstance().send(AuctionStateManager.currentLane,
                                                "CB|" + AnalyticsTracker.getInstance().getMemberId() + "|" + itemExhibitNo + "|"
                                                        + lastBidPrice);
                                        // Stamped after the send; getItem throws before
                                        // lastBidPrice is written, so a failed lookup does not
                                        // block a retry at the same price.
                                        lastBidTime = System.currentTimeMillis();
                                    } catch (ScheduleException e) {
                                        Logger.error(e.toString());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }
}
