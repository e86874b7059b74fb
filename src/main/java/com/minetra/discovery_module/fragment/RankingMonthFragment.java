/*
 * Shows the month ranking list in the parent's pager. The parent pushes data through
 * initRecyclerView, and mlist keeps it so that data pushed before initView still appears. initView
 * hands mlist to a new RankAdapter, and later pushes go straight to that adapter.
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

public class RankingMonthFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private RankAdapter adapter;
    private int position = 0;
    private List<RankingEntity.RankBean> mlist = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        Log.e("initView","initView is go");
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);

        // Expects arguments to be set, as the parent does with position 2; the value is only
        // logged.
        position = getArguments().getInt("position");
        Log.e("position",position+"--");

        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new RankAdapter(R.layout.ranking_item);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mlist);
        return view;
    }

    @Override
    public void onLazyLoad() {

    }

    public void initRecyclerView(List<RankingEntity.RankBean> data){
        mlist = data;
        // Before initView the adapter is null, so the list just waits in mlist.
        if (adapter != null){
            adapter.setNewData(mlist);
        }
    }

}
