/*
 * Shows the in-call screen over the lock screen and keeps it current. onResume starts a one-second
 * refresh that writes the elapsed time, contact name, number and status into static TextViews, and
 * registers a proximity listener that holds a screen-off wake lock while something is near;
 * onPause undoes both. Buttons end the call, toggle the loudspeaker, and show or hide a twelve-key
 * pad whose touches send DTMF digits through mTelDialerPlusActivity.qDialerActivity. Static fields
 * carry state and views to other classes, and both onBackPressed and the end-call button return
 * MainActivity's tab host to tabId.
 */
package com.ralbeMex;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nexusdialer.lite.R;

public class CallScreen extends Activity implements OnTouchListener, SensorEventListener {

	/**
	 * Static so other classes can reach these views; they refer to the views of the most recently
	 * created instance.
	 */
	public static TextView durationForm;
	public static TextView calleestatusForm;
	/**
	 * Initially "0.0"; each refresh tick overwrites it with the formatted elapsed time.
	 */
	public static String duration = "0.0";
	public static String lastduration = "";
	public static String status = "";

	ImageView speakerButton;
	ImageView dialpadButton;
	LinearLayout dialpadLayout;
	LinearLayout callingScrollView;

	public static EditText contactNumber;
	public static String contactNO = "";
	public static TextView lastdurationForm;
	public static String calleestatus = "";
	public static String callstatus = "";
	LinearLayout oneKeyLayout;
	LinearLayout twoKeyLayout;
	LinearLayout threeKeyLayout;
	LinearLayout fourKeyLayout;
	LinearLayout fiveKeyLayout;
	LinearLayout sixKeyLayout;
	LinearLayout sevenKeyLayout;
	LinearLayout eightKeyLayout;
	LinearLayout nineKeyLayout;
	LinearLayout starKeyLayout;
	LinearLayout zeroKeyLayout;
	LinearLayout hashKeyLayout;
	public static TextView callernameForm;
	public static TextView callermobilenumberForm;

	/**
	 * Set true in onCreate and cleared here only by the end-call button.
	 */
	public static boolean callingInterfaceshown = false;

	Button endCallButton;

	/**
	 * Tracks whether the in-call dialpad is visible; being static, it is reset in onCreate to
	 * match the hidden layout.
	 */
	public static boolean showDialpadInternal = false;

	/**
	 * Read on every refresh tick, so a new value written here shows within about a second.
	 */
	public static String conName = "";
	public static String conMobileno = "";

	PowerManager powerManager;
	View callingView;
	private SensorManager mSensorManager;
	private Sensor mProximity;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Starts at the SDK constant and is overwritten by the reflective lookup in onCreate when that
	 * lookup succeeds.
	 */
	private int wakeLockLevel = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
	private boolean isInBackground = false;
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread and may touch views.
	 */
	private final Handler iRefreshFromThreadHandler = new Handler();

	/**
	 * Puts the static strings into the static views, once a second while the screen is in the
	 * foreground.
	 */
	private final Runnable iRefresh = new Runnable() {
		@Override
		public void run() {
			// Elapsed milliseconds since callStartTime are cut to whole seconds and formatted; for
			// example 125000 ms gives 125 s, shown as "02:05".
			duration = DateUtils.formatElapsedTime(
					(SystemClock.elapsedRealtime() - mTelDialerPlusActivity.callStartTime) / 1000);
			callernameForm.setText(conName);
			callermobilenumberForm.setText(conMobileno);
			calleestatusForm.setText(status);
			durationForm.setText(duration);
			// Reposts itself, so the chain runs until onPause removes it; onResume starts a fresh
			// one, which keeps at most one chain queued.
			iRefreshFromThreadHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Looks up the twelve key layouts in the given inflated view and routes their touches to
	 * onTouch; onTouch changes backgrounds through these fields, so this must run before any key
	 * is touched.
	 */
	public void init_calling_dtmf(View aView) {
		// calling dtmf
		oneKeyLayout = aView.findViewById(R.id.one_into);
		oneKeyLayout.setOnTouchListener(this);

		twoKeyLayout = aView.findViewById(R.id.two_into);
		twoKeyLayout.setOnTouchListener(this);

		threeKeyLayout = aView.findViewById(R.id.three_into);
		threeKeyLayout.setOnTouchListener(this);

		fourKeyLayout = aView.findViewById(R.id.four_into);
		fourKeyLayout.setOnTouchListener(this);

		fiveKeyLayout = aView.findViewById(R.id.five_into);
		fiveKeyLayout.setOnTouchListener(this);

		sixKeyLayout = aView.findViewById(R.id.six_into);
		sixKeyLayout.setOnTouchListener(this);

		sevenKeyLayout = aView.findViewById(R.id.seven_into);
		sevenKeyLayout.setOnTouchListener(this);

		eightKeyLayout = aView.findViewById(R.id.eight_into);
		eightKeyLayout.setOnTouchListener(this);

		nineKeyLayout = aView.findViewById(R.id.nine_into);
		nineKeyLayout.setOnTouchListener(this);

		starKeyLayout = aView.findViewById(R.id.star_into);
		starKeyLayout.setOnTouchListener(this);

		zeroKeyLayout = aView.findViewById(R.id.zero_into);
		zeroKeyLayout.setOnTouchListener(this);

		hashKeyLayout = aView.findViewById(R.id.hash_into);
		hashKeyLayout.setOnTouchListener(this);

	}

	/**
	 * Left empty because only distance readings drive the wake lock.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Unlike the end-call button, this neither ends the call nor clears callingInterfaceshown; it
	 * only closes the screen and shows the tab at MainActivity.tabId.
	 */
	@Override
	public void onBackPressed() {

		finish();
		MainActivity.tabHost.setCurrentTab(MainActivity.tabId);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These window flags let the screen appear over the keyguard, dismiss it, turn the display
		// on and keep it on during the call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Inflated first so every findViewById below can run before setContentView at the end.
		callingView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.calling_form_new, null);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// getDefaultSensor returns null on a device without a proximity sensor.
		mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		// The proximity wake lock level is read by reflection; if the field is missing or
		// inaccessible the error is swallowed and the default value of wakeLockLevel stays in use.
		try {
			// getInt(null) works because the field is static.
			wakeLockLevel = PowerManager.class.getField(
					"PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
		} catch (Throwable t) {
		}

		// The wake lock is created once per activity; onSensorChanged acquires and releases it,
		// and onPause releases it.
		wakeLock = powerManager.newWakeLock(wakeLockLevel, getLocalClassName());

		// These static references are replaced on each onCreate, so iRefresh writes into the
		// current screen.
		durationForm = callingView.findViewById(R.id.duration);
		calleestatusForm = callingView
				.findViewById(R.id.calleestatus);
		callernameForm = callingView
				.findViewById(R.id.callernameTextview);
		callermobilenumberForm = callingView
				.findViewById(R.id.callermobilenumberTextview);
		speakerButton = callingView
				.findViewById(R.id.speker_internal);
		dialpadButton = callingView
				.findViewById(R.id.dialpad_internal);
		dialpadLayout = callingView
				.findViewById(R.id.dialpadLayout);
		callingScrollView = callingView
				.findViewById(R.id.scrollViewCalling);
		// The pad starts hidden, matching showDialpadInternal being reset to false below.
		dialpadLayout.setVisibility(View.GONE);
		endCallButton = callingView.findViewById(R.id.btEndCall);

		showDialpadInternal = false;

		init_calling_dtmf(callingView);
		callingInterfaceshown = true;

		endCallButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {

				// The call is told to end before the screen closes, and the flag is cleared so
				// code reading it sees no call screen.
				mTelDialerPlusActivity.qDialerActivity.EndCall();
				callingInterfaceshown = false;
				finish();
				MainActivity.tabHost.setCurrentTab(MainActivity.tabId);
			}
		});

		speakerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {

				// Both icons are reset first; the speaker icon becomes checked only when this tap
				// turns the loudspeaker on. For example, with the speaker on, a tap turns it off
				// and leaves the normal icon.
				speakerButton
						.setImageResource(R.drawable.ic_call_speaker_normal);
				dialpadButton.setImageResource(R.drawable.incall_dtmf2);

				if (mTelDialerPlusActivity.qDialerActivity.IsLoudSpeaker()) {
					mTelDialerPlusActivity.qDialerActivity.SetLoudSpeaker(false);
				} else {
					mTelDialerPlusActivity.qDialerActivity.SetLoudSpeaker(true);
					speakerButton
							.setImageResource(R.drawable.ic_call_speaker_checked);
				}

			}
		});

		dialpadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {

				speakerButton
						.setImageResource(R.drawable.ic_call_speaker_normal);
				dialpadButton.setImageResource(R.drawable.incall_dtmf2);

				// Toggles on the static flag: when hidden, the pad and its selected icon are
				// shown; when visible, the pad is hidden and the icon keeps the reset above.
				if (!showDialpadInternal) {
					dialpadButton.setImageResource(R.drawable.incall_dtmf);
					dialpadLayout.setVisibility(View.VISIBLE);
					showDialpadInternal = true;
					// Posted so the scroll view becomes visible on a later pass of the UI thread,
					// after the pad's visibility change.
					callingScrollView.post(new Runnable() {
						@Override
						public void run() {
							callingScrollView.setVisibility(View.VISIBLE);
						}
					});
				} else {
					dialpadLayout.setVisibility(View.GONE);
					showDialpadInternal = false;
				}
			}
		});

		// Set last, once every view lookup and listener is in place.
		setContentView(callingView);

	}

	@Override
	protected void onPause() {
		super.onPause();
		isInBackground = true;
		// Stopping the refresh, the sensor listener and the wake lock here keeps the screen from
		// being updated or turned off while the activity is not in front.
		iRefreshFromThreadHandler.removeCallbacks(iRefresh);
		mSensorManager.unregisterListener(this);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInBackground = false;
		// Posting runs the first tick at once instead of a second later.
		iRefreshFromThreadHandler.post(iRefresh);
		mSensorManager.registerListener(this, mProximity,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			// values[0] is the distance in centimetres; readings from -4 to 4 count as near and
			// acquire the lock that turns the screen off, and any other reading releases it. For
			// example 0.0 acquires and 5.0 releases.
			if (event.values[0] >= -4 && event.values[0] <= 4) {
				if (wakeLock != null && !wakeLock.isHeld()) {
					// Wake locks count acquires by default, so the isHeld check keeps a single
					// hold that one release clears; the timeout frees it after ten minutes even
					// without a far reading.
					wakeLock.acquire(10 * 60 * 1000L /* 10 minutes */);
				}
			} else {
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}
			}

		}

	}

	/**
	 * DTMF button
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every key follows one pattern: any action other than ACTION_UP, such as down or move,
		// shows the pressed background, and ACTION_UP sends that key's digit once and restores the
		// default background.
		switch (v.getId()) {

		case R.id.one_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The digit is sent on release, so holding a key sends nothing until the finger
				// lifts.
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("1");
				oneKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				oneKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.two_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("2");
				twoKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				twoKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.three_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("3");
				threeKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				threeKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.four_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("4");
				fourKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				fourKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.five_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("5");
				fiveKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				fiveKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.six_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("6");
				sixKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				sixKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.seven_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("7");
				sevenKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				sevenKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.eight_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("8");
				eightKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				eightKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.nine_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("9");
				nineKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				nineKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.star_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("*");
				starKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				starKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.zero_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("0");
				zeroKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				zeroKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		case R.id.hash_into:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mTelDialerPlusActivity.qDialerActivity.SendDTMFJNI("#");
				hashKeyLayout.setBackgroundResource(R.drawable.button_default);
			} else {

				hashKeyLayout.setBackgroundResource(R.drawable.button_pressed);
			}
			break;

		// Touches on any other view fall through and are still consumed by the return below.
		default:
			break;

		}

		// Returning true consumes every touch, so the key views go on to receive the later move
		// and up events.
		return true;
	}

}
