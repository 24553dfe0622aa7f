// Stand-in for the Umeng share SDK (not served by Maven Central): the cache directory the vendored
// CacheCleaner sets and reads.
package com.umeng.socialize.cache;

public class CacheConfig {
    public static String cacheDir;
}
