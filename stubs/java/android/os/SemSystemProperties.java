/*
 * Stand-in for the device framework's SemSystemProperties. Values come from the device settings
 * file (device-settings.properties, beside the stand-ins and copied onto the class path); a
 * system property of the same name overrides a value for a run. An unknown key gives "".
 */
package android.os;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SemSystemProperties {
    private static Properties sSettings;

    private static synchronized Properties settings() {
        if (sSettings == null) {
            sSettings = new Properties();
            try (InputStream in = SemSystemProperties.class.getResourceAsStream("/device-settings.properties")) {
                if (in != null) {
                    sSettings.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException("device settings unreadable", e);
            }
        }
        return sSettings;
    }

    public static String get(String key) {
        return System.getProperty(key, settings().getProperty(key, ""));
    }
}
