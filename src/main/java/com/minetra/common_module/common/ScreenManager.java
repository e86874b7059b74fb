/*
 * Tracks open activities on a static stack so that any screen can finish or check the top activity
 * or one of a given class. getAppManager creates the single instance lazily. addActivity creates
 * the stack, so it must run before the other methods. finishAllActivity finishes each tracked
 * activity, empties the stack and then ends the process.
 */
package com.minetra.common_module.common;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * APP堆栈管理器
 */
public class ScreenManager {
    public static Activity sContext;

    /**
     * 单例设计
     */
    private static ScreenManager sInstance;

    /**
     * 自定义堆栈
     */
    private static Stack<Activity> sActivityStack;

    //声明为私有
    private ScreenManager() { }

    public static ScreenManager getAppManager() {
        if(sInstance == null) {
            sInstance = new ScreenManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if(sActivityStack == null) {
            sActivityStack = new Stack<Activity>();
        }
        sActivityStack.add(activity);
    }

    public Activity currentActivity() {
        if(sActivityStack != null && !sActivityStack.isEmpty()) {
            return sActivityStack.lastElement();
        }
        return null;
    }

    public int getActivitySize() {
        return sActivityStack.size();
    }

    /**
     * The stack must be non-empty here, because lastElement throws NoSuchElementException on an
     * empty stack.
     */
    public void finishActivity() {
        Activity activity = sActivityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * A null activity is ignored, and the activity is removed from the stack before it is
     * finished.
     */
    public void finishActivity(Activity activity) {
        if(activity != null) {
            sActivityStack.remove(activity); // 移除
            activity.finish(); // 结束activity
        }
    }

    /**
     * 根据class关闭指定Activity
     * @param clazz
     */
    public void finishActivity(Class<?> clazz) {
        // The break is required because finishActivity removes from the stack being iterated, and
        // continuing the for-each would throw ConcurrentModificationException. As a result, only
        // the first matching activity is finished.
        for (Activity activity : sActivityStack) {
            if(activity.getClass().equals(clazz)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 退出整个APP
     * @param context
     */
    public void finishAllActivity(Context context) {
        // The size is read once before the loop and the stack is cleared only afterwards, so every
        // slot is visited.
        for (int i = 0, size = sActivityStack.size(); i < size; i++) {
            if(null != sActivityStack.get(i)) {
                sActivityStack.get(i).finish();
            }
        }
        sActivityStack.clear(); // 清空
        // 将当前的activity中解除引用，并回收
        System.gc();
        // Ends the app's own process after every activity is finished.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Classes are matched exactly with equals, so an instance of a subclass does not count.
     */
    public boolean isExistActivity(Class<?> clazz) {
        boolean bTemp = false;
        for (Activity activity : sActivityStack) {
            if(activity.getClass().equals(clazz)) {
                bTemp = true;
                break;
            }
        }
        return bTemp;
    }
}
