/*
 * Runs under Robolectric to check the app's generated resource table and manifest settings in one
 * test. It walks every nested class of R and checks that each field's id maps back to the same
 * type and entry name. It then checks the launcher label, icon and theme, resolves the theme's
 * primary color, and reads packaged values, a font and a drawable.
 */
package com.sollero.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void everyIdResolvesAndTheAppStartsWithItsNameIconAndTheme() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    int ids = 0;
    // Each nested class of R stands for one resource type, and its simple name must equal the type
    // name the id resolves to.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names may contain dots, which Java field names cannot, so dots become underscores
        // before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        ids++;
      }
    }
    // Counts fields across all types, so adding or removing any resource changes this total.
    assertEquals(63, ids);

    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Sollero", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(info.theme, true);
    TypedValue primary = new TypedValue();
    // Passing true follows references, so primary.data holds the final color value compared below.
    assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, primary, true));
    assertEquals(res.getColor(R.color.colorPrimary, null), primary.data);

    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    try (InputStream font = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign)) {
      // The relative path resolves against the process working directory, and the packaged font
      // must match that file byte for byte.
      assertArrayEquals(Files.readAllBytes(Paths.get(
          "node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/AntDesign.ttf")),
          font.readAllBytes());
    }
    Drawable sitemap = res.getDrawable(R.drawable.node_modules_exporouter_assets_sitemap, null);
    // A drawable reporting an intrinsic width of 1 or less fails here.
    assertTrue(sitemap.getIntrinsicWidth() > 1);
  }
}
