/*
 * Renders a header for one activity: thumbnail, title, introduction, participation and award text,
 * a video and person count summary, and a join button that opens the live preparation screen.
 * initViews must run first, because it finds the views and attaches the shared click listener.
 * refresh then pushes the held activity's fields into those views through fillHeader. bind is
 * empty, so the header content comes only from the activity given to the constructor and never
 * from list items.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facial.spring.R;
import com.furo.network.bean.ActivityEntity;
import com.qz.video.activity.LivePrepareActivity;
import com.qz.video.adapter.base.AdapterItem;
import com.qz.video.bean.video.VideoEntity;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.ImageLoader;

public class ActivityInfoItem implements AdapterItem<VideoEntity> {

    private Context context;
    /**
     * Source of every header value and of the join intent's extras. It may be null, in which case
     * refresh leaves the views in their initial state and the join tap does nothing.
     */
    private ActivityEntity activity;

    private ImageView thumbImage;

    private TextView titleText;

    private TextView introText;

    private TextView participationText;

    private TextView awardText;

    private View summaryLayout;

    private TextView summaryText;

    private Button joinButton;

    private String activityTitle;

    public ActivityInfoItem(Context context, ActivityEntity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Copies the values into the views found by initViews. state chooses the button: 0 disables it
     * with the not-started label, 2 disables it with the ended label, and any other value enables
     * it while keeping whatever label it already shows.
     */
    private void fillHeader(String title, String introduction, String participation, String award,
                            String thumbUrl, int videoCount, int personCount, int state) {
        ImageLoader.loadImage(context, thumbImage, thumbUrl, R.drawable.load_logo_icon_big);
        this.activityTitle = title;
        titleText.setText(title);
        // The introduction arrives with escaped line breaks
        String introInfo = introduction.replace("\\n", "\n");
        introText.setText(introInfo);
        participationText.setText(participation);
        awardText.setText(award);
        // The summary string takes two arguments in this order; for example, videoCount 12 and
        // personCount 5 fill its first and second placeholders.
        String summary = context.getString(R.string.activity_video_summary, videoCount, personCount);
        summaryText.setText(summary);
        if (0 == state) {
            joinButton.setEnabled(false);
            joinButton.setText(R.string.activity_state_not_start);
        } else if (2 == state) {
            joinButton.setEnabled(false);
            joinButton.setText(R.string.activity_state_end);
        } else {
            joinButton.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_header_activity_info;
    }

    @Override
    public void initViews(View view) {
        thumbImage = view.findViewById(R.id.activity_thumb_iv);
        titleText = view.findViewById(R.id.activity_introduction_title_tv);
        introText = view.findViewById(R.id.activity_introduction_tv);
        participationText = view.findViewById(R.id.activity_participation_tv);
        awardText = view.findViewById(R.id.activity_award_tv);
        summaryText = view.findViewById(R.id.activity_video_summary_tv);
        summaryLayout = view.findViewById(R.id.activity_summary_ll);
        // The summary row is shown and filled with zero counts, so it has text before refresh
        // supplies the real numbers.
        summaryLayout.setVisibility(View.VISIBLE);
        summaryText.setText(context.getString(R.string.activity_video_summary, 0, 0));
        joinButton = view.findViewById(R.id.activity_join_btn);
        // The title, introduction and summary views get the same listener, but its switch acts
        // only on the join button id, so taps on those views fall to default and do nothing.
        joinButton.setOnClickListener(clickListener);
        view.findViewById(R.id.activity_introduction_title_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.activity_introduction_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.activity_summary_ll).setOnClickListener(clickListener);
    }


    @Override
    public void bind(VideoEntity item, int position) {

    }

    @Override
    public void refresh() {
        // Depends on initViews having run, since fillHeader writes to the views it found.
        if (null != activity) {
            fillHeader(activity.getTitle(), activity.getIntroduction(),
                    activity.getParticipation(), activity.getAward(), activity.getThumb(),
                    activity.getVideo_count(), activity.getPerson_count(), activity.getState());
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_join_btn:
                    // Without an activity there is nothing to join.
                    if (activity == null) break;
                    Intent intent = new Intent(context, LivePrepareActivity.class);
                    // The id is sent as a string by concatenating an empty string, so id 42
                    // becomes "42". The title extra is the activity's video title, not the header
                    // title.
                    intent.putExtra("extra_live_activity_id", activity.getId() + "");
                    intent.putExtra("extra_live_activity_title", activity.getVideo_title());
                    context.startActivity(intent);
                    // The analytics event is logged only after the screen has been started.
                    Analytics.onEvent("activity_join_click");
                    break;
                default:
                    break;
            }
        }
    };
}
