/*
 * Starts the app at GuideActivity and checks where it leads. With no sign, or with a sign the
 * server never issued, it must reach SMS login. A sign from signedIn must log in, store the uid
 * and reach the book picker. The last test resolves every route in ARouter's generated group
 * classes.
 */
package com.minetra.wordpapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.activity.ChangeBookForInterceptorActivity;
import com.minetra.mine_module.activity.SmsLoginActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class GuideActivityTest extends AppTest {

    @Test
    public void withoutSignOpensTheLoginEntry() {
        host.launch(GuideActivity.class);
        // the login entry: one-key login is not available here, so it goes on to SMS login
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 30000));
    }

    @Test
    public void withKnownSignLogsInAndOpensMain() throws Exception {
        JSONObject player = signedIn("13800000001");
        host.launch(GuideActivity.class);
        // a new player has no course yet: /app/main's interceptor sends it to the book picker
        assertTrue(host.runUntilFront(ChangeBookForInterceptorActivity.class, 30000));
        // The uid the server gave at sign-in must equal the one the app stored after its own login
        // with that sign.
        assertEquals(player.getString("uid"), SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, ""));
        assertEquals("0", SPUtil.get(RuntimeEnvironment.getApplication(), Constant.LEARNCOURSE_ID, ""));
    }

    @Test
    public void unknownSignOpensTheLoginEntry() {
        // The server does not know this sign, so the automatic login fails and the app falls back
        // as if there were no sign.
        SPUtil.put(RuntimeEnvironment.getApplication(), Constant.SIGN, "not-issued");
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 30000));
    }

    @Test
    public void everyRouteResolvesToItsScreen() throws Exception {
        ARouter.getInstance();
        // Each name loads the class ARouter generates for that group. A missing group fails with
        // ClassNotFoundException.
        for (String group : new String[]{"app", "mine", "word", "discovery", "achievement", "common"}) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                    .getConstructor().newInstance()).loadInto(atlas);
            for (String path : atlas.keySet()) {
                Postcard postcard = ARouter.getInstance().build(path);
                // completion fills the postcard from ARouter's route table. A null destination
                // fails with the path as the message.
                LogisticsCenter.completion(postcard);
                assertNotNull(path, postcard.getDestination());
            }
        }
    }
}
