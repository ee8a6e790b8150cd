/*
 * Hosts the app as five tabs, each running an activity through an intent, and opens the tab at
 * index tabId. On first load it launches a splash screen, and it asks for any runtime permission
 * not yet granted without waiting for the answer. The static tabHost is shared so other screens
 * can switch tabs, and every tab change hides the soft keyboard.
 */
package com.ralbeMex;

import android.Manifest;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nexusdialer.lite.R;

public class MainActivity extends TabActivity { 

	public static TabHost tabHost;

	int permissionRequestCode = 1;
	
	static public mTelDialerPlusActivity iActivity = new mTelDialerPlusActivity();
	/**
	 * Index of the dialpad tab, third in setTabs order (calllog 0, sett 1, dialpad 2).
	 */
	public static int tabId = 2;
	public static int screenHeight = 480;
	
	
	/**
	 * Returns false at the first permission not granted; a null context, a null array or an empty
	 * list yields true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		
        if(context != null && permissions != null) {
            for(String permission : permissions) {
                if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
	
	private void addTab(String labelId, int drawableId, Class c) {
		// Reassigned on each call, but getTabHost gives the same host of this activity each time.
		tabHost = getTabHost();
		Intent intent = new Intent(this, c);
		// The tag is "tab" plus the label, for example "tabdialpad".
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

		// Inflated against the tab widget without attaching, so the indicator gets that parent's
		// layout params and addTab attaches it.
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		TextView title = tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	String[] requiredPermissions = {
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.MODIFY_AUDIO_SETTINGS,
			Manifest.permission.INTERNET
	};
	
	private void setTabs() {

		// The order of these calls sets each tab's index, which tabId and setCurrentTab rely on.
		addTab("calllog", R.drawable.tab_calllog, CallLogActivity.class);
		addTab("sett", R.drawable.tab_settings, SettingsActivity.class);
		addTab("dialpad", R.drawable.tab_dialpad, mTelDialerPlusActivity.class);
		addTab("contact", R.drawable.tab_contact, ContactListActivity.class);
		addTab("more", R.drawable.tab_more, MoreActivity.class);

	}

	private void showSplashScreen() {
		// Any exception from launching the splash is swallowed so startup continues.
		try {
			Intent i = new Intent(MainActivity.this, SplashActivity.class);
			startActivityForResult(i,100);


		} catch (Exception ite) {
			
		}


	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if(mTelDialerPlusActivity.firstLoadOnStartUp){
			showSplashScreen();
		}
		
		// request the needed permissions at startup
		if (!hasPermissions(this, requiredPermissions)) {
			// The request is asynchronous; the tabs below are built before the user answers.
			ActivityCompat.requestPermissions( this, requiredPermissions,
					permissionRequestCode);
		}
		
		// The layout is set before setTabs so getTabHost finds the tab host that this layout
		// declares.
		setContentView(R.layout.main);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		
		setTabs();
		// Must follow setTabs, which is what assigns tabHost.
		tabHost.setCurrentTab(tabId);

		// ------------------- hide the keyboard when the tab changes --------------------

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Uses the tab host's window token so the keyboard closes whichever tab had opened
				// it.
				imm.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(),
						0);
			}
		});
	}
	
	/**
	 * switch to the given tab
	 */
	public void switchTab(int tabID) {
		tabHost.setCurrentTab(tabID);
	}
	
}
