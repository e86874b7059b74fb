package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import solid.ren.skinlibrary.SkinViews;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's SkinBaseActivity (not served by Maven Central): views added with
 * dynamicAddView are skinned now and again on each skin change while the activity lives.
 */
public class SkinBaseActivity extends AppCompatActivity {
    private final SkinViews skinViews = new SkinViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the library, layout XML skin attributes are ignored.
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().attach(skinViews);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(skinViews);
        super.onDestroy();
    }

    public void dynamicAddView(View view, String attrName, int attrValueResId) {
        skinViews.add(view, attrName, attrValueResId);
    }
}
