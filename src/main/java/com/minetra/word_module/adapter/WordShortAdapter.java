/*
 * Shows each item as a numbered row: the text before the first comma with the adapter's word
 * highlighted through HTML font colours, and the text after it as an annotation. The colour pair
 * comes from the theme number stored in shared preferences, read on every bind with 1 as the
 * default.
 */
package com.minetra.word_module.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.word_module.R;

import java.util.List;

public class WordShortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Phrase to highlight, fixed at construction; it must be non-empty, since toUpperCaseFirstOne
     * reads its first character.
     */
    private String word;

    public WordShortAdapter(int layoutResId, List<String> data, String word) {
        super(layoutResId, data);
        this.word = word;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Every square bracket is removed, not just the outer ones, before the text is cut at
        // commas; for "[He runs,x|y]" split[0] is "He runs" and split[1] is "x|y".
        String[] split = item.replace("[", "").replace("]", "").split(",");
        String capitalized = toUpperCaseFirstOne(word);
        String mText = split[0];
        // A theme other than 1, 2 or 3 matches no case, so the sentence is shown as plain text
        // with no colouring.
        Integer useTheme = (Integer) SPUtil.get(mContext, Constant.USE_THEME, 1);
        switch (useTheme) {
            case 1:
                // Each match closes the base-colour font, opens the highlight colour, and then
                // reopens the base colour, so the HTML tags stay balanced. The phrase is matched
                // before the base-colour tag is put round it, so the tag's own text is never matched.
                mText = mText.replace(word, "</font><font color='#cb171d'>" + word + "</font><font color='#000000'>").replace(capitalized, "</font><font color='#cb171d'>" + capitalized + "</font><font color='#000000'>");
                mText = "<font color='#000000'>" + mText + "</font>";
                break;
            case 2:
                mText = mText.replace(word, "</font><font color='#F7D54A'>" + word + "</font><font color='#BBCAED'>").replace(capitalized, "</font><font color='#F7D54A'>" + capitalized + "</font><font color='#BBCAED'>");
                mText = "<font color='#BBCAED'>" + mText + "</font>";
                break;
            case 3:
                mText = mText.replace(word, "</font><font color='#CB171D'>" + word + "</font><font color='#FFFFFF'>").replace(capitalized, "</font><font color='#CB171D'>" + capitalized + "</font><font color='#FFFFFF'>");
                mText = "<font color='#FFFFFF'>" + mText + "</font>";
                break;
        }

        // Layout position is zero-based, so the first row shows 1.
        helper.setText(R.id.tv_num, "" + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_word, Html.fromHtml(mText));
        // Commas inside the annotation are carried as '|' because the item is split at commas, and
        // they are turned back here; an item with no comma throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_annotation, split[1].replace("|", ","));
    }

    /**
     * Uppercases only the first character: "apple" becomes "Apple" and "Apple" is returned as is;
     * an empty string throws StringIndexOutOfBoundsException.
     */
    public static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
