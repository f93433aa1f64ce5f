/*
 * Stand-in for the JPush Android SDK cn.jpush.android.api.BasicPushNotificationBuilder (not served
 * by any registry): the look of push notifications (status bar icon, Notification flags and
 * defaults), handed to JPushInterface.setPushNotificationBuilder.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
