/*
 * Loads ColorStateList resources. From API 23 it asks the Context directly. Below that it checks a
 * per-Context cache, then inflates the XML against the context's theme and caches the result, and
 * finally falls back to ContextCompat. Cached entries carry a copy of the Configuration they were
 * built under and are dropped once the current one differs. The cache is a WeakHashMap keyed by
 * Context, and every access holds cacheLock; getDrawable forwards to ResourceManagerInternal.
 */
package app.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorStateLoader {
    /**
     * One scratch TypedValue per thread, so isColorResourceType can reuse it without threads
     * sharing it.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    private static final WeakHashMap<Context, SparseArray<ColorEntry>> colorStateCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    private static void addToCache(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> cache = colorStateCache.get(context);
            if (cache == null) {
                cache = new SparseArray<>();
                colorStateCache.put(context, cache);
            }
            // The configuration is copied so later changes to the live configuration cannot make a
            // stale entry look current.
            cache.append(resId, new ColorEntry(colorStateList, new Configuration(context.getResources().getConfiguration())));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> cache = colorStateCache.get(context);
            if (cache != null && cache.size() > 0) {
                ColorEntry entry = cache.get(resId);
                if (entry != null) {
                    // A changed configuration, such as a new orientation or night mode, evicts the
                    // entry and returns null so the caller inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }
                    cache.remove(resId);
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList cachedList = getCachedColorStateList(context, resId);
        if (cachedList != null) {
            return cachedList;
        }
        ColorStateList inflatedList = inflateColorStateList(context, resId);
        if (inflatedList != null) {
            addToCache(context, resId, inflatedList);
            return inflatedList;
        }
        // Reached when the id is a plain colour value or inflation failed.
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        return typedValue;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain colour value is not XML, so it is left to the ContextCompat fallback in
        // getColorStateList.
        if (isColorResourceType(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser xmlResourceParser = resources.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(resources, xmlResourceParser, context.getTheme());
        } catch (Exception exception) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
            return null;
        } finally {
            // Closes the parser on every path, including after a failed inflation.
            xmlResourceParser.close();
        }
    }

    private static boolean isColorResourceType(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // With resolveRefs true, references are followed, so an id pointing at another colour is
        // judged by its final value.
        resources.getValue(resId, typedValue, true);
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static class ColorEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
