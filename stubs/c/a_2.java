// Stand-in for AppCompat's ActionBar (shrunk name c.a_2): wraps the platform action bar; k() hides it.
package c;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void k() {
        bar.hide();
    }
}
