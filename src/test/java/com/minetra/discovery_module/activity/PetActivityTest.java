/*
 * Tests of the pet screen opened from the discovery tab's pet card, with the pet's power set on
 * the backend and, optionally, a VIP bought through a paid order. openPet does this setup and
 * waits until the pet info text is filled. The tests cover feeding, the empty-food message, the
 * revive button for non-VIP and VIP players, and which faces are VIP-only. The test object
 * subscribes to EventBus only around one feed tap, so events holds just the RefreshPetLottie posts
 * from that tap.
 */
package com.minetra.discovery_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.RefreshPetLottie;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.fragment.DiscoveryFragment;
import com.minetra.mine_module.activity.PlusVipActivity;
import com.minetra.wordpapa.StudiedElsewhereTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PetActivityTest extends StudiedElsewhereTest {
    /**
     * Filled by onRefreshPetLottie while this object is registered on the default EventBus; it is
     * read once to count the events from a single feed.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation; it must stay public, and the object must
     * be registered, or nothing is collected.
     */
    @Subscribe
    public void onRefreshPetLottie(RefreshPetLottie event) {
        events.add(event);
    }

    /** The pet page from the discovery tab's pet card, with the power the hours since would have left. */
    private Activity openPet(String phone, int power, boolean vip) throws Exception {
        studiedElsewhere(phone);
        // The power is written to the backend before the app opens, so the first load of the page
        // shows it.
        backend.petOf(player.getString("uid")).put("power", power);
        if (vip) {
            // The VIP is bought in the otherPhone session and its order paid on the backend; the
            // assert fails if the payment is refused.
            assertTrue(backend.payOrder(otherPhone.ask("lobby.vipHandler.buy", "{\"payType\":1,\"id\":1}").getString("orderInfo")));
        }
        openMain();
        tapLater(tab(R.id.find, DiscoveryFragment.class).findViewById(R.id.petLayout));
        assertTrue(host.runUntilFront(PetActivity.class, 5000));
        Activity pet = host.front();
        // The info text is empty until the pet data arrives, so waiting for any text avoids
        // reading it too early.
        assertTrue(host.runUntil(() -> text(pet, R.id.petInfo).length() > 0, 5000));
        return pet;
    }

    @Test
    public void feedsTheFoodTheStudyEarned() throws Exception {
        Activity pet = openPet("13800000031", 60, false);
        // three words learned: one food, 2 exp a right answer
        assertTrue(text(pet, R.id.petInfo), text(pet, R.id.petInfo).matches("LV\\.1  经验 6/\\d+\n体力 60  食物 1"));
        assertEquals("喂食", text(pet, R.id.feed));

        EventBus.getDefault().register(this);
        tapLater(pet.findViewById(R.id.feed));
        // Feeding uses the one food and adds 20 power: 60 becomes 80, and food goes from 1 to 0.
        assertTrue(host.runUntil(() -> text(pet, R.id.petInfo).endsWith("体力 80  食物 0"), 5000));
        assertEquals("体力+20 经验+5", ShadowToast.getTextOfLatestToast());
        // Experience 6 plus the 5 from feeding gives 11.
        assertTrue(text(pet, R.id.petInfo).startsWith("LV.1  经验 11/"));
        assertEquals(1, events.size());
        // The saved DURATION_STAMP, in seconds, must lie after the current second.
        assertTrue((long) SPUtil.get(pet, Constant.DURATION_STAMP, 0L) > System.currentTimeMillis() / 1000);
        // Unregistering before the second tap keeps later events out of the count and keeps this
        // object off the bus for other tests.
        EventBus.getDefault().unregister(this);

        // no food left: the page says to study
        tapLater(pet.findViewById(R.id.feed));
        assertEquals("没有食物了，快去学习吧", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the backend food count at 0.
        assertEquals(0, backend.petOf(player.getString("uid")).getInt("petFoodNum"));
    }

    @Test
    public void deadPetAndVipFacesSendOthersToVip() throws Exception {
        Activity pet = openPet("13800000032", 0, false);
        assertTrue(text(pet, R.id.petInfo).endsWith("体力 0  食物 1"));
        assertEquals("复活", text(pet, R.id.feed));
        tapLater(pet.findViewById(R.id.feed));
        assertTrue(host.runUntilFront(PlusVipActivity.class, 5000));
        // The revive path sends flag 0; the VIP face below sends flag 1.
        assertEquals(0, host.front().getIntent().getIntExtra("flag", -1));
        host.back();

        // the faces: VIP-only ones (the fifth on) are marked and open the VIP page
        RecyclerView faces = pet.findViewById(R.id.recyclerView);
        // Position 4 is the fifth face, the first VIP-only one.
        View vipFace = faces.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("耍酷", text(vipFace, R.id.faceName));
        assertEquals(View.VISIBLE, vipFace.findViewById(R.id.vipOnly).getVisibility());
        assertEquals(View.GONE, faces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vipOnly).getVisibility());
        vipFace.performClick();
        assertTrue(host.runUntilFront(PlusVipActivity.class, 5000));
        assertEquals(1, host.front().getIntent().getIntExtra("flag", -1));
    }

    @Test
    public void vipRevivesTheDeadPet() throws Exception {
        Activity pet = openPet("13800000033", 0, true);
        assertEquals("复活", text(pet, R.id.feed));
        tapLater(pet.findViewById(R.id.feed));
        // The button turns from revive to feed once the revival is done.
        assertTrue(host.runUntil(() -> text(pet, R.id.feed).equals("喂食"), 5000));
        assertTrue(text(pet, R.id.petInfo).endsWith("体力 100  食物 1"));
        // the home page behind sends the revival when told
        assertEquals("满血复活成功", ShadowToast.getTextOfLatestToast());
        // The backend's power matches the 100 shown on the page.
        assertEquals(100, backend.petOf(player.getString("uid")).getInt("power"));
    }
}
