package com.chaoxing.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Base of the plain screens: on its own it shows the extras it was opened with.
 */
public class CoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		Bundle extras = getIntent().getExtras();
		view.setText(extras == null ? "" : extras.toString());
		setContentView(view);
	}
}
