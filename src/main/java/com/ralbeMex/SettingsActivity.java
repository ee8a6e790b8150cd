/*
 * Loads the operator code and the voice configuration from GlobalConfiguration into two fields. On
 * save it parses both and writes them back, with a toast for success or for text that isn't a
 * whole number.
 */
package com.ralbeMex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.nexusdialer.lite.R;

/**
 * Settings tab: edits the operator code and the voice configuration (the audio mode of a call).
 */
public class SettingsActivity extends Activity {

	EditText operatorCodeForm;
	EditText voiceConfigurationForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		operatorCodeForm = findViewById(R.id.operatorCode);
		voiceConfigurationForm = findViewById(R.id.voiceConfiguration);
		operatorCodeForm.setText(String.valueOf(GlobalConfiguration.operatorCode));
		voiceConfigurationForm.setText(String.valueOf(GlobalConfiguration.voice_configuration));
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {
				try {
					// Parsed into a local first, so a bad voice value throws before either global
					// changes: "710" with an empty voice field leaves both old values in place.
					long operatorCode = Long.parseLong(operatorCodeForm.getText().toString());
					GlobalConfiguration.voice_configuration = Integer.parseInt(voiceConfigurationForm.getText().toString());
					GlobalConfiguration.operatorCode = operatorCode;
					Toast.makeText(SettingsActivity.this, "Saved", Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e) {
					// Nothing has been written when this runs.
					Toast.makeText(SettingsActivity.this, "Enter numbers only", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
