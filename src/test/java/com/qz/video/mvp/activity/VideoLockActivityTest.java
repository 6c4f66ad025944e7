/*
 * Covers VideoLockActivity, which is opened with extras "time", "price" and "duration". A stored
 * non-zero lock fills the form and checks the box, and checking the box shows the price and time
 * rows. The toolbar's right button validates the entries and, if they are accepted, finishes with
 * RESULT_OK and the new price and time. Refused entries show a toast and keep the screen open.
 */
package com.qz.video.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facial.spring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoLockActivityTest {

    private static VideoLockActivity open(long time, int price, int duration) {
        // time is put as a long and price and duration as ints; open(15, 0, 0) stands for a video
        // with no lock set.
        Intent intent = new Intent().putExtra("time", time).putExtra("price", price).putExtra("duration", duration);
        return Robolectric.buildActivity(VideoLockActivity.class, intent).setup().get();
    }

    private static void complete(VideoLockActivity activity, String price, String time) {
        ((EditText) activity.findViewById(R.id.price_edit)).setText(price);
        ((EditText) activity.findViewById(R.id.time_edit)).setText(time);
        // The right toolbar button submits the form.
        activity.findViewById(R.id.toolbar_right).performClick();
    }

    @Test
    public void showsTheStoredLockAndReturnsTheNewOne() {
        VideoLockActivity activity = open(15, 30, 10);
        assertTrue(((CheckBox) activity.findViewById(R.id.check)).isChecked());
        assertEquals("30", ((EditText) activity.findViewById(R.id.price_edit)).getText().toString());
        assertEquals("10", ((EditText) activity.findViewById(R.id.time_edit)).getText().toString());

        complete(activity, "50", "12");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // A default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(50, shadow.getResultIntent().getIntExtra("price", -1));
        assertEquals(12, shadow.getResultIntent().getIntExtra("time", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBoxShowsThePriceAndTimeRows() {
        VideoLockActivity activity = open(15, 0, 0);
        View price = activity.findViewById(R.id.price_layout);
        assertEquals(View.GONE, price.getVisibility());
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_layout).getVisibility());
    }

    @Test
    public void eachRefusedEntryShowsItsMessageAndReturnsNothing() {
        // Each row is price text, free-time text and expected message. For a video with time 15,
        // an empty price or empty free time is refused, 16 is too long and 4 is too short, while
        // 12 is accepted in the test above.
        Object[][] cases = {
                {"", "10", R.string.set_video_price},
                {"50", "", R.string.set_video_free_time},
                {"50", "16", R.string.video_time_too_long},
                {"50", "4", R.string.video_free_time_too_short},
        };
        for (Object[] c : cases) {
            VideoLockActivity activity = open(15, 30, 10);
            complete(activity, (String) c[0], (String) c[1]);
            assertEquals(activity.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // With time 60 the upper limit differs: 21 is refused with its own message.
        VideoLockActivity longVideo = open(60, 30, 10);
        complete(longVideo, "50", "21");
        assertEquals(longVideo.getString(R.string.video_free_time_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(longVideo.isFinishing());
    }

    @Test
    public void backFinishes() {
        VideoLockActivity activity = open(15, 0, 0);
        // The back button alone must finish the screen.
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
