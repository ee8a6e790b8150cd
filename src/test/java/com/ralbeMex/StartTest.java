/*
 * Starts the app from its launch intent on a first start and checks what MainActivity opens. That
 * means the splash and a permission request, five tabs with their titles and icons, and the
 * dialpad as the current tab. It also checks that the soft keyboard hides on a tab switch.
 */
package com.ralbeMex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.nexusdialer.lite.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsSplashAsksPermissionsAndOpensOnDialpad() {
		mTelDialerPlusActivity.firstLoadOnStartUp = true;
		// The package's launch intent must resolve to MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.nexusdialer.lite");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ShadowActivity shadow = shadowOf((Activity) main);

		shadow.getNextStartedActivityForResult(); // the permission request, started after the splash
		ShadowActivity.IntentForResult splash = shadow.getNextStartedActivityForResult();
		assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
		assertEquals(100, splash.requestCode);
		// Six permissions are asked for in one request, with READ_CONTACTS first.
		assertEquals(6, shadow.getLastRequestedPermission().requestedPermissions.length);
		assertEquals(Manifest.permission.READ_CONTACTS, shadow.getLastRequestedPermission().requestedPermissions[0]);

		// The five tabs in order, index 0 to 4, each indicator with this title text and icon
		// drawable.
		String[] titles = {"calllog", "sett", "dialpad", "contact", "more"};
		int[] icons = {R.drawable.tab_calllog, R.drawable.tab_settings, R.drawable.tab_dialpad, R.drawable.tab_contact, R.drawable.tab_more};
		assertEquals(5, main.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			android.view.View indicator = main.getTabWidget().getChildTabViewAt(i);
			assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.title)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) indicator.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		// The dialpad opens first: tab index 2, whose activity is the mTelDialerPlusActivity.
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof mTelDialerPlusActivity);

		// The keyboard is shown for the number field, and switching to tab 1, settings, is
		// expected to hide it.
		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mTelDialerPlusActivity.contactNumber, 0);
		main.switchTab(1);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SettingsActivity);
	}
}
