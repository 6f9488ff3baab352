/*
 * Checks ColorStateLoader against the platform's own resource loading under Robolectric. A
 * selector resource must give the same disabled color as Context.getColorStateList, a plain color
 * resource must come back as a list whose default is that color, and a drawable must load. The
 * second test forces Build.VERSION.SDK_INT to 22 so the loader takes its pre-23 path. On that path
 * it must return the same cached list object until the resources' configuration changes, and a new
 * one after.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ColorStateLoaderTest {

    @Test
    public void loadsStateListsPlainColorsAndDrawables() {
        Context context = RuntimeEnvironment.getApplication();

        ColorStateList stateList = ColorStateLoader.getColorStateList(context, R.color.primary_text_dark);
        // Only one state is compared, not the whole list. In a state set, a negated attribute id
        // means the state is off, so this picks the disabled entry, with 0 returned if no entry
        // matches.
        assertEquals(context.getColorStateList(R.color.primary_text_dark).getColorForState(
                        new int[]{-R.attr.state_enabled}, 0),
                stateList.getColorForState(new int[]{-R.attr.state_enabled}, 0));

        ColorStateList plain = ColorStateLoader.getColorStateList(context, R.color.black);
        assertEquals(Color.BLACK, plain.getDefaultColor());

        assertNotNull(ColorStateLoader.getDrawable(context, com.obvitix.criticalraiden.R.drawable.menu_bg1));
    }

    @Test
    public void belowApi23ACachedListIsInflatedAgainAfterAConfigurationChange() {
        Context context = RuntimeEnvironment.getApplication();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set by reflection. The finally block puts the
        // real level back so later tests in the same JVM are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            ColorStateList cached = ColorStateLoader.getColorStateList(context, R.color.primary_text_dark);
            // Before any configuration change, a second call must return the very same list
            // object, not an equal copy.
            assertSame(cached, ColorStateLoader.getColorStateList(context, R.color.primary_text_dark));

            Resources resources = context.getResources();
            Configuration turned = new Configuration(resources.getConfiguration());
            // Flipping the orientation guarantees the new configuration differs from the current
            // one, whatever the current one was, so the loader has a real change to notice.
            turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            resources.updateConfiguration(turned, resources.getDisplayMetrics());
            assertNotSame(cached, ColorStateLoader.getColorStateList(context, R.color.primary_text_dark));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
