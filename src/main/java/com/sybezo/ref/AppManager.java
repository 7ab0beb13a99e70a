/*
 * Application subclass that holds app-wide state and drives four lane services. Each lane is
 * started with a server address read from the loaded properties, and is bound in a separate step.
 * onCreate sets the static instance, measures the screen, loads fonts and reads serverProperties,
 * which startLaneServices then needs. Per lane, a started flag, an intent and a connection move
 * together: startLaneServices sets the flag and intent, bindXLaneService sets the connection, and
 * stopLaneServices or forceClose undo both. closeAllLanes instead only sends a close message
 * through LaneMessenger to bound lanes and finishes the current activity.
 */
package com.sybezo.ref;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sybezo.net.service.ALaneService;
import com.sybezo.net.service.BLaneService;
import com.sybezo.net.service.CLaneService;
import com.sybezo.net.service.DLaneService;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.DeviceUtils;
import unnamed.LaneMessenger;
import unnamed.Logger;
import unnamed.SdkInitializer;

/**
 * Application instance.
 *
 * Manages the lane services and app-wide state.
 */
public class AppManager extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	public static AppManager instance;
	/**
	 * Groups thousands with commas and shows no fraction digits, for example 1234567 formats as
	 * "1,234,567".
	 */
	public static final DecimalFormat numberFormat = new DecimalFormat("#,###");

	/* Font Resource */
	public static Typeface iconFont;

	/* Service */
	public ALaneService aLaneService;
	/**
	 * Each lane service field, a to d, holds the bound service only between onServiceConnected and
	 * a disconnect or unbind; closeAllLanes skips any lane whose field is null.
	 */
	public BLaneService bLaneService;
	public CLaneService cLaneService;
	public DLaneService dLaneService;

	/**
	 * Set only by forceClose; resetState leaves it unchanged.
	 */
	public static boolean isForcedStop    = false;
	public static boolean isLaunchedFlag = false;

	public static boolean isTerminated;
	public static boolean isPaused;
	/**
	 * Set true by closeAllLanes and forceClose, and cleared by startLaneServices and resetState.
	 */
	public static boolean isShuttingDown;
	/**
	 * Set by finishApp and cleared by resetState.
	 */
	public static boolean isFinishing;
	public static boolean isAppActive;
	/**
	 * Language of the default locale at onCreate, for example "en"; onConfigurationChanged does
	 * not refresh it.
	 */
	public static String languageCode;
	/**
	 * Filled in onCreate through checkDebuggable.
	 */
	public static boolean isDebuggable    = false;
	/**
	 * Shorter screen side in dp, computed once in onCreate.
	 */
	public static int screenSizeDp;

	/**
	 * A connection is non-null from its bindXLaneService call until a stop method unbinds it. The
	 * stop methods test it first, since unbinding a connection that was never bound throws.
	 */
	public ServiceConnection aLaneConnection;
	public ServiceConnection bLaneConnection;
	public ServiceConnection cLaneConnection;
	public ServiceConnection dLaneConnection;
	/**
	 * Last player made by playSound; onTerminate releases it if the field is still set.
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * Kept from startLaneServices so the stop methods pass the same intent to stopService; null
	 * until the lane is first started.
	 */
	public Intent aLaneIntent;
	public Intent bLaneIntent;
	public Intent cLaneIntent;
	public Intent dLaneIntent;

	/**
	 * A started flag is set before its startService call and cleared after stopService, so
	 * repeated startLaneServices calls do not start a lane twice.
	 */
	public boolean aLaneStarted = false;
	public boolean bLaneStarted = false;
	public boolean cLaneStarted = false;
	public boolean dLaneStarted = false;

	/**
	 * Lanes that take bids; a lane whose server closes is marked closed and refused by the lane
	 * change.
	 */
	public boolean laneAOpen = true;
	public boolean laneBOpen = true;
	public boolean laneCOpen = true;
	public boolean laneDOpen = true;

	/**
	 * Set when the watched lane's server closed this member's session.
	 */
	public static boolean serverDisconnected = false;

	/**
	 * Lane name string; resetState sets it back to "A_LANE".
	 */
	public  String currentLane   = "A_LANE";

	/**
	 * Application context assigned in onCreate; every bind, unbind and relaunch goes through it,
	 * so those calls need onCreate to have run.
	 */
	public Context appContext;

	/**
	 * Last non-null activity passed to setCurrentActivity, used by playSound and by the finishing
	 * methods.
	 */
	public Activity currentActivity;

	/**
	 * Loaded in onCreate; stays null if loading throws IOException. startLaneServices reads every
	 * server address from it.
	 */
	public Properties serverProperties = null;

	/**
	 * Returns current Application instance.
	 */
	static public AppManager getInstance() {
		return instance;
	}

	public AppManager() {
		new HashMap<>();
	}

	/**
	 * Bind the A Lane service to Application.
	 */
	public void bindALaneService() {
		// A new connection is made on each call, and the field keeps only the latest one, which is
		// the one the stop methods unbind.
		aLaneConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the service reference is cleared; the connection stays set so the stop
				// methods still unbind it.
				aLaneService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Casts the binder to the service's own binder type, then tells LaneMessenger that
				// lane A is connected.
				aLaneService = ((ALaneService.ALaneBinder) service).getService();
				LaneMessenger.getInstance().onLaneConnected(Constants.Lane.A_LANE);
			}
		};
		// BIND_AUTO_CREATE creates the service if it is not running; the service field stays null
		// until onServiceConnected is called back asynchronously.
		appContext.bindService(new Intent(appContext, ALaneService.class), aLaneConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Bind the B Lane service to Application.
	 */
	public void bindBLaneService() {
		bLaneConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				bLaneService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				bLaneService = ((BLaneService.BLaneBinder) service).getService();
				LaneMessenger.getInstance().onLaneConnected(Constants.Lane.B_LANE);
			}
		};
		appContext.bindService(new Intent(appContext, BLaneService.class), bLaneConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Bind the C Lane service to Application.
	 */
	public void bindCLaneService() {
		cLaneConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				cLaneService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				cLaneService = ((CLaneService.LocalBinder) service).getService();
				LaneMessenger.getInstance().onLaneConnected(Constants.Lane.C_LANE);
			}

		};
		appContext.bindService(new Intent(appContext, CLaneService.class), cLaneConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Bind the D Lane service to Application.
	 */
	public void bindDLaneService() {
		dLaneConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				dLaneService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				dLaneService = ((DLaneService.LocalBinder) service).getService();
				LaneMessenger.getInstance().onLaneConnected(Constants.Lane.D_LANE);
			}
		};
		appContext.bindService(new Intent(appContext, DLaneService.class), dLaneConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Marks the app finishing, clears auction state and finishes the current activity, leaving
	 * lane services started and bound.
	 */
	public void finishApp() {
		isFinishing = true;
		AuctionStateManager.getInstance().clear();
		getCurrentActivity().finish();
	}

	/**
	 * Handles only lanes marked started. Unbinding comes before stopService because a service
	 * bound with BIND_AUTO_CREATE keeps running while bound. A lane that was started but not bound
	 * since the last unbind skips the unbind.
	 */
	public void stopLaneServices() {
		if (aLaneStarted) {
			if(null != aLaneConnection){
				appContext.unbindService(aLaneConnection);
				aLaneService    = null;
				aLaneConnection = null;
			}
			stopService(aLaneIntent);
			aLaneStarted = false;
		}

		if (bLaneStarted) {
			if(null != bLaneConnection) {
				appContext.unbindService(bLaneConnection);
				bLaneService    = null;
				bLaneConnection = null;
			}
			stopService(bLaneIntent);
			bLaneStarted = false;
		}

		if (cLaneStarted) {
			if(null != cLaneConnection) {
				appContext.unbindService(cLaneConnection);
				cLaneService    = null;
				cLaneConnection = null;
			}
			stopService(cLaneIntent);
			cLaneStarted = false;
		}

		if (dLaneStarted) {
			if(null != dLaneConnection) {
				appContext.unbindService(dLaneConnection);
				dLaneService    = null;
				dLaneConnection = null;
			}
			stopService(dLaneIntent);
			dLaneStarted    = false;
		}
	}

	/**
	 * Return Context of App
	 */
	public final Context getAppContext() {
		return appContext;
	}

	/**
	 * Return Current Activity
	 */
	public Activity getCurrentActivity(){
		return currentActivity;
	}

	/**
	 * Logs the error and returns false when the package lookup fails.
	 */
	public final boolean checkDebuggable(Context context){
		boolean debuggable = false;

		PackageManager pm = context.getPackageManager();
		try{
			ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
			// Any set FLAG_DEBUGGABLE bit gives a non-zero AND, so the result is true.
			debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}catch(PackageManager.NameNotFoundException e) {
			Logger.error( e.toString() );
		}
		return debuggable;
	}

	/**
	 * Plays a raw resource through a new player tied to the current activity; any exception while
	 * creating or starting it is logged, and no sound plays.
	 */
	public void playSound(int soundFile){
		try{
			mediaPlayer = MediaPlayer.create(getInstance().getCurrentActivity(), soundFile);
			mediaPlayer.start();
			// When playback ends the player resets and releases itself.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp){
					mp.reset();
					mp.release();
				}
			});
		}catch(Exception e){
			Logger.error(e.toString());
		}
	}

	/**
	 * Clears flags only; lane services and bindings are not stopped. With every started flag
	 * false, the next startLaneServices starts each lane again. isForcedStop, isLaunchedFlag and
	 * the lane open flags are left unchanged.
	 */
	public void resetState(){
		isPaused      = false;
		isShuttingDown = false;
		isFinishing    = false;
		isTerminated   = false;
		currentLane     = "A_LANE";
		aLaneStarted   = false;
		bLaneStarted = false;
		cLaneStarted  = false;
		dLaneStarted   = false;
	}

	public void setCurrentActivity(Activity activity){
		// A null activity is ignored, so the previous one is kept.
		if(null != activity) { currentActivity = activity; }
	}

	/**
	 * Needs serverProperties loaded by onCreate. Each lane not yet started gets a fresh intent
	 * whose serverIp and serverPort come from the "<lane>.controlServerIp" and
	 * "<lane>.controlServerPort" keys. Lanes are only started here; binding is done by the
	 * bindXLaneService methods.
	 */
	public void startLaneServices() {
		isShuttingDown = false;
		if (!aLaneStarted) {
			aLaneStarted = true;
			// 경매 서버 접속.
			aLaneIntent = new Intent(appContext, ALaneService.class);
			aLaneIntent.putExtra("serverIp", serverProperties.getProperty("A.controlServerIp"));
			aLaneIntent.putExtra("serverPort", serverProperties.getProperty("A.controlServerPort"));
			startService(aLaneIntent);
		}
		if (!bLaneStarted) {
			bLaneStarted = true;
			// 경매 서버 접속.
			bLaneIntent = new Intent(appContext, BLaneService.class);
			bLaneIntent.putExtra("serverIp", serverProperties.getProperty("B.controlServerIp"));
			bLaneIntent.putExtra("serverPort", serverProperties.getProperty("B.controlServerPort"));
			startService(bLaneIntent);
		}
		if (!cLaneStarted) {
			cLaneStarted = true;
			// 경매 서버 접속.
			cLaneIntent = new Intent(appContext, CLaneService.class);
			cLaneIntent.putExtra("serverIp", serverProperties.getProperty("C.controlServerIp"));
			cLaneIntent.putExtra("serverPort", serverProperties.getProperty("C.controlServerPort"));
			startService(cLaneIntent);
		}
		if (!dLaneStarted) {
			dLaneStarted = true;
			// 경매 서버 접속.
			dLaneIntent = new Intent(appContext, DLaneService.class);
			dLaneIntent.putExtra("serverIp", serverProperties.getProperty("D.controlServerIp"));
			dLaneIntent.putExtra("serverPort", serverProperties.getProperty("D.controlServerPort"));
			startService(dLaneIntent);
		}
	}

	/**
	 * Starts the app again from its start screen in a new task.
	 */
	public void relaunch() {
		Intent intent = new Intent(appContext, com.sybezo.StartActivity.class);
		// NEW_TASK is required when an activity is started from a non-activity context; CLEAR_TASK
		// removes the activities already in that task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		appContext.startActivity(intent);
	}

	/**
	 * Close All Lanes.
	 *
	 * Sends the close message to every started and connected lane, then finishes the current activity.
	 */
	public void closeAllLanes() {
		isShuttingDown = true;
		if (aLaneStarted) {
			// Sends only when a member id is set and the service is bound. The message is "CE"
			// followed by the member id, the device id and the user agent, all joined with "|".
			if (!"".equals(AnalyticsTracker.getInstance().getMemberId()) && aLaneService != null) {
				LaneMessenger.getInstance().send(Constants.Lane.A_LANE, "CE|" + AnalyticsTracker.getInstance().getMemberId() + "|" + DeviceUtils.readDeviceId() + "|" + Constants.userAgent);
			}
		}
		if (bLaneStarted) {
			if (!"".equals(AnalyticsTracker.getInstance().getMemberId()) && bLaneService != null) {
				LaneMessenger.getInstance().send(Constants.Lane.B_LANE, "CE|" + AnalyticsTracker.getInstance().getMemberId() + "|" + DeviceUtils.readDeviceId() + "|" + Constants.userAgent);
			}
		}
		if (cLaneStarted) {
			if (!"".equals(AnalyticsTracker.getInstance().getMemberId()) && cLaneService != null) {
				LaneMessenger.getInstance().send(Constants.Lane.C_LANE, "CE|" + AnalyticsTracker.getInstance().getMemberId() + "|" + DeviceUtils.readDeviceId() + "|" + Constants.userAgent);
			}
		}
		if (dLaneStarted) {
			if (!"".equals(AnalyticsTracker.getInstance().getMemberId()) && dLaneService != null) {
				LaneMessenger.getInstance().send(Constants.Lane.D_LANE, "CE|" + AnalyticsTracker.getInstance().getMemberId() + "|" + DeviceUtils.readDeviceId() + "|" + Constants.userAgent);
			}
		}
		// Unlike stopLaneServices and forceClose, this leaves every lane started and bound; it
		// only clears auction state and finishes the activity.
		AuctionStateManager.getInstance().clear();
		getCurrentActivity().finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, so code reached from the later steps can already use getInstance.
		instance = this;
		isDebuggable = checkDebuggable(this);

		PreferenceManager.getDefaultSharedPreferences(this);

		getBaseContext().getResources().getConfiguration();

		SdkInitializer.init(this);

		getResources();

		// Set before the font and properties steps, which read it directly and through
		// getAppContext.
		appContext = getApplicationContext();
		getPackageName();

		// For example, 1080x1920 px at density 3.0 gives 360x640, so screenSizeDp is 360, the
		// shorter side.
		float density = Resources.getSystem().getDisplayMetrics().density;
		int width = Math.round( Resources.getSystem().getDisplayMetrics().widthPixels / density );
		int height = Math.round( Resources.getSystem().getDisplayMetrics().heightPixels / density );
		screenSizeDp =  width > height ? height : width;

		languageCode = Locale.getDefault().getLanguage();

		iconFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/fontawesome-webfont.ttf");

		Typeface.createFromAsset(appContext.getAssets(), "fonts/open-sans-bold.ttf");
		Typeface.createFromAsset(appContext.getAssets(), "fonts/open-sans-extrabold.ttf");
		Typeface.createFromAsset(appContext.getAssets(), "fonts/open-sans-light.ttf");
		Typeface.createFromAsset(appContext.getAssets(), "fonts/open-sans-regular.ttf");
		Typeface.createFromAsset(appContext.getAssets(), "fonts/open-sans-semibold.ttf");

		// 서버 정보 로드.
		try {
			serverProperties = DeviceUtils.loadProperties(getAppContext());
			// Every lane loads its settings from the same Properties object.
			Constants.Lane.A_LANE.loadProperties(serverProperties);
			Constants.Lane.B_LANE.loadProperties(serverProperties);
			Constants.Lane.C_LANE.loadProperties(serverProperties);
			Constants.Lane.D_LANE.loadProperties(serverProperties);
			// Runs only if loading succeeded; after an IOException the error is logged and
			// userAgent keeps its earlier value.
			Constants.userAgent = serverProperties.getProperty("device.system.type");
		} catch (IOException e) {
			Logger.error(e.toString());
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		// Releases the player left over from playSound, if any.
		if(null != mediaPlayer){
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onTerminate();
	}

	/**
	 * Stops lanes the same way stopLaneServices does, but first sets isShuttingDown and
	 * isForcedStop, sends no close message, and then clears auction state and finishes the current
	 * activity.
	 */
	public void forceClose() {
		isShuttingDown  = true;
		isForcedStop = true;
		if (aLaneStarted) {
			"".equals(AnalyticsTracker.getInstance().getMemberId());
			// Unbinds before stopService, as stopLaneServices does.
			if(null != aLaneConnection){
				appContext.unbindService(aLaneConnection);
				aLaneService    = null;
				aLaneConnection = null;
			}

			stopService(aLaneIntent);
			aLaneStarted = false;
		}

		if (bLaneStarted) {
			"".equals(AnalyticsTracker.getInstance().getMemberId());
			if(null != bLaneConnection) {
				appContext.unbindService(bLaneConnection);
				bLaneService    = null;
				bLaneConnection = null;
			}

			stopService(bLaneIntent);
			bLaneStarted = false;
		}

		if (cLaneStarted) {
			"".equals(AnalyticsTracker.getInstance().getMemberId());
			if(null != cLaneConnection) {
				appContext.unbindService(cLaneConnection);
				cLaneService    = null;
				cLaneConnection = null;
			}

			stopService(cLaneIntent);
			cLaneStarted = false;
		}

		if (dLaneStarted) {
			"".equals(AnalyticsTracker.getInstance().getMemberId());
			if(null != dLaneConnection) {
				appContext.unbindService(dLaneConnection);
				dLaneService    = null;
				dLaneConnection = null;
			}

			stopService(dLaneIntent);
			dLaneStarted = false;
		}

		AuctionStateManager.getInstance().clear();
		getCurrentActivity().finish();
	}
}
