/*
 * Entry activity that reads an extInfo query string from its launch extras, chooses a target
 * screen from the shareMediaType parameter and starts it, or shows a not-supported toast and
 * closes. The routing happens once, in onCreate. Each later onStart sends the user to MainActivity
 * and finishes, so coming back from the opened screen lands on the main screen.
 */
package com.gartetor.changning.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.chaoxing.core.CoreActivity;
import com.chaoxing.share.WeixinShareConfig;
import com.gartetor.bookstore.document.BookInfo;
import com.gartetor.bookstore.ui.OpdsBookDetailActivity;
import com.gartetor.changning.R;
import com.gartetor.scholarship.ui.BookDetailActivity;
import com.gartetor.scholarship.ui.JournalDetailActivity;
import com.gartetor.ui.MainActivity;
import com.gartetor.ui.WeiXinLoadingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WxDataGetActivity extends CoreActivity {

	/**
	 * Separates the first onStart after onCreate from later ones; a recreated instance starts at
	 * true again.
	 */
	private boolean firstLaunch = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleShareIntent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!firstLaunch) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			firstLaunch = false;
		}
	}
	
	private void handleShareIntent() {
		Bundle b = getIntent().getExtras();
		if(b != null) {
			Intent intent = null;
			String json = b.getString("extInfo");
			 Bundle bundle = new Bundle();
			Uri uri = Uri.parse(json);
			// Integer.parseInt throws NumberFormatException if shareMediaType is absent or not
			// numeric, so such input crashes instead of reaching the toast.
			int shareMediaType = Integer.parseInt(uri.getQueryParameter("shareMediaType"));
			// Types 1 and 4 build an implicit intent on the action held in WeixinShareConfig.b and
			// pass only the id.
			if (shareMediaType == 1 || shareMediaType == 4) {
				intent = new Intent(WeixinShareConfig.b);
		        bundle.putString("id", uri.getQueryParameter("id"));
		        intent.putExtras(bundle);
			} else if (shareMediaType == 0) {	// 图书馆电子书				
				// The object id comes from the parameter named "d".
				String oid = uri.getQueryParameter("d");
				String dxNumber = uri.getQueryParameter("dxNumber");
				String languageType = uri.getQueryParameter("languageType");
				Bundle extra = new Bundle();
				extra.putCharSequence(BookDetailActivity.EXTRA_OID, oid);
				extra.putCharSequence(BookDetailActivity.EXTRA_DX_NUMBER, dxNumber);
				// A missing languageType makes equals throw; only the value "0" sets the flag
				// true.
				extra.putBoolean(BookDetailActivity.EXTRA_LANGUAGE_CHINESE, languageType.equals("0"));
				extra.putInt("_key_WeiXinLoading_type", 1);
				intent = new Intent();
				intent.putExtras(extra);
				// E-books go through WeiXinLoadingActivity with loading type 1, while journals
				// open JournalDetailActivity directly with come-from value 3.
				intent.setClass(this, WeiXinLoadingActivity.class);
			} else if (shareMediaType == 2) {	// 图书馆电子期刊
				String oid = uri.getQueryParameter("d");
				String dxNumber = uri.getQueryParameter("dxNumber");
				String languageType = uri.getQueryParameter("languageType");
				Bundle extra = new Bundle();
				extra.putCharSequence(JournalDetailActivity.EXTRA_OID, oid);
				extra.putCharSequence(JournalDetailActivity.EXTRA_DX_NUMBER, dxNumber);
				extra.putBoolean("JournalDetailActivity_lanuage_chinese", languageType.equals("0"));
				extra.putInt(JournalDetailActivity.EXTRA_COME_FROM, 3);
				intent = new Intent();
				intent.putExtras(extra);
				intent.setClass(this, JournalDetailActivity.class);
			} else if (shareMediaType == 3) {	// OPDS电子图书		
				String bookJson = null;
				try {
					bookJson = URLDecoder.decode(uri.getQueryParameter("json"), "utf-8");
					// the value may arrive encoded twice
					if (bookJson.startsWith("%")) {
						bookJson = URLDecoder.decode(bookJson, "utf-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// If decoding failed, bookJson is still null when it is passed to parseJson.
				BookInfo book = BookInfo.parseJson(bookJson);
				if (book != null) {
					intent = new Intent(this, OpdsBookDetailActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("bookInfo", book);
				}
			}
			
			// A null intent covers any unknown type and a book that would not parse. Only that
			// path calls finish, so a successful launch leaves this activity alive for the
			// redirect in onStart.
			if(intent != null){
				startActivity(intent);
			}else{
				Toast.makeText(this, R.string.do_not_support, Toast.LENGTH_SHORT).show();
				finish();
			}
	    }
	}
	
}
