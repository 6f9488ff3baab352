/*
 * Checks that LogcatWriter logs whole lines under its tag, reading them back through Robolectric's
 * ShadowLog.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogcatWriterTest {

    @Test
    public void logsEachLineOnceAndTheTailOnFlushAndClose() throws Exception {
        LogcatWriter writer = new LogcatWriter("raiden");
        // The empty line between first and second logs nothing, and the unfinished ta is held
        // back.
        writer.write("first\n\nsecond\nta");
        assertEquals(List.of("first", "second"), messages());
        writer.write("il");
        // flush logs the held tail even without a newline; close does the same for last.
        writer.flush();
        writer.write("last");
        writer.close();
        assertEquals(List.of("first", "second", "tail", "last"), messages());
    }

    private static List<String> messages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("raiden")) {
            out.add(item.msg);
        }
        return out;
    }
}
