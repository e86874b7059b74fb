/*
 * Shows the day ranking list in the parent's pager. Data arrives only through initRecyclerView,
 * called from the parent's handler. Unlike the week and month pages, this page never reads the
 * "position" argument it is given.
 */
package com.minetra.discovery_module.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.common.BaseFragment;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.adapter.RankAdapter;
import com.minetra.discovery_module.entity.RankingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Like the week and month pages, this one keeps a copy of the data, so a list pushed before
 * initView shows once the view is made.
 */
public class RankingTodayFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private RankAdapter adapter;
    private int position = 0;
    private List<RankingEntity.RankBean> mlist = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        Log.e("initView","initView is go");
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new RankAdapter(R.layout.ranking_item);
        recyclerView.setAdapter(adapter);
        // Hands over whatever initRecyclerView stored earlier, or the starting empty list.
        adapter.setNewData(mlist);
        return view;
    }

    @Override
    public void onLazyLoad() {

    }

    public void initRecyclerView(List<RankingEntity.RankBean> data){
        Log.e("initView","initRecyclerView is go");
        mlist = data;
        // With no view yet, the adapter is null and only mlist is updated.
        if (adapter != null){
            adapter.setNewData(mlist);
        }
    }

}
