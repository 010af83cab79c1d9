package com.gartetor.bookstore.ui;

import com.chaoxing.core.CoreActivity;

/**
 * An OPDS catalogue book's page.
 */
public class OpdsBookDetailActivity extends CoreActivity {
}
