/*
 * Keeps one shared list of activities so they can all be finished at once. Activities are appended
 * by addActivity and held until clearAllActivity finishes them and empties the list.
 */
package com.ixdaro.global;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class AbActivityManager {
    private static AbActivityManager instance;

    private List<Activity> activityList = new LinkedList<Activity>();

    private AbActivityManager() {

    }

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static AbActivityManager getInstance() {
        if (instance == null) {
            instance = new AbActivityManager();
        }
        return instance;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void clearAllActivity(){
        // Null entries are skipped. The finished activities leave the list.
        for(Activity  activity:activityList){
            if (activity != null)
                activity.finish();
        }
        activityList.clear();
    }
}
