package com.minetra.mine_module.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.bean.CourseEntity;
import com.minetra.common_module.event.RefreshShortEvent;
import com.minetra.mine_module.R;
import com.minetra.net_module.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The book picker opened from the profile (for result 999) and the study road (index 999): the same
 * screen as ChangeBookForInterceptorActivity, with a back arrow. Once a course is added it is returned
 * as SELECTWordBook, the home tab re-reads the book (RefreshShortEvent), the study road is closed
 * ("finsh"), and the new course map is fetched on the delay screen with index 1, which only closes when done.
 */
public class ChangeBookActivity extends ChangeBookForInterceptorActivity {
    private CourseEntity.SysCourseBean addedCourse;

    {
        // Replaces the picker's step after an add (message 2); every other message is the picker's.
        Handler picker = myHandler;
        // Instance initializers run after the superclass constructor, so myHandler already holds
        // the picker's handler when it is wrapped here.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 2) {
                    picker.handleMessage(msg);
                    return;
                }
                // The result is set before finish(), so the screen that asked for result 999 gets
                // the course.
                setResult(RESULT_OK, new Intent().putExtra("SELECTWordBook", addedCourse));
                EventBus.getDefault().post(new RefreshShortEvent());
                // Only the study road (index 999) is closed; from the profile it stays.
                if (getIntent().getIntExtra("index", 0) == 999) {
                    EventBus.getDefault().post(new MessageEvent("finsh"));
                }
                ARouter.getInstance().build("/word/delay").withInt("index", 1).navigation();
                finish();
            }
        };
    }

    @Override
    public void setTitle() {
        super.setTitle();
        findViewById(R.id.goBack).setVisibility(View.VISIBLE);
    }

    @Override
    public void addCourse(CourseEntity.SysCourseBean sysCourseBean) {
        // Stored before the superclass sends the add, so message 2 can return it.
        addedCourse = sysCourseBean;
        super.addCourse(sysCourseBean);
    }
}
