package solid.ren.skinlibrary.attr.base;

import android.view.View;

/**
 * Stand-in for the skin library's SkinAttr (not served by Maven Central): one skinnable property of
 * a view, bound to a resource id and its type name ("color", "drawable", "mipmap").
 */
public abstract class SkinAttr implements Cloneable {
    protected int attrValueRefId;
    protected String attrValueTypeName;

    protected abstract void applySkin(View view);

    public void apply(View view) {
        applySkin(view);
    }

    /** A copy of this registered attr bound to one resource. */
    public SkinAttr copy(int attrValueRefId, String attrValueTypeName) {
        try {
            SkinAttr attr = (SkinAttr) clone();
            attr.attrValueRefId = attrValueRefId;
            attr.attrValueTypeName = attrValueTypeName;
            return attr;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
