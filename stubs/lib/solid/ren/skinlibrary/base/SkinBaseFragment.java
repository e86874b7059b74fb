package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import solid.ren.skinlibrary.SkinViews;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's SkinBaseFragment (not served by Maven Central): views added with
 * dynamicAddView are skinned now and again on each skin change while the fragment lives.
 */
public class SkinBaseFragment extends Fragment {
    private final SkinViews skinViews = new SkinViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(skinViews);
    }

    @Override
    public void onDestroy() {
        SkinManager.getInstance().detach(skinViews);
        super.onDestroy();
    }

    public void dynamicAddView(View view, String attrName, int attrValueResId) {
        skinViews.add(view, attrName, attrValueResId);
    }
}
