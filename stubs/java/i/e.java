/*
 * Stand-in for the analytics SDK's entry point (short name e): b(application, configuration)
 * sets it up; a() gives the instance, whose sender a records each log it is sent to the device
 * log. Before b() the sender is null, as the callers expect (they catch the NullPointerException).
 */
package i;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class e {
    private static final e INSTANCE = new e();

    public volatile Sender a;

    public static e a() {
        return INSTANCE;
    }

    public static void b(Application application, a_2 configuration) {
        INSTANCE.a = new Sender(application.getPackageName(), configuration);
    }

    public static class Sender {
        private static final String TAG = "SamsungAnalytics";
        private final String packageName;
        private final a_2 configuration;

        Sender(String packageName, a_2 configuration) {
            this.packageName = packageName;
            this.configuration = configuration;
        }

        public void a(Map<String, String> log) {
            Log.i(TAG, packageName + " tid=" + configuration.a + " uv=" + configuration.d + " " + new TreeMap<>(log));
        }
    }
}
