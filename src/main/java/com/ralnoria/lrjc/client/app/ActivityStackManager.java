/*
 * Keeps a process-wide stack of activities behind a lazily created single instance. Callers push
 * activities as they open and take them out again by finishing them or just removing them.
 * `finishAllActivities` pops from the top until the stack is empty.
 */
package com.ralnoria.lrjc.client.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理器
 */
public class ActivityStackManager {

    /**
     * 唯一实例
     */
    private static ActivityStackManager instance = null;

    /**
     * 堆栈实例
     */
    private Stack<Activity> activityStack;

    private ActivityStackManager() {}

    /**
     * 获取唯一实例
     */
    public static ActivityStackManager getInstance() {
        // Created on first use; every later call returns the same object.
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        // The stack is created on the first push, so before any push the finish and remove methods
        // do nothing.
        if (activityStack == null)
            activityStack = new Stack<Activity>();
        activityStack.add(activity);
    }

    /**
     * 获取栈顶部元素
     */
    public Activity currentActivity() {
        // Needs a created, non-empty stack: before any push this throws NullPointerException, and
        // on an empty stack it throws NoSuchElementException.
        return activityStack.lastElement();
    }

    /**
     * 出栈操作
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            // Calls finish() on the activity first, then drops its first matching entry from the
            // stack.
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 移除对象
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null
                && activityStack.size() > 0
                && activity != null) {
            // Drops the entry without calling finish() on the activity.
            activityStack.remove(activity);
        }
    }


    /**
     * 退出所有Activity
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            while (activityStack.size() > 0) {
                Activity activity = currentActivity();
                // A null entry would be skipped by finishActivity and never leave the stack, so
                // the loop stops here instead of spinning forever.
                if (activity == null) {
                    break;
                }
                finishActivity(activity);
            }
        }
    }
}
