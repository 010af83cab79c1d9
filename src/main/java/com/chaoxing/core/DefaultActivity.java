package com.chaoxing.core;

import android.app.Activity;

/**
 * Base of the screens that set their own views.
 */
public class DefaultActivity extends Activity {
}
