package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.StudyWordBean;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.word_module.R;

import java.util.List;

/**
 * Each row shows one word from the grasp list, with counts of how many matching entries in
 * studyList were answered right and how many wrong.
 */
public class BeginnersSettleAdapter extends BaseQuickAdapter<WordStudyBean.WordsGraspInfoBean,BaseViewHolder>{

    private List<StudyWordBean> studyList;

    public BeginnersSettleAdapter(int layoutResId, List<WordStudyBean.WordsGraspInfoBean> data, List<StudyWordBean> studyList) {
        super(layoutResId, data);
        this.studyList = studyList;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordStudyBean.WordsGraspInfoBean item) {

        helper.setText(R.id.tv_word,item.getWord());

        int right = 0;
        int error = 0;
        // Counting scans the whole studyList for every row, so a word studied several times adds
        // once per attempt; both counts are written after the scan, zero included, so a reused
        // view never keeps another row's number.
        for (int i = 0; i < studyList.size(); i++) {
            if (item.getWord().equals(studyList.get(i).getWord())){
                // Any correct value above zero counts as right; zero or negative counts as an
                // error.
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
