package com.gartetor.school;

import com.chaoxing.core.CoreActivity;

/**
 * The screen for choosing a school district.
 */
public class SchoolDistrictActivity extends CoreActivity {
}
