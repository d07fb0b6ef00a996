// Stand-in for an ad SDK: start only logs that it was called.
package org.thirdparty.bootstrap;

import android.app.Activity;
import android.util.Log;

public final class Bootstrap {
	public static void start(Activity activity) {
		Log.i("Bootstrap", "started for " + activity.getLocalClassName());
	}
}
