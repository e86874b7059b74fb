package solid.ren.skinlibrary.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.SkinViews;

/**
 * Stand-in for the skin library's SkinManager (not served by Maven Central). No skin packages are
 * built, so loading a skin records its name (SkinConfig.isDefaultSkin turns false) and re-applies
 * the open screens' skinned views; resources always come from the app itself.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final List<SkinViews> screens = new ArrayList<>();
    private Context context;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void attach(SkinViews views) {
        screens.add(views);
    }

    public void detach(SkinViews views) {
        screens.remove(views);
    }

    public void loadSkin(String skinName, SkinLoaderListener listener) {
        // Unlike the library, answers at once and never reports failure.
        listener.onStart();
        SkinConfig.saveSkinName(context, skinName);
        notifySkinUpdate();
        listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        SkinConfig.saveSkinName(context, null);
        notifySkinUpdate();
    }

    private void notifySkinUpdate() {
        for (SkinViews views : screens) {
            views.apply();
        }
    }
}
