/*
 * Empty subclass that places the inherited WXEntryActivity2 behaviour under this package.
 */
package com.gartetor.changning.wxapi;

import com.gartetor.weixin.WXEntryActivity2;

public class WXEntryActivity extends WXEntryActivity2 {

}
