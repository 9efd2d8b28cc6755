/*
 * Robolectric tests that check the app's manifest metadata and the generated resource table. The
 * first test compares the package name, label, icon and theme with R constants. The second walks
 * every nested class of R by reflection and checks that each constant resolves to a resource of
 * this package with the matching type and entry name. It then loads that resource by kind and
 * compares the total number of constants with a fixed count.
 */
package com.bm.h5ahlm.cfyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * Robolectric builds this application from the app's manifest.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.bm.h5ahlm.cfyx", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyRConstantNamesAResourceThatLoads() throws Exception {
        Resources res = app.getResources();
        int count = 0;
        // Each nested class, such as R.string, holds static int fields that are resource ids.
        for (Class<?> type : R.class.getClasses()) {
            String kind = type.getSimpleName();
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String where = kind + "." + field.getName();
                assertEquals(where, "com.bm.h5ahlm.cfyx", res.getResourcePackageName(id));
                assertEquals(where, kind, res.getResourceTypeName(id));
                // Entry names containing dots are generated as fields with underscores, so the
                // dots are replaced before comparing.
                assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                // Kinds not listed here get only the name checks above; color and style must only
                // resolve without throwing.
                switch (kind) {
                    case "color": res.getColor(id, null); break;
                    case "dimen": assertTrue(where, res.getDimension(id) > 0); break;
                    case "drawable": assertNotNull(where, res.getDrawable(id, null)); break;
                    case "layout": assertNotNull(where, LayoutInflater.from(app).inflate(id, null)); break;
                    case "raw":
                        try (InputStream in = res.openRawResource(id)) {
                            // read() returns -1 on an empty stream, so an empty raw file fails.
                            assertTrue(where, in.read() >= 0);
                        }
                        break;
                    case "string": assertTrue(where, !res.getString(id).isEmpty()); break;
                    case "style": res.newTheme().applyStyle(id, true); break;
                }
                count++;
            }
        }
        // Adding or removing any resource changes this total, so it must be updated to match.
        assertEquals(102, count);
    }
}
