/*
 * Checks the splash and the call log, settings and more tabs, each shown through a freshly built
 * MainActivity. GlobalConfiguration values are set before a tab is built, because the tabs read
 * them when they are created or resumed.
 */
package com.ralbeMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.nexusdialer.lite.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Starts the tabs and shows tab n, answering its activity. */
	static Activity tab(int n) {
		// The tab's activity is taken from the MainActivity's LocalActivityManager after the
		// switch.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.switchTab(n);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void splashClosesWithOkAndShowsOncePerProcess() {
		mTelDialerPlusActivity.firstLoadOnStartUp = true;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Two seconds runs the splash's 2000 ms delayed close, which also clears
		// firstLoadOnStartUp.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.IntentForResult started;
		// With that flag cleared, no activity may be started with request code 100, the splash's
		// code.
		while ((started = shadowOf((Activity) main).getNextStartedActivityForResult()) != null) {
			assertNotEquals(100, started.requestCode);
		}
	}

	@Test
	public void callLogListsNewestFirstEachTimeItShows() {
		GlobalConfiguration.ItemsCallloglist.add(0, "Ann 1 00:05");
		CallLogActivity log = (CallLogActivity) tab(0);
		assertEquals("Ann 1 00:05", log.getListAdapter().getItem(0));
		// add(0) keeps the newest entry first, and the adapter is rebuilt in onResume, so leaving
		// the tab and coming back shows Bob above Ann.
		GlobalConfiguration.ItemsCallloglist.add(0, "Bob 2 00:07");
		MainActivity.tabHost.setCurrentTab(2);
		MainActivity.tabHost.setCurrentTab(0);
		assertEquals("Bob 2 00:07", log.getListAdapter().getItem(0));
		assertEquals("Ann 1 00:05", log.getListAdapter().getItem(1));
	}

	@Test
	public void settingsSaveNumbersAndRefuseOthers() {
		GlobalConfiguration.operatorCode = 344815;
		GlobalConfiguration.voice_configuration = 3;
		Activity settings = tab(1);
		EditText operator = settings.findViewById(R.id.operatorCode);
		EditText voice = settings.findViewById(R.id.voiceConfiguration);
		assertEquals("344815", operator.getText().toString());
		assertEquals("3", voice.getText().toString());

		operator.setText("710");
		// An empty voice field makes Integer.parseInt throw, so the toast appears and neither
		// value changes, even though 710 parsed.
		voice.setText("");
		settings.findViewById(R.id.save).performClick();
		assertEquals("Enter numbers only", ShadowToast.getTextOfLatestToast());
		assertEquals(344815, GlobalConfiguration.operatorCode);
		assertEquals(3, GlobalConfiguration.voice_configuration);

		// With both fields numeric, both values are saved.
		voice.setText("2");
		settings.findViewById(R.id.save).performClick();
		assertEquals(710, GlobalConfiguration.operatorCode);
		assertEquals(2, GlobalConfiguration.voice_configuration);
	}

	@Test
	public void moreShowsTheAccountType() {
		// Expects the account flags as GlobalConfiguration holds them here: base yes, platinum no.
		String account = ((TextView) tab(4).findViewById(R.id.account)).getText().toString();
		assertEquals("Base user: yes\nPlatinum user: no", account);
	}
}
