// Stand-in for the Admob ad plugin's application class (the manifest's application), without ads:
// there is never an app-open ad, so showAdIfAvailable hands straight on to its callback.
package com.minicraft.androidplugin;

import android.app.Activity;
import android.app.Application;

public class AdmobApplication extends Application {
    public void showAdIfAvailable(Activity activity, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
