/*
 * Checks that WeChat app messages reach the right screens. open() has WeChatApp send the SDK
 * intent, checks that the entry screen finishes at once and passes extInfo on to
 * WxDataGetActivity, then returns that screen's controller. Each test reads shareMediaType and its
 * parameters from the extInfo query, then pops the next started intent with next() to see which
 * screen opened and with what extras.
 */
package com.gartetor.changning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.chaoxing.share.WeixinShareConfig;
import com.gartetor.bookstore.document.BookInfo;
import com.gartetor.bookstore.ui.OpdsBookDetailActivity;
import com.gartetor.changning.wxapi.WxDataGetActivity;
import com.gartetor.scholarship.ui.BookDetailActivity;
import com.gartetor.scholarship.ui.JournalDetailActivity;
import com.gartetor.stub.AndroidHost;
import com.gartetor.stub.WeChatApp;
import com.gartetor.ui.MainActivity;
import com.gartetor.ui.WeiXinLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens an app message from the WeChat stand-in: WXEntryActivity, then WxDataGetActivity. */
	private ActivityController<? extends Activity> open(String extInfo) throws Exception {
		WeChatApp.openAppMessage(app, extInfo);
		Activity entry = AndroidHost.start(next(null)).setup().get();
		// The entry screen only forwards the message, so it must already be finishing after setup.
		assertTrue(entry.isFinishing());
		Intent data = next(WxDataGetActivity.class);
		assertEquals(extInfo, data.getStringExtra("extInfo"));
		// The controller is returned, not the activity, so tests can drive the data screen's
		// lifecycle.
		return AndroidHost.start(data).setup();
	}

	/**
	 * Pops the next started intent. A null screen skips the class check, for intents that are
	 * implicit or whose class is not fixed here.
	 */
	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (screen != null) {
			assertEquals(screen.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}

	@Test
	public void eachSharedTypeOpensItsScreen() throws Exception {
		open("s://x?shareMediaType=0&d=oid7&dxNumber=dx7&languageType=0");
		// Type 0 goes through WeiXinLoadingActivity first, and that screen starts the book detail.
		AndroidHost.start(next(WeiXinLoadingActivity.class)).setup();
		Intent book = next(BookDetailActivity.class);
		assertEquals("oid7", book.getCharSequenceExtra(BookDetailActivity.EXTRA_OID).toString());
		// languageType 0 sets EXTRA_LANGUAGE_CHINESE to true.
		assertTrue(book.getBooleanExtra(BookDetailActivity.EXTRA_LANGUAGE_CHINESE, false));

		open("s://x?shareMediaType=1&id=42");
		Intent item = next(null);
		// Type 1 starts an implicit intent with the action WeixinShareConfig.b, and the package
		// manager resolves it to WeiXinLoadingActivity.
		assertEquals(WeixinShareConfig.b, item.getAction());
		assertEquals("42", item.getStringExtra("id"));
		assertEquals(WeiXinLoadingActivity.class.getName(), app.getPackageManager().resolveActivity(item, 0).activityInfo.name);

		open("s://x?shareMediaType=2&d=j1&dxNumber=d1&languageType=1");
		Intent journal = next(JournalDetailActivity.class);
		assertEquals("j1", journal.getCharSequenceExtra(JournalDetailActivity.EXTRA_OID).toString());
		// A shared journal opens with EXTRA_COME_FROM set to 3.
		assertEquals(3, journal.getIntExtra(JournalDetailActivity.EXTRA_COME_FROM, 0));

		// The JSON is percent-encoded twice here. Type 3 turns it into the BookInfo passed as the
		// serializable "bookInfo" extra.
		String json = Uri.encode(Uri.encode("{\"id\":\"b1\",\"title\":\"Walden\",\"author\":\"Thoreau\"}"));
		open("s://x?shareMediaType=3&json=" + json);
		Intent opds = next(OpdsBookDetailActivity.class);
		assertEquals("Walden", ((BookInfo) opds.getSerializableExtra("bookInfo")).title);
	}

	@Test
	public void textThatIsNoBookAndUnknownTypesAreNotSupported() throws Exception {
		// Type 3 text that is not book JSON, and an unknown type such as 9, both finish the data
		// screen with the do_not_support toast.
		for (String extInfo : new String[] { "s://x?shareMediaType=3&json=hello", "s://x?shareMediaType=9" }) {
			assertTrue(open(extInfo).get().isFinishing());
			assertEquals(app.getString(R.string.do_not_support), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void comingBackToTheSharedItemOpensMain() throws Exception {
		ActivityController<? extends Activity> data = open("s://x?shareMediaType=1&id=42");
		next(null);
		// Stopping and restarting the data screen after it opened the shared item makes it start
		// MainActivity and finish.
		data.pause().stop().restart();
		next(MainActivity.class);
		assertTrue(data.get().isFinishing());
	}
}
