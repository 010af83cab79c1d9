package com.gartetor.stub;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.chaoxing.share.ShareConfig;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Stand-in for the WeChat app: when a reader opens an app message shared from this app, it sends
 * the app the intent WeChat sends, built with the SDK's own classes.
 */
public class WeChatApp {

	public static void openAppMessage(Context app, String extInfo) {
		WXAppExtendObject object = new WXAppExtendObject();
		object.extInfo = extInfo;
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage(object);
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendreq?appid=" + ShareConfig.weixinAppId;
		args.bundle = bundle;
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
			}
		}, args);
	}
}
