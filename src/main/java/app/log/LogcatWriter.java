package app.log;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogcatWriter extends Writer {

    private final String tag;
    private StringBuilder buf = new StringBuilder(128);

    public LogcatWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    /**
     * Each newline emits the buffered text as one Log.d entry. Text after the last newline waits
     * for flush or close, and blank lines are never logged.
     */
    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushLine();
            } else {
                buf.append(c);
            }
        }
    }

    private void flushLine() {
        if (buf.length() > 0) {
            Log.d(tag, buf.toString());
            buf.delete(0, buf.length());
        }
    }
}
