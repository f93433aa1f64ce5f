/*
 * Stand-in for the JPush Android SDK cn.jpush.android.api.TagAliasCallback (not served by any
 * registry): told the result of JPushInterface.setAlias (status 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
