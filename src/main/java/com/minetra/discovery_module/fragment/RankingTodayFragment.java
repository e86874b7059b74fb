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

import java.util.List;

/**
 * Unlike the week and month pages, this one keeps no copy of the data, so a list pushed before
 * initView is lost until the next refresh.
 */
public class RankingTodayFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private RankAdapter adapter;
    private int position = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        Log.e("initView","initView is go");
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new RankAdapter(R.layout.ranking_item);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onLazyLoad() {

    }

    public void initRecyclerView(List<RankingEntity.RankBean> data){
        Log.e("initView","initRecyclerView is go");
        // The adapter is null until initView runs; data sent earlier is dropped.
        if (adapter != null){
            adapter.setNewData(data);
        }
    }

}
