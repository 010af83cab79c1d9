/*
 * Key names of the extras this e-journal screen is opened with, each prefixed by its class name.
 */
package com.gartetor.scholarship.ui;

import com.chaoxing.core.CoreActivity;

/**
 * A library e-journal's page.
 */
public class JournalDetailActivity extends CoreActivity {
	public static final String EXTRA_OID = "JournalDetailActivity_oid";
	public static final String EXTRA_DX_NUMBER = "JournalDetailActivity_dx_number";
	public static final String EXTRA_COME_FROM = "JournalDetailActivity_come_from";
}
