/*
 * Checks with Robolectric that the app's compiled resources match what it declares. Every
 * generated id must map back to its own name, and the application entry must point at the expected
 * label, icons and theme. The splash theme must supply its colors and drawables, settings must
 * read with the right types, and every drawable, mipmap and raw asset must load. All tests read
 * through one application context and its Resources.
 */
package com.eric.zapater.burndown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                String name = field.getName();
                // R turns the dots in style names into underscores, so they are turned back before
                // comparing: Theme_App_SplashScreen is expected as style/Theme.App.SplashScreen.
                if (type == R.style.class) {
                    name = name.replace('_', '.');
                }
                // getResourceName returns package:type/entry, and the type part is the nested R
                // class's simple name, such as drawable.
                assertEquals("com.eric.zapater.burndown:" + type.getSimpleName() + "/" + name,
                        res.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void applicationCarriesTheAppIdentity() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals("Burndown", context.getString(info.labelRes));
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void splashScreenThemeExtendsAppTheme() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        int[][] items = {
            {android.R.attr.colorPrimary, R.color.colorPrimary},
            {android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark},
            {android.R.attr.editTextBackground, R.drawable.rn_edit_text_material},
            {android.R.attr.windowSplashScreenBackground, R.color.splashscreen_background},
            {android.R.attr.windowSplashScreenAnimatedIcon, R.drawable.splashscreen_logo},
        };
        TypedValue value = new TypedValue();
        for (int[] item : items) {
            // With resolveRefs false, references are left as they are, so value.data holds the id
            // the theme points at, which is then compared with the expected R id.
            assertTrue(theme.resolveAttribute(item[0], value, false));
            assertEquals(item[1], value.data);
        }
        // Here references are followed so the final boolean is read, and a true boolean has
        // nonzero data.
        assertTrue(theme.resolveAttribute(android.R.attr.windowNoTitle, value, true));
        assertTrue(value.data != 0);
    }

    @Test
    public void settingsReadAsValues() throws Exception {
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        TypedValue value = new TypedValue();
        for (Field field : R.color.class.getFields()) {
            res.getValue(field.getInt(null), value, false);
            // Color int types fill the top of the type range, so this rejects any color stored as
            // a string or a reference.
            assertTrue(value.type >= TypedValue.TYPE_FIRST_COLOR_INT);
        }
    }

    @Test
    public void assetsLoad() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getFields()) {
                assertNotNull(context.getDrawable(field.getInt(null)));
            }
        }
        for (Field field : R.raw.class.getFields()) {
            // Opening fails with an exception if the asset is missing, and closing releases the
            // stream.
            res.openRawResource(field.getInt(null)).close();
        }
    }
}
