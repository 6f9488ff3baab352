// Stand-in for the ad plugin's app lifecycle hooks (shrunk name y2.a_2): a() on start, b() on stop,
// c(activity) on return from the background, where an app-open ad would show. There are no ads,
// so the hooks have nothing to do.
package y2;

import android.app.Activity;

public class a_2 {
    private a_2() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void c(Activity activity) {
    }
}
