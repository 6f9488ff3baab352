// Stand-in for AppCompatActivity (shrunk name c.b_2): a plain platform Activity whose v() gives
// its action bar (c.a_2), or null when the activity has none.
package c;

import android.app.ActionBar;
import android.app.Activity;

public class b_2 extends Activity {
    public a_2 v() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }
}
