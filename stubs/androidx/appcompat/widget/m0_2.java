// Stand-in for AppCompat's drawable manager (shrunk name m0_2): h() is the shared instance,
// j(context, id) loads a drawable through the platform resources with the context's theme.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class m0_2 {
    private static m0_2 instance;

    private m0_2() {
    }

    public static synchronized m0_2 h() {
        if (instance == null) {
            instance = new m0_2();
        }
        return instance;
    }

    public Drawable j(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
