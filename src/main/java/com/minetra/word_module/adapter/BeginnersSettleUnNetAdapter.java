/*
 * Binds each offline word row to its spelling plus two tallies drawn from a shared list of study
 * attempts. Attempts whose correct value is positive count as right, and all others count as
 * wrong.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.StudyWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.word_module.R;

import java.util.List;

public class BeginnersSettleUnNetAdapter extends BaseQuickAdapter<WordBean,BaseViewHolder>{

    private List<StudyWordBean> studyList;

    public BeginnersSettleUnNetAdapter(int layoutResId, List<WordBean> data, List<StudyWordBean> studyList) {
        super(layoutResId, data);
        this.studyList = studyList;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        helper.setText(R.id.tv_word,item.getWord());

        int right = 0;
        int error = 0;
        // Both counts are written after the scan, zero included, so a reused view never keeps
        // another row's number.
        for (int i = 0; i < studyList.size(); i++) {
            // Matching is by exact word string, and the whole list is scanned for every row. A
            // word attempted three times with one correct answer therefore shows 1 right and 2
            // wrong.
            if (item.getWord().equals(studyList.get(i).getWord())){
                if (studyList.get(i).getCorrect() > 0){
                    ++right;
                }else {
                    ++error;
                }
            }
        }
        helper.setText(R.id.tv_right, right+"");
        helper.setText(R.id.tv_error, error+"");
    }
}
