/*
 * Stand-in for JPush's Android client (not served by the registries here): the callback that
 * receives the answer to setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
