package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateLoaderTest {

    @Test
    public void loadsStateListsPlainColorsAndDrawables() {
        Context context = RuntimeEnvironment.getApplication();

        ColorStateList stateList = ColorStateLoader.getColorStateList(context, R.color.primary_text_dark);
        assertEquals(context.getColorStateList(R.color.primary_text_dark).getColorForState(
                        new int[]{-R.attr.state_enabled}, 0),
                stateList.getColorForState(new int[]{-R.attr.state_enabled}, 0));

        ColorStateList plain = ColorStateLoader.getColorStateList(context, R.color.black);
        assertEquals(Color.BLACK, plain.getDefaultColor());

        assertNotNull(ColorStateLoader.getDrawable(context, com.obvitix.criticalraiden.R.drawable.menu_bg1));
    }
}
