/*
 * Renders a vertical study path in a RecyclerView, with one row for each entry of sList. Entries
 * with section 0 become unit-test rows, and the rest alternate between left and right section
 * layouts by position. onBindViewHolder styles each row from its section state and attaches click
 * handlers. These launch SectionWordActivity or UnitTestActivity with the row's unit, id, a
 * learntype code and a word list sent as a Serializable extra. Every click first checks the shared
 * reviewList; when it holds any items, the click goes to showDialog, whose two callbacks do the
 * launching. unList supplies both the unit-test word lists and the word pool used to build review
 * options.
 */
package com.minetra.word_module.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.SectionLogBean;
import com.minetra.common_module.bean.SessionWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.utils.WordRanadomUtils;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.common_module.view.LineRightView;
import com.minetra.word_module.R;
import com.minetra.word_module.activity.SectionWordActivity;
import com.minetra.word_module.activity.UnitTestActivity;
import com.minetra.word_module.entity.ReviewBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * The context must be an Activity, because the click handlers cast it to Activity to set the slide
 * transition. Positions in sList map one to one onto adapter positions.
 */
public class StudyRoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the bind code
     * tells the rows apart by holder class rather than by these numbers.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;
    private static final int TYPE_MID = 2;
    /**
     * Used to inflate layouts, start activities and build the dialog.
     */
    private Context mContext;
    /**
     * Unit word lists indexed by unit number minus one, so unit 1 is at index 0; also the pool
     * handed to the review option generator.
     */
    private List<UnitWordBean> unList;
    /**
     * Row data; its size is the item count and each index is an adapter position.
     */
    private List<SessionWordBean> sList;
    private List<SectionLogBean> logList;
    /**
     * Words waiting for review; while it is non-empty, every row click is diverted to showDialog
     * instead of opening the lesson or test.
     */
    private List<ReviewBean.ItemsBean> reviewList;
    /**
     * Review questions rebuilt by each showDialog call and passed to the review screen as its word
     * list.
     */
    private List<WordOptionBean> reviewSectionList = new ArrayList<>();


    /**
     * Stores the caller's lists by reference without copying, so click handlers read their
     * contents, for example reviewList's size, at the moment of the click.
     */
    public StudyRoadAdapter(Context context, List<ReviewBean.ItemsBean> reviewList, List<SessionWordBean> sList, List<UnitWordBean> unList, List<SectionLogBean> logList) {
        this.mContext = context;
        this.sList = sList;
        this.unList = unList;
        this.logList = logList;
        this.reviewList = reviewList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one of three row layouts by view type. getItemViewType only yields these three
        // codes, so the trailing null is not returned for this adapter's own types.
        if (viewType == TYPE_LEFT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_left, parent, false);
            return new LeftViewHolder(view);
        }
        if (viewType == TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_right, parent, false);
            return new RightViewHolder(view);
        }
        if (viewType == TYPE_MID) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_mid, parent, false);
            return new MidViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class picked by getItemViewType decides which of the three blocks below runs.
        // The bean and the bind-time position read here are captured by the click listeners
        // created in this call.
        SessionWordBean bean = sList.get(position);
        if (holder instanceof LeftViewHolder) {
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            leftViewHolder.tvLeftName.setText(bean.getName());
            // State 0 draws a locked section with the gray background, lock icon and visible state
            // label. States 1, 2 and 3 use the normal background and hide the label; state 1 opens
            // the lesson with learntype 1, and states 2 and 3 open it with learntype 2.
            switch (bean.getSectionState()) {
                case 0:
                    leftViewHolder.llLeftBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_gray));
                    leftViewHolder.llLeftBg.setClickable(false);
                    leftViewHolder.tvState.setVisibility(View.VISIBLE);
                    leftViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_lock));
                    break;
                case 1:
                    leftViewHolder.llLeftBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    leftViewHolder.tvState.setVisibility(View.GONE);
                    leftViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_zhua));
                    // In Android, setting a click listener also marks the view clickable, so this
                    // state ends up clickable like states 2 and 3.
                    leftViewHolder.llLeftBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pending review words take priority: the dialog decides what opens,
                            // and the lesson below starts only when reviewList is empty.
                            if (reviewList.size() != 0) {
                                // Passes the captured bean and position so the dialog's continue
                                // button can open this same row afterwards.
                                showDialog(bean, position);

                            } else {
                                // Logs the word list found at index section minus 1 under the
                                // WORDS tag before the launch.
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                // Sends section, unit, id, learntype 1 and this row's word list.
                                // The cast requires getBean to return a Serializable object, or a
                                // ClassCastException is thrown here, and the transition call needs
                                // the context to be an Activity.
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 1)
                                        .putExtra("words",(Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });

                    break;
                // Same behaviour as state 1 except for the completed icon, an explicit
                // setClickable(true) and learntype 2.
                case 2:
                    leftViewHolder.tvState.setVisibility(View.GONE);
                    leftViewHolder.llLeftBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    leftViewHolder.llLeftBg.setClickable(true);
                    leftViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_right));
                    leftViewHolder.llLeftBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);

                            } else {
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 2)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });

                    break;
                // Identical in effect to state 2: normal background, completed icon, clickable and
                // learntype 2.
                case 3:
                    leftViewHolder.tvState.setVisibility(View.GONE);
                    leftViewHolder.tvState.setVisibility(View.GONE);
                    leftViewHolder.llLeftBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    leftViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_right));
                    leftViewHolder.llLeftBg.setClickable(true);
                    leftViewHolder.llLeftBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);

                            } else {
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 2)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });

                    break;
            }
        }
        if (holder instanceof RightViewHolder) {
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            rightViewHolder.tvRightName.setText(bean.getName());

            // Right-hand rows repeat the left-hand state handling on their own views, with the
            // same learntype per state: 1 for state 1, and 2 for states 2 and 3.
            switch (bean.getSectionState()) {
                case 0:
                    rightViewHolder.llRightBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_gray));
                    rightViewHolder.llRightBg.setClickable(false);
                    rightViewHolder.tvState.setVisibility(View.VISIBLE);
                    rightViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_lock));
                    break;
                case 1:
                    rightViewHolder.llRightBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    rightViewHolder.tvState.setVisibility(View.GONE);
                    rightViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_zhua));
                    rightViewHolder.llRightBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When reviewList is empty the lesson opens directly with learntype 1;
                            // otherwise the dialog takes over.
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);
                            } else {
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 1)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });
                    break;
                case 2:
                    rightViewHolder.llRightBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    rightViewHolder.tvState.setVisibility(View.GONE);
                    rightViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_right));
                    rightViewHolder.llRightBg.setClickable(true);
                    rightViewHolder.llRightBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // State 2 on the right opens the lesson with learntype 2 unless review
                            // words are pending.
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);
                            } else {
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 2)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });
                    break;
                // State 3 on the right matches state 2: completed icon, hidden label and learntype
                // 2.
                case 3:
                    rightViewHolder.llRightBg.setBackground(SkinResourcesUtils.getDrawable(R.mipmap.section_bg));
                    rightViewHolder.tvState.setVisibility(View.GONE);
                    rightViewHolder.ivSection.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cat_right));
                    rightViewHolder.llRightBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);
                            } else {
                                Log.d("WORDS", sList.get(bean.getSection() -1).getBean().toString());
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 2)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });
                    break;
            }

        }
        // Unit-test rows: the name and the iv1 icon are set on every bind, and only states 0, 1
        // and 4 receive styling and listeners here.
        if (holder instanceof MidViewHolder) {
            MidViewHolder midViewHolder = (MidViewHolder) holder;
            midViewHolder.tvMidName.setText(bean.getName());
            midViewHolder.iv1.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.cuotiben));
            switch (bean.getSectionState()) {
                // Locked unit: lock icon, locked background colour and not clickable. All three
                // grade images are cleared so a recycled holder shows no grade from an earlier
                // row.
                case 0:
                    midViewHolder.ivState.setImageResource(R.mipmap.test_lock);
                    midViewHolder.rlUnit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.unit_lock_bg));
                    midViewHolder.rlUnit.setClickable(false);
                    midViewHolder.ivLevel1.setImageResource(0);
                    midViewHolder.ivLevel2.setImageResource(0);
                    midViewHolder.ivLevel3.setImageResource(0);

                    break;
                case 1:
                    midViewHolder.ivState.setImageResource(R.mipmap.cat_zhua);
                    midViewHolder.rlUnit.setClickable(true);
                    midViewHolder.rlUnit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.unit_unlock_bg));

                    // Grade images come from the row's score level. See showLevel for the mapping.
                    showLevel(sList.get(position).getScoreLevel(), midViewHolder.ivLevel1, midViewHolder.ivLevel2, midViewHolder.ivLevel3);
                    // Opens the unit test with learntype 3 and the unit's words from unList at
                    // unit minus one. For example, a row with unit 2 sends the list held at
                    // unList.get(1).
                    midViewHolder.rlUnit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);

                            } else {
                                mContext.startActivity(new Intent(mContext, UnitTestActivity.class)
                                        .putExtra("unit", bean.getUnit()).putExtra("id", bean.getId())
                                        .putExtra("learntype", 3)
                                        .putExtra("words", (Serializable) unList.get(sList.get(position).getUnit() - 1).getBean()));
                            }
                        }
                    });
                    break;
                // State 4 colours the card white and shows the completed icon and grade, then
                // opens the same unit test as state 1, here with the slide transition.
                case 4:
                    midViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    midViewHolder.rlUnit.setClickable(true);
                    midViewHolder.ivState.setImageResource(R.mipmap.cat_right);
                    midViewHolder.rlUnit.setBackgroundColor(SkinResourcesUtils.getColor(R.color.unit_unlock_bg));
                    showLevel(sList.get(position).getScoreLevel(), midViewHolder.ivLevel1, midViewHolder.ivLevel2, midViewHolder.ivLevel3);
                    midViewHolder.rlUnit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (reviewList.size() != 0) {
                                showDialog(bean, position);
                            } else {
                                mContext.startActivity(new Intent(mContext, UnitTestActivity.class)
                                        .putExtra("unit", bean.getUnit()).putExtra("id", bean.getId())
                                        .putExtra("learntype", 3)
                                        .putExtra("words", (Serializable) unList.get(sList.get(position).getUnit() - 1).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }
                    });
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per sList entry; unit-test rows and section rows share this list.
        return sList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A section number of 0 marks a unit-test row. Other rows alternate by position parity:
        // odd positions go left and even positions go right. For example, section rows at
        // positions 0, 1 and 2 render right, left, right, whatever unit rows sit between them.
        int type = sList.get(position).getSection();
        if (type == 0) {
            return TYPE_MID;
        }
        if (position % 2 != 0) {
            return TYPE_LEFT;
        } else {
            return TYPE_RIGHT;
        }
    }


    /**
     * Holder for left-side section rows; its views are looked up once here and reused on every
     * later bind.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLeftName;
        private RelativeLayout llLeftBg;
        private TextView tvState;
        private ImageView ivSection;

        public LeftViewHolder(View v) {
            super(v);
            tvLeftName = (TextView) v.findViewById(R.id.tv_left_name);
            llLeftBg = v.findViewById(R.id.left_bg);
            tvState = (TextView) v.findViewById(R.id.tv_left_state);
            ivSection = (ImageView) v.findViewById(R.id.iv_section);
        }
    }

    /**
     * Holder for right-side section rows, mirroring the left holder's name, background, state
     * label and icon views.
     */
    public class RightViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llRightBg;
        private TextView tvRightName;
        private TextView tvState;
        private ImageView ivSection;
        private LineRightView lineRight;

        public RightViewHolder(View v) {
            super(v);
            llRightBg = v.findViewById(R.id.right_bg);
            tvRightName = (TextView) v.findViewById(R.id.tv_right_name);
            tvState = (TextView) v.findViewById(R.id.tv_right_state);
            ivSection = (ImageView) v.findViewById(R.id.iv_section);
            lineRight = (LineRightView)v.findViewById(R.id.lineRight);

        }
    }

    /**
     * Holder for unit-test rows: the name, state icon, clickable container, card, a fixed icon and
     * three grade image slots.
     */
    public class MidViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMidName;
        private ImageView ivState;
        private RelativeLayout rlUnit;
        private ImageView ivLevel1;
        private ImageView ivLevel2;
        private ImageView ivLevel3;
        private CardView cardView;
        private ImageView iv1;

        public MidViewHolder(View v) {
            super(v);
            tvMidName = (TextView) v.findViewById(R.id.tv_mid_name);
            rlUnit = (RelativeLayout) v.findViewById(R.id.rl_unit);
            ivState = (ImageView) v.findViewById(R.id.iv_state);
            cardView = (CardView) v.findViewById(R.id.cardView);
            ivLevel1 = (ImageView) v.findViewById(R.id.iv_level1);
            ivLevel2 = (ImageView) v.findViewById(R.id.iv_level2);
            ivLevel3 = (ImageView) v.findViewById(R.id.iv_level3);
            iv1 = (ImageView) v.findViewById(R.id.iv_1);
        }
    }

    // Shows the unit score level as letter grade images; 0 clears an image
    private void showLevel(int level, ImageView iv1, ImageView iv2, ImageView iv3) {
        // Levels 1 to 7 fill only the first slot, rising F, E, D, C, B, A, S. Levels 8 and 9 add a
        // second and a third S, so level 8 shows S, S and an empty slot. Every case sets all three
        // slots, which clears grades left by a recycled row. A level outside 0 to 9 matches no
        // case and leaves the images as they were.
        switch (level) {
            case 0:
                iv1.setImageResource(0);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.char_f);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 2:
                iv1.setImageResource(R.mipmap.char_e);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 3:
                iv1.setImageResource(R.mipmap.char_d);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 4:
                iv1.setImageResource(R.mipmap.char_c);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 5:
                iv1.setImageResource(R.mipmap.char_b);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 6:
                iv1.setImageResource(R.mipmap.char_a);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 7:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 8:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(R.mipmap.char_s);
                iv3.setImageResource(0);
                break;
            case 9:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(R.mipmap.char_s);
                iv3.setImageResource(R.mipmap.char_s);
                break;
        }

    }

    private void showDialog(SessionWordBean bean, int position) {

        // Cleared first so each dialog rebuilds the question list from scratch instead of
        // appending the same review words again on repeated taps.
        reviewSectionList.clear();
        // Builds one WordOptionBean per review word, in reviewList order. WordRanadomUtils
        // supplies its option strings, using unList as the pool.
        for (int i = 0; i < reviewList.size(); i++) {
            WordOptionBean optionBean = new WordOptionBean();
            List<String> optionList = new ArrayList<>();
            optionList = WordRanadomUtils.GetThreeReviewList(unList, reviewList.get(i).getWord());

            // The review word itself becomes the question text of the entry.
            optionBean.setWords(reviewList.get(i).getWord());
            List<CourseWordBean.Bean1Bean> mlists = new ArrayList<>();
            // Wraps each option string in a Bean1Bean, keeping the order the helper returned.
            for(int j = 0; j < optionList.size(); j++){
                CourseWordBean.Bean1Bean bean1Bean = new CourseWordBean.Bean1Bean();
                bean1Bean.setWords(optionList.get(j));
                mlists.add(bean1Bean);
            }

            optionBean.setOptions(mlists);
            reviewSectionList.add(optionBean);

        }
        // The message includes the review count from reviewList's size. The two button labels
        // offer starting the review or continuing the level, and the callback below handles each
        // choice.
        Dialog commonDialog = DialogUtils.getCommonDialog(mContext,
                "您有" + reviewList.size() + "个单词需要复习，请先复习一下吧!",
                "开始复习", "继续闯关", new DialogCallback() {
                    @Override
                    public void submit() {

                        // Review launch: section -2 and learntype 5, with the freshly built
                        // reviewSectionList as the word list.
                        mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                .putExtra("section", -2)
                                .putExtra("learntype", 5)
                                .putExtra("words", (Serializable) reviewSectionList));
                    }

                    @Override
                    public void cancel() {

                        // A positive unit number opens the unit test with learntype 3 and the
                        // words at unList index unit minus one, looked up through the row at the
                        // captured position.
                        if (bean.getUnit() > 0) {
                            mContext.startActivity(new Intent(mContext, UnitTestActivity.class)
                                    .putExtra("unit", bean.getUnit()).putExtra("id", bean.getId())
                                    .putExtra("learntype", 3)
                                    .putExtra("words", (Serializable) unList.get(sList.get(position).getUnit() - 1).getBean()));
                            ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        } else {
                            // For a row whose unit is not positive, section states above 1 reopen
                            // the lesson with learntype 2, and lower states open it with learntype
                            // 1.
                            if (bean.getSectionState() > 1) {
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 2)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            } else {
                                mContext.startActivity(new Intent(mContext, SectionWordActivity.class)
                                        .putExtra("section", bean.getSection()).putExtra("unit", bean.getUnit())
                                        .putExtra("id", bean.getId()).putExtra("learntype", 1)
                                        .putExtra("words", (Serializable) sList.get(position).getBean()));
                                ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }
                        }

                    }
                });
        // Back presses and taps outside the dialog do not cancel it, so the user answers through
        // the dialog's buttons.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
    }
}
