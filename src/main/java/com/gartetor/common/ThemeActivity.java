package com.gartetor.common;

import com.chaoxing.core.CoreActivity;

/**
 * The theme screen named by the configuration.
 */
public class ThemeActivity extends CoreActivity {
}
