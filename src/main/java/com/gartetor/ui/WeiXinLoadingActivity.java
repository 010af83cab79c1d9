package com.gartetor.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chaoxing.core.CoreActivity;
import com.gartetor.scholarship.ui.BookDetailActivity;

/**
 * Opens an item shared through WeChat: type 1 hands its extras on to BookDetailActivity; else it
 * shows what it was given.
 */
public class WeiXinLoadingActivity extends CoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("_key_WeiXinLoading_type", 0) == 1) {
			startActivity(new Intent(this, BookDetailActivity.class).putExtras(getIntent()));
			finish();
		}
	}
}
