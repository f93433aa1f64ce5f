/*
 * Stand-in for the JPush Android SDK cn.jpush.android.api.JPushInterface (not served by any
 * registry): a push service without a push server. init() registers this install once (a random
 * registration id kept in the app's SharedPreferences), getRegistrationID() returns it ("" before
 * the first init), setAlias() reports success (status 0) to the callback on the main looper, and
 * setPushNotificationBuilder() is only logged: without a push server no alias is used and no
 * notification is built. Nothing is fetched and nothing is pushed. The action and extra names are
 * those of the broadcasts a receiver such as jpush.MyReceiver is registered for in the manifest.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this install (once; the id stays for later starts). */
    public static synchronized void init(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString(KEY_REGISTRATION_ID, "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            p.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        debug("init, registration id " + id);
    }

    /** The registration id given by init(), "" while this install is not registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        debug("alias set to " + alias);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, (Set<String>) null);
                }
            });
        }
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        debug("notification builder " + builderId + " set");
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        debug("notification opened: " + msgId);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
