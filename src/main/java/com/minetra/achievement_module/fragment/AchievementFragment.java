/*
 * Shows the user's achievements in a three-column grid under a header with the avatar and the
 * counts. getAchievementList sends "lobby.achieveHandler.items" through the Pomelo client. A
 * successful reply body is passed as a string to myHandler, which parses it into entity, replaces
 * the adapter's data and refreshes the header text. The list is reloaded on lazy load, on
 * pull-to-refresh and on RefreshAchEvent. Skin and user-info events redraw the header.
 */
package com.minetra.achievement_module.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.achievement_module.R;
import com.minetra.achievement_module.adapter.AchievementAdapter;
import com.minetra.achievement_module.adapter.entity.AchievementEntity;
import com.minetra.common_module.ARouterPaths;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.RefreshAchEvent;
import com.minetra.common_module.event.UpdateSkinLoad;
import com.minetra.common_module.event.UpdateUserInfoEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.WordHeadersView;
import com.minetra.net_module.NetManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class AchievementFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private AchievementAdapter adapter;
    private ImageView userIcon;
    private TextView count;
    private TextView allCount;
    private WordHeadersView ptr;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. The
     * reply's JSON therefore reaches the adapter and the views on that thread, not inside the
     * network callback. msg.obj must hold the body JSON string.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            entity= JSON.parseObject(msg.obj.toString(),AchievementEntity.class);
            adapter.setNewData(entity.getItems());
            initInfo();
        }
    };

    private View headerView;
    /**
     * Stays null until the first successful reply arrives, so updateThemeEvent checks it before
     * touching the header.
     */
    private AchievementEntity entity;

    @Override
    public void onLazyLoad() {
        getAchievementList();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_achievement, container, false);
        // The header must be inflated before initRecyclerView runs, because it is attached to the
        // adapter there. The header's count views must also exist before initInfo is called.
        headerView=inflater.inflate(R.layout.header_achievement, container, false);
        ptr = view.findViewById(R.id.wordHeadersView);
        count=headerView.findViewById(R.id.count);
        allCount=headerView.findViewById(R.id.allCount);
        userIcon=headerView.findViewById(R.id.userIcon);
        UserUtils.setUserHead(getContext(),userIcon);
        recyclerView=view.findViewById(R.id.recyclerView);
        // This creates adapter, so it must run before setOnItemClickListener below, which would
        // otherwise dereference null.
        initRecyclerView();
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAchievementList();
                // refreshComplete runs as soon as send returns. The list itself updates later,
                // when the reply callback posts a message to myHandler.
                ptr.refreshComplete();
            }
        });
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Clicks that isFastDoubleClick flags as rapid repeats are dropped, so one tap opens
            // the details page only once. The item id is turned into a String with +"" because it
            // is passed through withString.
            if (!AppUtils.isFastDoubleClick()) {
                ARouter.getInstance().build(ARouterPaths.ACHIEVEMENT_DETAILS).withString(Constant.ACHIEVEMENT_ID,((AchievementEntity.ItemsBean) adapter.getItem(position)).get_id()+"").navigation();
            }
        });
        return view;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

   public void initRecyclerView(){
        // Three items per row. The header view added by the adapter sits at the top of the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        adapter = new AchievementAdapter(R.layout.achievement_item);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);

    }

    @Subscribe
    public void updateUserInfo(UpdateUserInfoEvent event){
        UserUtils.setUserHead(getActivity(),userIcon);
    }

    public void getAchievementList(){
            NetManager.getmMyPomeloClient().send("", "lobby.achieveHandler.items", (message) -> {
                // Only a body whose "code" string equals "0" is forwarded. A null body or any
                // other code leaves the current list unchanged, and parse errors are printed, not
                // rethrown.
                if (message.getBodyJson() != null) {
                    try {
                        JSONObject bodyJson = message.getBodyJson();
                        if (bodyJson.getString("code").equals("0")) {
                            Log.e("bodyJson", bodyJson.toString());
                            Message msg = new Message();
                            msg.obj = bodyJson.toString();
                            myHandler.sendMessage(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
    }

    public void initInfo(){
        count.setText("共获得 "+entity.getHave()+" 枚");
        // The achievement count appears in the skin's selected-text color and in bold, followed by
        // "/" and the total. For example, have 3 and count 20 give "成就徽章 3/20". The color is read
        // from the skin when this runs, which is why a theme change calls initInfo again.
        RxTextTool.getBuilder("成就徽章 ",getActivity()).append(""+entity.getHave()).setForegroundColor(SkinResourcesUtils.getColor(R.color.main_bottom_text_select)).setBold().append("/"+entity.getCount()).into(allCount);
    }

    @Subscribe
    public void updateThemeEvent(UpdateSkinLoad update) {
        // The header text comes from entity, so a theme change before the first reply has nothing
        // to redraw.
        if (entity!=null){
            initInfo();
        }
    }

    @Subscribe
    public void refreshAchList(RefreshAchEvent event) {
        getAchievementList();
    }

}
