/*
 * Stand-in for com.jude.swipbackhelper.SwipeBackHelper of the SwipeBackHelper library (not
 * served): keeps one SwipeBackPage per activity between onCreate and onDestroy; it draws no swipe
 * layout, so onPostCreate has nothing to attach.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackHelper {

    private static final List<SwipeBackPage> sPages = new ArrayList<>();

    public static void onCreate(Activity activity) {
        if (findPage(activity) == null) {
            sPages.add(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            sPages.remove(page);
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : sPages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }
}
