package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for BottomBarLayout's BottomBarItem (not served by Maven Central): an icon over a text
 * (android:text, android:textColor, which may be a selector on state_selected); the icon is the
 * selected one while the item is selected.
 */
public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private Drawable normalIcon;
    private Drawable selectedIcon;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon);
        // Reads android:text and android:textColor, not BottomBarItem's own attributes such as
        // iconNormal or itemText.
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // Attribute ids in ascending order, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        if (a.hasValue(0)) {
            text.setTextColor(a.getColorStateList(0));
        }
        text.setText(a.getText(1));
        a.recycle();
        addView(text);
    }

    public void setNormalIcon(Drawable drawable) {
        normalIcon = drawable;
        showIcon();
    }

    public void setSelectedIcon(Drawable drawable) {
        selectedIcon = drawable;
        showIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showIcon();
    }

    private void showIcon() {
        icon.setImageDrawable(isSelected() ? selectedIcon : normalIcon);
    }
}
