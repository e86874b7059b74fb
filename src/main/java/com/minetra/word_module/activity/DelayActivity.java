/*
 * Holds the user on a loading screen while CourseDownloadService runs, showing a random
 * motivational line and a progress bar. initView starts the service. Progress reaches the bar as
 * UpdateProgressEvent posts, which EventBus delivers on the main thread to setmProgressBar; that
 * method stores the event and redraws through updateProgress. When the bar reports completion, the
 * "index" extra decides what happens next. The back key is swallowed the whole time.
 */
package com.minetra.word_module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.event.UpdateProgressEvent;
import com.minetra.common_module.service.CourseDownloadService;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.LinerView;
import com.minetra.word_module.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayActivity extends BaseActivity {

    private List<String> list = new ArrayList<>();
    private LinerView mProgressBar;
    private TextView tvLoad, textView;
    private UpdateProgressEvent updateProgressEvent = new UpdateProgressEvent();
    private int index;
    private Typeface mTypeface;
    private Handler handler = new Handler();

    @Override
    public int getLayoutID() {
        return R.layout.activity_delay;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f).init();
        mProgressBar = findViewById(R.id.lineProgressbar);
        textView = findViewById(R.id.tv_text);
        tvLoad = findViewById(R.id.tv_load);
        mTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/SourceHanSansCN-Regular.otf");
        list.add("如果心胸不似海，又怎能有海一样的事业。");
        list.add("快乐不是因为得到的多而是因为计较的少");
        list.add("我不去想是否能够成功，既然选择了远方，便只顾风雨兼程。");
        list.add("学习要加，骄傲要减，机会要乘，懒惰要除。");
        list.add("我走得很慢！但我从不后退");
        list.add("对的，坚持；错的，放弃。");
        list.add("付出不一定有收获，努力了就值得了");
        list.add("心有多大，舞台就有多大。");
        list.add("业精于勤，荒于嬉；行成于思，毁于随。");
        list.add("会拐弯的小溪，才能最终流向大海");
        list.add("性格决定命运，选择改变人生");
        list.add("得之坦然，失之淡然，顺其自然，争其必然");
        list.add("有目标的人生才有方向，有规划的人生才更精彩。");
        list.add("人生的意义不在于拿一手好牌，而在于打好一手坏牌。");
        list.add("如果你的信念足够坚定，上帝将会为你唯心！");
        list.add("永远要寻找比自己更积极的人，比自己更积极的环境");
        list.add("真正的财富是一种思维方式，而不是一个月收入数字。");
        list.add("天再高又怎样，踮起脚尖就更接近阳光。");
        list.add("微笑拥抱每一天，做像向日葵般温暖的人。");
        list.add("人生如路，须在荒凉中走出繁华的风景来。");
        list.add("我走得很慢！但我从不后退！");
        // Defaults to -1 when absent. The value selects the label text here and the action taken
        // once the bar finishes.
        index = getIntent().getIntExtra("index", -1);
        Random random = new Random();
        // nextInt(size) yields 0 to size-1, so with the 21 entries above any line can be picked
        // and none is out of range.
        int position = random.nextInt(list.size());
        textView.setTypeface(mTypeface);//设置字体
        textView.setText(list.get(position));
        // Only index 2 gets the word-book restore message; 0, 1, -1 and any other value show the
        // generic loading text.
        if (index == 2) {
            tvLoad.setText("正在恢复词书数据，请稍后...");
        } else {
            tvLoad.setText("资源加载中...");
        }
        downloadCourse();
        showLine();
    }

    private void downloadCourse() {
        Intent intent =new Intent(this, CourseDownloadService.class);
        startService(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Resets the bar to 0 and registers the finish action. Index 0 opens the main route with
     * isFirst=true and then closes this screen; 1 and 2 just close it; any other value, including
     * the default -1, leaves the screen open.
     */
    private void showLine() {
        mProgressBar.setCurProgress(0);
        mProgressBar.setOnFinishedListener(() -> {
            switch (index){
                case 0:
                    ARouter.getInstance().build("/app/main").withBoolean("isFirst", true).navigation(DelayActivity.this);
                    finish();
                    break;
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                default:
                    break;
             }
        });
        mProgressBar.setProgressColor(Color.parseColor("#ffcb171d"));
    }

   public void updateProgress() {
       Log.e("updateProgressEvent",updateProgressEvent.cur + "--");
        // Both values are scaled by 1000, which keeps their ratio: cur 3 and max 10 become 3000
        // and 10000, a 30% bar. The current value is set before the max.
        mProgressBar.setCurProgress(updateProgressEvent.cur * 1000);
        mProgressBar.setMaxProgress(updateProgressEvent.max * 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed, with a toast; its up action and all other
        // keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                T.showShort(this,"正在下载课程资源，无法退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The MAIN thread mode lets updateProgress touch the bar directly. The incoming event replaces
     * the stored one before the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setmProgressBar(UpdateProgressEvent updateProgressEvent){
        Log.e("event",updateProgressEvent.getCur() + "-- " + updateProgressEvent.getMax());
        this.updateProgressEvent = updateProgressEvent;
        updateProgress();
    }
}
