/*
 * Holds the user on a loading screen while WordDownloadService fetches word resources, showing a
 * random line and a progress bar. initView starts the service and attaches a finish listener.
 * UpdateProgEvent posts arrive through EventBus on the main thread and are re-queued as Messages
 * to the handler, whose handleMessage stores the event and redraws through updateProgress. When
 * the bar completes, the screen opens StudyRoadActivity and closes; onDestroy then stops the
 * service through the Intent kept from downloadWord.
 */
package com.minetra.word_module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.SessionWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.event.UpdateProgEvent;
import com.minetra.common_module.service.WordDownloadService;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.LinerView;
import com.minetra.word_module.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.kotlinandroid.customlibrary.view.LineProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayWordsResActivity extends BaseActivity {

    private LinerView mProgressBar;
    private TextView textView;
    private List<String> tlist = new ArrayList<>();
    private UpdateProgEvent updateProgressEvent = new UpdateProgEvent();
    private Typeface mTypeface;
    private List<CourseWordBean> list = new ArrayList<>();
    private List<SessionWordBean> sectionList = new ArrayList<>();
    private List<SessionWordBean> unitList = new ArrayList<>();
    private List<UnitWordBean> uList = new ArrayList<>();
    private List<WordOptionBean> allList = new ArrayList<>();
    /**
     * Kept so that onDestroy stops the same service that downloadWord started.
     */
    private Intent intent;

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
        mTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/SourceHanSansCN-Regular.otf");
        tlist.add("如果心胸不似海，又怎能有海一样的事业。");
        tlist.add("快乐不是因为得到的多而是因为计较的少");
        tlist.add("我不去想是否能够成功，既然选择了远方，便只顾风雨兼程。");
        tlist.add("学习要加，骄傲要减，机会要乘，懒惰要除。");
        tlist.add("我走得很慢！但我从不后退");
        tlist.add("对的，坚持；错的，放弃。");
        tlist.add("付出不一定有收获，努力了就值得了");
        tlist.add("心有多大，舞台就有多大。");
        tlist.add("业精于勤，荒于嬉；行成于思，毁于随。");
        tlist.add("会拐弯的小溪，才能最终流向大海");
        tlist.add("性格决定命运，选择改变人生");
        tlist.add("得之坦然，失之淡然，顺其自然，争其必然");
        tlist.add("有目标的人生才有方向，有规划的人生才更精彩。");
        tlist.add("人生的意义不在于拿一手好牌，而在于打好一手坏牌。");
        tlist.add("如果你的信念足够坚定，上帝将会为你唯心！");
        tlist.add("永远要寻找比自己更积极的人，比自己更积极的环境");
        tlist.add("真正的财富是一种思维方式，而不是一个月收入数字。");
        tlist.add("天再高又怎样，踮起脚尖就更接近阳光。");
        tlist.add("微笑拥抱每一天，做像向日葵般温暖的人。");
        tlist.add("人生如路，须在荒凉中走出繁华的风景来。");
        tlist.add("我走得很慢！但我从不后退！");
        Random random = new Random();
        // A random index into tlist, from 0 to 20 for the 21 lines above.
        int index = random.nextInt(tlist.size());
        textView.setTypeface(mTypeface);//设置字体
        textView.setText(tlist.get(index));
        downloadWord();
        showLine();
    }

    private void showLine() {
        mProgressBar.setCurProgress(0);
        // Runs when the bar reaches its end. The next screen is started before finish, so the user
        // goes straight to StudyRoadActivity and this one leaves the back stack.
        mProgressBar.setOnFinishedListener(new LineProgressBar.OnFinishedListener() {
            @Override
            public void onFinish() {
                Log.e("DelayWordsResActivity","11111111111111111111111111");
                startActivity(new Intent(DelayWordsResActivity.this, StudyRoadActivity.class));
                finish();
            }
        });
        mProgressBar.setProgressColor(Color.parseColor("#ffcb171d"));
    }

    public void updateProgress() {
        Log.e("updateProgressEvent",updateProgressEvent.cur + "--");
        // The values are scaled by 100 here instead of 1000 as in DelayActivity, and the ratio is
        // unchanged: cur 45 and max 90 give 4500 of 9000, half the bar.
        mProgressBar.setCurProgress(updateProgressEvent.cur * 100);
        mProgressBar.setMaxProgress(updateProgressEvent.max * 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed; the user sees a toast and cannot leave
        // while words download.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                T.showShort(this,"正在下载单词资源，无法退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The event is already on the main thread, yet it is still posted to the handler, so the bar
     * update runs on a later pass of the main message queue instead of inside the EventBus
     * dispatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setmProgressBar(UpdateProgEvent event) {
        Log.e("event", event.getCur() + "-- " + event.getMax());
        Message msg = new Message();
        msg.obj = event;
        // what is set to 1, but handleMessage never checks it and treats every message as a
        // progress event.
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread, and updateProgress runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateProgressEvent = (UpdateProgEvent) msg.obj;
            updateProgress();
        }
    };

    private void downloadWord() {
        intent =new Intent(this,WordDownloadService.class);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the word download service whenever this screen is destroyed, including after the
        // finish that follows a completed bar.
        stopService(intent);
    }
}
