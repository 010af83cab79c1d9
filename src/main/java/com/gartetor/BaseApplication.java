package com.gartetor;

import android.app.Application;

/**
 * The application every build extends; a build sets its configuration in a static block.
 */
public class BaseApplication extends Application {
}
