/*
 * Checks single RecyclerView row items as the app's own adapter builds them. rows wraps one
 * AdapterItem in an anonymous CommonRcvAdapter that returns that same item for every view type,
 * then creates and binds one holder per data element and collects the row views. Each test parses
 * JSON with Gson into entities, binds them, and checks texts, drawable resource ids through res,
 * visibilities and what a click starts or calls.
 */
package com.qz.video.adapter.item;

import static com.qz.video.utils.ViewUtilsTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import com.facial.spring.R;
import com.furo.network.bean.ActivityEntity;
import com.furo.network.bean.NewRankUserEntity;
import com.furo.network.bean.PayRecordListEntity;
import com.furo.network.bean.RankUserEntity;
import com.google.gson.Gson;
import com.qz.video.adapter.base.AdapterItem;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.bean.NewAssetsRankUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    /** The rows as the app's adapter makes them. */
    private static <T> List<View> rows(List<T> data, AdapterItem item) {
        // createItem returns the one item passed in, so every row is bound through the same
        // AdapterItem instance.
        CommonRcvAdapter<T> adapter = new CommonRcvAdapter<T>(data) {
            @Override
            public AdapterItem createItem(int type) {
                return item;
            }
        };
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each holder gets its own new FrameLayout as parent and view type 0.
            CommonRcvAdapter.ItemHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contributorRowsShowTheUserOrTheMysteryMan() {
        // The second user has list_stealth set, so it must show the mystery name and avatar even
        // though it has a real logourl.
        List<NewRankUserEntity> users = Arrays.asList(gson.fromJson("[{rank:1,nickname:'Lena',riceroll:5200,vip:1,"
                + "gender:'female',level:12,vip_level:2,noble_level:3,logourl:''},"
                + "{rank:2,nickname:'Yun',riceroll:300,list_stealth:1,logourl:'http://x/y.png'}]", NewRankUserEntity[].class));
        List<View> rows = rows(users, new ContributorItem(app));
        View row = rows.get(0);
        assertEquals("1", text(row, R.id.ranking_tv));
        assertEquals("Lena", text(row, R.id.contributor_tv));
        assertEquals("5200", text(row, R.id.contribute_value));
        assertEquals("12", text(row, R.id.user_level_tv));
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the gender icon on
        // the right of the text.
        assertEquals(R.drawable.personal_icon_girl, res(((TextView) row.findViewById(R.id.user_gender_tv)).getCompoundDrawables()[2]));
        // An empty logourl leaves the default head image in place.
        assertEquals(R.mipmap.zj_head_n_img, res(((ImageView) row.findViewById(R.id.contribute_photo)).getDrawable()));
        assertEquals(R.mipmap.icon_vip_2, res(((ImageView) row.findViewById(R.id.user_vip_level_iv)).getDrawable()));
        assertEquals(R.drawable.ic_vip_comment3, res(((ImageView) row.findViewById(R.id.user_vip_noble_iv)).getDrawable()));
        assertEquals(R.drawable.ic_user_vip_badge, res(row.findViewById(R.id.contribute_photo).getForeground()));
        assertEquals(View.GONE, row.findViewById(R.id.user_vip_author_iv).getVisibility());

        View stealth = rows.get(1);
        assertEquals(app.getString(R.string.mystery_man), text(stealth, R.id.contributor_tv));
        assertEquals(R.drawable.ic_mystery_man, res(((ImageView) stealth.findViewById(R.id.contribute_photo)).getDrawable()));
        // A stealthy row gets no VIP badge foreground, although the first row has one.
        assertNull(stealth.findViewById(R.id.contribute_photo).getForeground());
    }

    @Test
    public void payRecordsSignTheirAmountByRecordType() {
        List<PayRecordListEntity> records = Arrays.asList(gson.fromJson("[{description:'Gift',time:'10:00',barley:5,ecoin:30},"
                + "{description:'Free',time:'11:00',barley:0,ecoin:0}]", PayRecordListEntity[].class));
        // With barley 5 and ecoin 30: a barley record shows "-5 points", a cash-in record shows
        // "+30 coins", and a cash-out record leaves the field blank. At zero the minus is dropped
        // ("0 points") but the plus is kept ("+0 coins").
        String[][] cases = {
                // type, first row, second row
                {"barley_record", "-5 points", "0 points"},
                {"cash_out_record", "", ""},
                {"cash_in_record", "+30 coins", "+0 coins"},
        };
        for (String[] c : cases) {
            List<View> rows = rows(records, new PayRecordItem(app, c[0]));
            assertEquals("Gift", text(rows.get(0), R.id.description_tv));
            assertEquals("10:00", text(rows.get(0), R.id.time_tv));
            assertEquals(c[1], text(rows.get(0), R.id.barley_tv));
            assertEquals(c[2], text(rows.get(1), R.id.barley_tv));
        }
    }

    @Test
    public void theEventHeaderShowsTheEventAndJoinsByItsState() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // Each case gives a state, whether join is enabled and the button's label. Only state 1 is
        // enabled.
        Object[][] cases = {{0, false, "Not started"}, {2, false, "Ended"}, {1, true, "Join"}};
        View join = null;
        for (Object[] c : cases) {
            // The Java literal becomes backslash-backslash-n inside the JSON, which Gson reads as
            // a backslash followed by n. The assertion on the introduction expects a real line
            // break, so the item turns that two-character sequence into a newline.
            ActivityEntity event = gson.fromJson("{id:7,title:'Summer stage',introduction:'Sing\\\\nDance',video_count:3,"
                    + "person_count:2,state:" + c[0] + ",video_title:'My summer song'}", ActivityEntity.class);
            // The header takes its content from its constructor, so a single null data element is
            // enough to make one row.
            View row = rows(Collections.singletonList(null), new ActivityInfoItem(screen, event)).get(0);
            assertEquals("Summer stage", text(row, R.id.activity_introduction_title_tv));
            assertEquals("Sing\nDance", text(row, R.id.activity_introduction_tv));
            assertEquals("3 videos, 2 people", text(row, R.id.activity_video_summary_tv));
            join = row.findViewById(R.id.activity_join_btn);
            assertEquals(c[1], join.isEnabled());
            assertEquals(c[2], text(row, R.id.activity_join_btn));
        }
        // the last event is running: join opens the live preparation for it
        join.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.qz.video.activity.LivePrepareActivity", intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("extra_live_activity_id"));
        assertEquals("My summer song", intent.getStringExtra("extra_live_activity_title"));
        // a header built without an event joins nothing
        rows(Collections.singletonList(null), new ActivityInfoItem(screen, null)).get(0).findViewById(R.id.activity_join_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thePodiumShowsRanksThreeToFiveWithLabelsMasksAndClicks() {
        // The first two entries are empty. The podium, given the whole list, fills its first,
        // second and third slots from the entries at indices 2, 3 and 4.
        List<NewAssetsRankUserEntity> list = Arrays.asList(gson.fromJson("[{},{},"
                + "{type:'consume',nickname:'Alice',riceCoin:1200,level:12,nobelLevel:2},"
                + "{type:'anchor',nickname:'Bob',riceCoin:800,anchorLevel:4,live:{vid:'v1'}},"
                + "{type:'consume',nickname:'Cat',riceCoin:500,stealth:true}]", NewAssetsRankUserEntity[].class));
        StringBuilder clicks = new StringBuilder();
        AssetsRankItem podium = new AssetsRankItem(app, list);
        // Masking replaces the first character with two stars: "Alice" becomes "**lice" and "Bob"
        // becomes "**ob".
        podium.setMaskNicknames(true);
        podium.setTopThreeClickListener(new AssetsRankItem.TopThreeClickListener() {
            @Override
            public void onFirstAvatarClick() {
                clicks.append(1);
            }

            @Override
            public void onSecondAvatarClick() {
                clicks.append(2);
            }

            @Override
            public void onThirdAvatarClick() {
                clicks.append(3);
            }
        });
        View row = rows(Collections.singletonList(list.get(2)), podium).get(0);
        assertEquals("**lice", text(row, R.id.tv_ranking_user_name_first));
        assertEquals("Coins contributed\n1200", text(row, R.id.tv_ranking_user_coin_first));
        assertEquals(R.drawable.ic_vip_comment2, res(((ImageView) row.findViewById(R.id.user_vip_noble_first_iv)).getDrawable()));
        assertEquals("**ob", text(row, R.id.tv_ranking_user_name_second));
        assertEquals(View.VISIBLE, row.findViewById(R.id.user_anchor_level_second_iv).getVisibility());
        // The second entry is an anchor with a live vid, so its anchor level and live marker are
        // shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.second_living).getVisibility());
        assertEquals(app.getString(R.string.mystery_man), text(row, R.id.tv_ranking_user_name_third));
        // The stealthy third entry shows the mystery-man name, and its info layout is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ranking_third_info_layout).getVisibility());

        // the label follows the bound row's rank type
        podium.bind(list.get(3), 0);
        // Rebinding with the anchor-type entry swaps the label, while the amount stays 1200
        // because it comes from the list the podium was built with.
        assertEquals("收到贡献\n1200", text(row, R.id.tv_ranking_user_coin_first));

        row.findViewById(R.id.riv_ranking_third_avatar).performClick();
        row.findViewById(R.id.riv_ranking_first_avatar).performClick();
        row.findViewById(R.id.riv_ranking_second_avatar).performClick();
        // Clicking third, first, then second gives "312", so each avatar calls only its own
        // callback.
        assertEquals("312", clicks.toString());    }

    @Test
    public void theFooterRowIsAPlainSpacer() {
        View footer = rows(Collections.singletonList(new RankUserEntity()), new AssetsRankFooterItem()).get(0);
        // The footer is a single spacer View with a positive height, not a layout with children.
        assertFalse(footer instanceof ViewGroup);
        assertTrue(footer.getLayoutParams().height > 0);
    }
}
