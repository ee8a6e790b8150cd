package com.ralbeMex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.nexusdialer.lite.R;

/**
 * Shows the app's name for a moment on the first start of the process, then returns RESULT_OK.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Fires after 2000 ms on the main looper, so the tests idle two seconds to reach it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Cleared before finishing, so the splash is not shown again while this process
				// lives.
				mTelDialerPlusActivity.firstLoadOnStartUp = false;
				setResult(RESULT_OK);
				finish();
			}
		}, 2000);
	}
}
