/*
 * Sets up app-wide services once, as the process starts. First it registers each named ARouter
 * route table by calling LogisticsCenter's register method through reflection. Then it initialises
 * ARouter and xUtils, creates the app's files folder and registers the custom skin attributes. The
 * route tables are registered before ARouter.init runs.
 */
package com.minetra.wordpapa;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.attrs.BottomBarItemNormalAttr;
import com.minetra.common_module.attrs.BottomBarItemSelectAttr;
import com.minetra.common_module.attrs.EditTextHintAttr;
import com.minetra.common_module.attrs.SwitchThumbsAttr;
import com.minetra.common_module.attrs.SwitchTracksAttr;
import com.minetra.common_module.attrs.TabLayoutColorsAttr;
import com.minetra.common_module.attrs.TabLayoutIndicatorAttr;
import com.minetra.common_module.attrs.TextDrawRightAttr;
import com.minetra.common_module.utils.FileUtils;

import org.xutils.x;

import java.lang.reflect.Method;

import solid.ren.skinlibrary.SkinConfig;

/**
 * Start-up: the route tables, xUtils, the app's files folder and the skin attrs that the screens hand to
 * dynamicAddView.
 */
public class WordPapaApplication extends Application {
    /** The route tables in com.alibaba.android.arouter.routes, registered as ARouter's register plugin does. */
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi", "Root$$app",
            "Root$$common_module", "Interceptors$$common_module", "Root$$mine_module", "Providers$$mine_module",
            "Root$$word_module", "Providers$$word_module", "Root$$discovery_module", "Providers$$discovery_module",
            "Root$$achievement_module", "Providers$$achievement_module"};

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // register is looked up as a declared method and made accessible, so it can be called
            // even if it is not public. getDeclaredMethod and invoke report their errors as
            // subclasses of ReflectiveOperationException, so the catch below takes each of them.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // Passes null as the receiver, which Method.invoke accepts for a static method.
                // Each short name becomes a full class name, for example Root$$app gives
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            // Rethrows unchecked, so onCreate stops here and none of the set-up below runs.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        x.Ext.init(this);
        // Called only to create the folder; the path it returns is not used here.
        FileUtils.makeDir(this);
        // Pairs each attribute name with the handler object that applies that attribute under the
        // current skin.
        SkinConfig.addSupportAttr("iconSelected", new BottomBarItemSelectAttr());
        SkinConfig.addSupportAttr("iconNormal", new BottomBarItemNormalAttr());
        SkinConfig.addSupportAttr("thumbDrawable", new SwitchThumbsAttr());
        SkinConfig.addSupportAttr("trackDrawable", new SwitchTracksAttr());
        SkinConfig.addSupportAttr("drawRight", new TextDrawRightAttr());
        SkinConfig.addSupportAttr("hintTextColor", new EditTextHintAttr());
        SkinConfig.addSupportAttr("tabLayoutIndicator", new TabLayoutIndicatorAttr());
        SkinConfig.addSupportAttr("tabTextColors", new TabLayoutColorsAttr());
    }
}
