// Stand-in of the push service's client (the service is not served here): it registers nothing
// and only logs that the device asked to be registered.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {

	public static void registerPush(Context context) {
		Log.i("XGPushManager", "registerPush " + context.getPackageName() + ": no push service here, not registered");
	}
}
