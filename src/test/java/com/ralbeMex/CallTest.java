/*
 * Drives a call through the real tabs: dial() fills the dialpad and presses call, and each test
 * follows the started CallScreen intent. It reads what VoipEngine recorded, the AudioManager mode
 * and speaker, CallScreen's static fields and the call log. Idling the main looper with
 * ShadowLooper advances the clock, which makes call durations exact.
 */
package com.ralbeMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.nexusdialer.lite.R;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

	MainActivity main;
	AudioManager audio;

	/** Starts the tabs on the dialpad and dials the given name and number with the call button. */
	Intent dial(String name, String number) {
		// Keeps the tabs from starting the splash, and a false callingInterfaceshown makes Call()
		// dial instead of reopening an earlier call's screen.
		mTelDialerPlusActivity.firstLoadOnStartUp = false;
		CallScreen.callingInterfaceshown = false;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// Drops the activities started while the tabs set up, so the next started activity is the
		// one the call button opens, or null if it opens none.
		shadowOf((Activity) main).clearNextStartedActivities();
		mTelDialerPlusActivity.contactNameForm.setText(name);
		mTelDialerPlusActivity.contactNumber.setText(number);
		mTelDialerPlusActivity.qDialerActivity.findViewById(R.id.call).performClick();
		return shadowOf((Activity) main).getNextStartedActivity();
	}

	/**
	 * Answers the resource id that the image view's drawable was created from, to compare icons
	 * with R.drawable ids.
	 */
	int icon(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void emptyNumberPlacesNoCall() {
		// Cleared so that a number still null proves MakeCall never ran.
		VoipEngine.number = null;
		assertNull(dial("Ann", ""));
		assertNull(VoipEngine.number);
		assertEquals("Enter a number to call", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callRunsFromDialpadThroughCallScreenToTheCallLog() {
		// Both reach VoipEngine.MakeCall and AudioManager.setMode through Call(), and are checked
		// below.
		GlobalConfiguration.operatorCode = 710;
		GlobalConfiguration.voice_configuration = AudioManager.MODE_IN_COMMUNICATION;
		Intent intent = dial("Ann", "5551234");
		assertEquals(CallScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals(710, VoipEngine.operatorCode);
		assertEquals("5551234", VoipEngine.number);
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

		// Back leaves the call up, and the call button goes back to it without dialling again.
		Robolectric.buildActivity(CallScreen.class, intent).setup().get().onBackPressed();
		// Call() only dials while callingInterfaceshown is false, so the new text 999 is passed
		// over and the engine still holds 5551234.
		mTelDialerPlusActivity.contactNumber.setText("999");
		mTelDialerPlusActivity.qDialerActivity.findViewById(R.id.call).performClick();
		intent = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals("5551234", VoipEngine.number);
		CallScreen screen = Robolectric.buildActivity(CallScreen.class, intent).setup().get();

		// Three seconds after dialling, the duration reads 00:03 in minutes:seconds form.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("Ann", CallScreen.callernameForm.getText().toString());
		assertEquals("5551234", CallScreen.callermobilenumberForm.getText().toString());
		assertEquals("Connected", CallScreen.calleestatusForm.getText().toString());
		assertEquals("00:03", CallScreen.durationForm.getText().toString());

		View speaker = screen.findViewById(R.id.speker_internal);
		// Each click flips the speakerphone and its icon, so two clicks end where they began.
		speaker.performClick();
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(R.drawable.ic_call_speaker_checked, icon(speaker));
		speaker.performClick();
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(R.drawable.ic_call_speaker_normal, icon(speaker));

		View keypadButton = screen.findViewById(R.id.dialpad_internal);
		ViewGroup keypad = (ViewGroup) screen.findViewById(R.id.dialpadLayout);
		keypadButton.performClick();
		assertEquals(View.VISIBLE, keypad.getVisibility());
		assertEquals(R.drawable.incall_dtmf, icon(keypadButton));
		// Presses each key of each keypad row with a down touch and then an up touch; MakeCall
		// cleared the digits, so the engine holds exactly these twelve, in row order.
		for (int row = 0; row < keypad.getChildCount(); row++) {
			ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
			for (int key = 0; key < keys.getChildCount(); key++) {
				keys.getChildAt(key).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
				keys.getChildAt(key).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			}
		}
		assertEquals("123456789*0#", VoipEngine.digits.toString());
		keypadButton.performClick();
		assertEquals(View.GONE, keypad.getVisibility());

		// Two more seconds make five: EndCall divides the elapsed milliseconds by 1000, giving 5,
		// which is formatted as 00:05 and joined to the name and number as the newest log entry.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		screen.findViewById(R.id.btEndCall).performClick();
		assertEquals("Ann 5551234 00:05", GlobalConfiguration.ItemsCallloglist.get(0));
		// EndCall sets the mode back to MODE_NORMAL, and the screen is expected to close and show
		// the dialpad tab again, at index 2.
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertFalse(CallScreen.callingInterfaceshown);
		assertTrue(screen.isFinishing());
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void proximityTakesAndReleasesTheWakeLock() {
		Intent intent = dial("", "5551234");
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		ActivityController<CallScreen> screen = Robolectric.buildActivity(CallScreen.class, intent).setup();

		// A value of 0 is near and 5 is far; the screen is expected to hold the wake lock only
		// while near.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0}).build());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5}).build());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Leaving the screen while near lets the display back on.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0}).build());
		// Pausing while near must release the lock too.
		screen.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * Native graphics give real text measurement, which checking the fitted width needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longNumberShrinksToFitTheWidth() {
		Intent intent = dial("", "00441234567890123456");
		Robolectric.buildActivity(CallScreen.class, intent).setup();
		View number = CallScreen.callermobilenumberForm;
		assertTrue(number instanceof DynamicTextView);
		// Measures, lays out and draws the view at exactly 200 by 100 pixels, the pass in which it
		// is expected to fit its text.
		number.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		number.layout(0, 0, 200, 100);
		number.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		float size = CallScreen.callermobilenumberForm.getTextSize();
		// Expects a size between 0 and 70 pixels, at which all 20 characters are no wider than
		// 200.
		assertTrue("text size " + size, size > 0 && size < 70);
		Rect bounds = new Rect();
		CallScreen.callermobilenumberForm.getPaint().getTextBounds("00441234567890123456", 0, 20, bounds);
		assertTrue("text width " + bounds.width(), bounds.width() <= 200);
	}
}
