/*
 * Adds a fragment to the given container in one committed transaction, with no back-stack entry.
 */
package com.galmetra.android.defaults.live.vhall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 直播页面工具
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
