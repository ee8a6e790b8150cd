/*
 * Shows in one text view whether GlobalConfiguration marks the account as a base user and as a
 * platinum user, each as yes or no, read once when the activity is created.
 */
package com.ralbeMex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nexusdialer.lite.R;

/**
 * More tab: shows the account type that GlobalConfiguration holds.
 */
public class MoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		((TextView) findViewById(R.id.account)).setText("Base user: " + (GlobalConfiguration.isBaseUser ? "yes" : "no")
				+ "\nPlatinum user: " + (GlobalConfiguration.isPlutinumUser ? "yes" : "no"));
	}
}
