/*
 * Hands the launching intent to the WeChat SDK, which calls back onReq or onResp; each callback
 * ends with finish, so this screen does not stay open.
 */
package com.gartetor.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chaoxing.share.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives what WeChat sends: an app message the reader opened goes to the app's
 * wxapi.WxDataGetActivity with its extInfo; responses just close this screen.
 */
public class WXEntryActivity2 extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, ShareConfig.weixinAppId, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
			// Only an app extend object is expected here; its extInfo is passed on as the extra
			// extInfo.
			WXAppExtendObject object = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
			// The target is named from the package at run time, so it resolves to the
			// wxapi.WxDataGetActivity of whichever build is installed.
			Intent intent = new Intent().setClassName(this, getPackageName() + ".wxapi.WxDataGetActivity");
			intent.putExtra("extInfo", object.extInfo);
			startActivity(intent);
		}
		// Any other request type is ignored and the screen just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
