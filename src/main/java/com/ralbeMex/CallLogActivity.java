package com.ralbeMex;

import android.app.ListActivity;
import android.widget.ArrayAdapter;

/**
 * Call log tab: lists GlobalConfiguration.ItemsCallloglist, where the newest call is first.
 */
public class CallLogActivity extends ListActivity {

	/**
	 * The adapter is rebuilt on every resume, so calls logged since the tab last showed appear,
	 * newest first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setListAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1,
				GlobalConfiguration.ItemsCallloglist));
	}
}
