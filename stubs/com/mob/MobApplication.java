// Stand-in for the refused MobSDK / MobLink (com.mob): the base class of the app's Application, a plain
// android.app.Application.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
