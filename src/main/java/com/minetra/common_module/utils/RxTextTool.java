/*
 * Assembles a SpannableStringBuilder from text pieces, each styled on its own. The Builder holds
 * one pending piece plus pending size, colour and bold settings. Both append and into first flush
 * that piece into the accumulated text, adding spans for whichever styles were set, and then reset
 * the styles. Styles must therefore be set after their piece and before the next append, and into
 * must come last so the final piece is added.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: the set* calls style the piece last added (getBuilder's text
 * or the latest append).
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text, Context context) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private CharSequence piece;
        /**
         * A value of 0 counts as unset, so no RelativeSizeSpan is added for it.
         */
        private float proportion;
        private Integer foregroundColor;
        private boolean bold;

        private Builder(CharSequence piece) {
            this.piece = piece;
        }

        public Builder append(CharSequence piece) {
            addPiece();
            this.piece = piece;
            return this;
        }

        /**
         * Size relative to the TextView's text size.
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public void into(TextView textView) {
            addPiece();
            textView.setText(text);
        }

        // Adds the current piece with its styles and clears the styles for the next one
        private void addPiece() {
            // The spans cover only the piece just appended. For example, with text "ab" and piece
            // "cd", start is 2 and end is 4. EXCLUSIVE_EXCLUSIVE stops the spans from spreading
            // over text appended later.
            int start = text.length();
            text.append(piece);
            int end = text.length();
            if (proportion != 0) text.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (foregroundColor != null) text.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            proportion = 0;
            foregroundColor = null;
            bold = false;
        }
    }
}
