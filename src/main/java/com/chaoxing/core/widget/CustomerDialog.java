package com.chaoxing.core.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's message dialog with up to two buttons.
 */
public class CustomerDialog extends AlertDialog.Builder {

	public CustomerDialog(Context context) {
		super(context);
	}
}
