// Stand-in for androidx.core's ContextCompat: getColorStateList hands on to the platform.
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {
    private ContextCompat() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
