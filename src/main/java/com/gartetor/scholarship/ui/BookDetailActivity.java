/*
 * Key names of the extras this screen is opened with; WeiXinLoadingActivity forwards shared extras
 * here unchanged.
 */
package com.gartetor.scholarship.ui;

import com.chaoxing.core.CoreActivity;

/**
 * A library e-book's page.
 */
public class BookDetailActivity extends CoreActivity {
	public static final String EXTRA_OID = "BookDetailActivity_oid";
	public static final String EXTRA_DX_NUMBER = "BookDetailActivity_dx_number";
	public static final String EXTRA_LANGUAGE_CHINESE = "BookDetailActivity_lanuage_chinese";
}
