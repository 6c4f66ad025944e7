/*
 * Draws the podium of the top three users of an assets ranking, choosing one of two layouts by app
 * flavor. initViews also styles the podium background, the rostrum and the halo per flavor. bind
 * first resets all three slots to blank placeholders, then fills slots one, two and three from
 * rankList positions 2, 3 and 4, stopping at the first position the list lacks. Each slot shows a
 * name that can be masked, gender, user, VIP and noble badges, and either an anchor badge with a
 * live marker or a noble badge alone, depending on that entry's rank type. Stealth entries that
 * are not rich appear as a mystery user, and avatar taps go to an optional TopThreeClickListener.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.facial.spring.R;
import com.qz.video.adapter.base.AdapterItem;
import com.qz.video.bean.NewAssetsRankUserEntity;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.ViewUtils;
import com.qz.video.view.CircleImageView;

import java.util.List;

public class AssetsRankItem implements AdapterItem<NewAssetsRankUserEntity> {

    private Context context;
    /**
     * Holds the ranked users that bind reads at indexes 2 to 4. The entity passed to bind only
     * decides the coin label.
     */
    private List<NewAssetsRankUserEntity> rankList;

    private View firstRankLayout;
    private View secondRankLayout;
    private View thirdRankLayout;

    CircleImageView firstAvatar;
    CircleImageView secondAvatar;
    CircleImageView thirdAvatar;

    TextView firstNameText;
    TextView secondNameText;
    TextView thirdNameText;

    TextView firstGenderText;
    TextView secondGenderText;
    TextView thirdGenderText;

    TextView firstLevelText;
    TextView secondLevelText;
    TextView thirdLevelText;

    ImageView firstAnchorIcon;
    ImageView secondAnchorIcon;
    ImageView thirdAnchorIcon;

    ImageView firstVipIcon;
    ImageView secondVipIcon;
    ImageView thirdVipIcon;

    ImageView firstNobleIcon;
    ImageView secondNobleIcon;
    ImageView thirdNobleIcon;
    private ImageView firstLivingIcon;
    private ImageView secondLivingIcon;
    private ImageView thirdLivingIcon;

    TextView firstCoinText;
    TextView secondCoinText;
    TextView thirdCoinText;

    private View topThreeLayout;
    AppCompatImageView rostrumIcon;
    private ImageView topThreeDescIcon;
    AppCompatImageView haloIcon;

    private View firstInfoLayout;
    private View secondInfoLayout;
    private View thirdInfoLayout;

    private View firstFrameView;
    private View secondFrameView;
    private View thirdFrameView;

    /**
     * Receives avatar taps. It is null until setTopThreeClickListener is called, and taps are
     * ignored while it is null.
     */
    private TopThreeClickListener clickListener;

    /**
     * When true, names pass through maskNickname before display; a change takes effect at the next
     * bind.
     */
    private boolean maskNicknames = false;

    public AssetsRankItem(Context context, List<NewAssetsRankUserEntity> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    /**
     * Replaces the first character with two asterisks, so "Alice" becomes "**lice" and a
     * one-character name becomes just "**". Null or empty names, and every name while masking is
     * off, are returned unchanged.
     */
    private String maskNickname(String nickname) {
        if (maskNicknames && !TextUtils.isEmpty(nickname)) {
            return "**" + nickname.substring(1);
        } else {
            return nickname;
        }
    }

    /**
     * The green flavor gets its own layout; initViews looks up the same view ids whichever layout
     * is returned.
     */
    @Override
    public int getLayoutId() {
        if (AppFlavorUtil.isGreenFlavor()) {
            return R.layout.layout_top_assets_rank_item_ys;
        }

        return R.layout.layout_top_assets_rank_item;
    }

    @Override
    public void initViews(View view) {

        topThreeDescIcon = view.findViewById(R.id.top_three_desc);
        topThreeLayout = view.findViewById(R.id.top_three_layout);

        rostrumIcon = view.findViewById(R.id.iv_rank_rostrum);
        haloIcon = view.findViewById(R.id.iv_halo);

        firstRankLayout = view.findViewById(R.id.rl_assets_rank_first);
        secondRankLayout = view.findViewById(R.id.rl_assets_rank_second);
        thirdRankLayout = view.findViewById(R.id.rl_assets_rank_third);

        firstAvatar = view.findViewById(R.id.riv_ranking_first_avatar);
        secondAvatar = view.findViewById(R.id.riv_ranking_second_avatar);
        thirdAvatar = view.findViewById(R.id.riv_ranking_third_avatar);

        // All three avatars share one listener, which tells them apart by view id.
        firstAvatar.setOnClickListener(topThreeClickListener);
        secondAvatar.setOnClickListener(topThreeClickListener);
        thirdAvatar.setOnClickListener(topThreeClickListener);

        firstNameText = view.findViewById(R.id.tv_ranking_user_name_first);
        secondNameText = view.findViewById(R.id.tv_ranking_user_name_second);
        thirdNameText = view.findViewById(R.id.tv_ranking_user_name_third);

        firstGenderText = view.findViewById(R.id.ranking_user_name_gender_first_tv);
        secondGenderText = view.findViewById(R.id.ranking_user_name_gender_second_tv);
        thirdGenderText = view.findViewById(R.id.ranking_user_name_gender_third_tv);

        firstLevelText = view.findViewById(R.id.user_level_first_tv);
        secondLevelText = view.findViewById(R.id.user_level_second_tv);
        thirdLevelText = view.findViewById(R.id.user_level_third_tv);

        firstAnchorIcon = view.findViewById(R.id.user_anchor_level_first_iv);
        secondAnchorIcon = view.findViewById(R.id.user_anchor_level_second_iv);
        thirdAnchorIcon = view.findViewById(R.id.user_anchor_level_third_iv);

        firstVipIcon = view.findViewById(R.id.user_vip_level_first_iv);
        secondVipIcon = view.findViewById(R.id.user_vip_level_second_iv);
        thirdVipIcon = view.findViewById(R.id.user_vip_level_third_iv);

        firstNobleIcon = view.findViewById(R.id.user_vip_noble_first_iv);
        secondNobleIcon = view.findViewById(R.id.user_vip_noble_second_iv);
        thirdNobleIcon = view.findViewById(R.id.user_vip_noble_third_iv);

        firstCoinText = view.findViewById(R.id.tv_ranking_user_coin_first);
        secondCoinText = view.findViewById(R.id.tv_ranking_user_coin_second);
        thirdCoinText = view.findViewById(R.id.tv_ranking_user_coin_third);

        firstInfoLayout = view.findViewById(R.id.ranking_first_info_layout);
        secondInfoLayout = view.findViewById(R.id.ranking_second_info_layout);
        thirdInfoLayout = view.findViewById(R.id.ranking_third_info_layout);

        firstFrameView = view.findViewById(R.id.ranking_first_profile_frame);
        secondFrameView = view.findViewById(R.id.ranking_second_profile_frame);
        thirdFrameView = view.findViewById(R.id.ranking_third_profile_frame);
        // The coin labels are set to white in code, whatever the layout specifies.
        if (view.getContext() != null) {
            firstCoinText.setTextColor(view.getContext().getResources().getColor(R.color.white));
            secondCoinText.setTextColor(view.getContext().getResources().getColor(R.color.white));
            thirdCoinText.setTextColor(view.getContext().getResources().getColor(R.color.white));
        }

        firstLivingIcon = view.findViewById(R.id.first_living);
        secondLivingIcon = view.findViewById(R.id.second_living);
        thirdLivingIcon = view.findViewById(R.id.third_living);

        // The no-rostrum flavor swaps the background, blanks the rostrum and hides it with
        // INVISIBLE so it keeps its space, and removes the description image. The green flavor
        // swaps the background, rostrum, description and halo images. Other flavors keep the
        // layout's own images.
        if (AppFlavorUtil.isNoRostrumFlavor()) {
            topThreeLayout.setBackgroundResource(R.drawable.qz_top_three_bg);
            rostrumIcon.setVisibility(View.INVISIBLE);
            rostrumIcon.setImageResource(0);
            topThreeDescIcon.setVisibility(View.GONE);
        } else if (AppFlavorUtil.isGreenFlavor()) {
            topThreeLayout.setBackgroundResource(R.drawable.youshou_top_three_bg);
            rostrumIcon.setImageResource(R.mipmap.bg_rank_rostrum_ys);
            topThreeDescIcon.setImageResource(R.mipmap.bg_rank_rostrum_bottom_ys);
            haloIcon.setImageResource(R.mipmap.icon_bg_assets_rank_top_ys);
        }
    }

    /**
     * Affects only names written by later bind calls.
     */
    public void setMaskNicknames(boolean maskNicknames) {
        this.maskNicknames = maskNicknames;
    }

    @Override
    public void bind(NewAssetsRankUserEntity beanRank, int pos) {
        // A null list leaves the views exactly as they were, placeholders included.
        if (rankList == null) return;

        firstRankLayout.setVisibility(View.VISIBLE);
        secondRankLayout.setVisibility(View.VISIBLE);
        thirdRankLayout.setVisibility(View.VISIBLE);

        String contributeECoinCount = context.getResources().getString(R.string.contribute_e_coin_count);

        // The bound entity's type chooses the coin label for all three slots, while each slot's
        // own entity type decides its badges below. For example, a bound type of "weekconsume"
        // gives every slot the contributed-coin label.
        boolean isConsumeRank = "consume".equals(beanRank.getType())
                || "monthconsume".equals(beanRank.getType())
                || "weekconsume".equals(beanRank.getType())
                || "yearconsume".equals(beanRank.getType());

        // Every slot is reset to an empty name, the default avatar and empty coin text first, so a
        // slot left unfilled because the list is short shows no data from an earlier bind.
        firstNameText.setText("");
        firstAvatar.setImageResource(R.mipmap.zj_head_n_img);
        secondNameText.setText("");
        secondAvatar.setImageResource(R.mipmap.zj_head_n_img);
        thirdNameText.setText("");
        thirdAvatar.setImageResource(R.mipmap.zj_head_n_img);

        firstCoinText.setText("");
        secondCoinText.setText("");
        thirdCoinText.setText("");

        // The level, VIP, noble and gender views use INVISIBLE so the row keeps its height. The
        // anchor icon and the live marker collapse with GONE.
        firstLevelText.setVisibility(View.INVISIBLE);
        firstVipIcon.setVisibility(View.INVISIBLE);
        firstNobleIcon.setVisibility(View.INVISIBLE);
        firstGenderText.setVisibility(View.INVISIBLE);
        firstAnchorIcon.setVisibility(View.GONE);
        firstLivingIcon.setVisibility(View.GONE);

        secondLevelText.setVisibility(View.INVISIBLE);
        secondVipIcon.setVisibility(View.INVISIBLE);
        secondNobleIcon.setVisibility(View.INVISIBLE);
        secondGenderText.setVisibility(View.INVISIBLE);
        secondAnchorIcon.setVisibility(View.GONE);
        secondLivingIcon.setVisibility(View.GONE);

        thirdLevelText.setVisibility(View.INVISIBLE);
        thirdVipIcon.setVisibility(View.INVISIBLE);
        thirdNobleIcon.setVisibility(View.INVISIBLE);
        thirdGenderText.setVisibility(View.INVISIBLE);
        thirdAnchorIcon.setVisibility(View.GONE);
        thirdLivingIcon.setVisibility(View.GONE);

        // The top three users are taken from list positions 2, 3 and 4
        if (rankList.size() > 2) {
            firstRankLayout.setVisibility(View.VISIBLE);
            firstInfoLayout.setVisibility(View.VISIBLE);
            firstFrameView.setVisibility(View.VISIBLE);
            // Each slot has its own fixed border color; the stealth branch below replaces it with
            // transparent.
            firstAvatar.setBorderColor(Color.parseColor("#FFC31D"));

            NewAssetsRankUserEntity entity = rankList.get(2);

            firstNameText.setText(maskNickname(entity.getNickname()));

            ViewUtils.setUserAgeAndGender(firstGenderText, entity.getGender());

            firstLevelText.setVisibility(View.VISIBLE);
            firstVipIcon.setVisibility(View.VISIBLE);
            firstNobleIcon.setVisibility(View.VISIBLE);
            firstGenderText.setVisibility(View.VISIBLE);

            // Each call pairs a badge kind with one field: 1 with level, 2 with VIP level, 5 with
            // noble level, and, below, 3 with anchor level.
            ViewUtils.setUserLevel(firstLevelText, 1, entity.getLevel());
            ViewUtils.setUserLevel(firstVipIcon, 2, entity.getVipLevel());
            ViewUtils.setUserLevel(firstNobleIcon, 5, entity.getNobelLevel());
            // Consume-type entries show the noble badge only when their noble level is above 0,
            // and never show the anchor badge or the live marker. Every other type hides the noble
            // badge and shows the anchor badge only for an anchor level above 0.
            if ("consume".equals(entity.getType())
                    || "monthconsume".equals(entity.getType())
                    || "weekconsume".equals(entity.getType())
                    || "yearconsume".equals(entity.getType())) {
                firstNobleIcon.setVisibility(entity.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                firstAnchorIcon.setVisibility(View.GONE);
                firstLivingIcon.setVisibility(View.GONE);
            } else {
                firstNobleIcon.setVisibility(View.GONE);
                ViewUtils.setUserLevel(firstAnchorIcon, 3, entity.getAnchorLevel());
                firstAnchorIcon.setVisibility(entity.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);

                // The live marker appears only when the entry has live info with a non-empty vid.
                // Glide loads its image, choosing the green drawable for the green flavor.
                if (entity.getLive() != null && !TextUtils.isEmpty(entity.getLive().getVid())) {
                    firstLivingIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context)
                                .load(AppFlavorUtil.isGreenFlavor() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                                .into(firstLivingIcon);
                    }
                } else {
                    firstLivingIcon.setVisibility(View.GONE);
                }
            }

            // A rich user's avatar is shown even when stealth is set. Otherwise stealth overrides
            // the name, avatar, border, live marker, info view and frame that were filled above,
            // so this block must stay after them.
            if (!entity.getStealth() || entity.isRich()) {
                ViewUtils.setUserIcon(context, entity.getLogoUrl(), firstAvatar);
            } else {
                firstNameText.setText(R.string.mystery_man);
                firstAvatar.setImageResource(R.drawable.ic_mystery_man);
                firstAvatar.setBorderColor(Color.TRANSPARENT);
                firstLivingIcon.setVisibility(View.GONE);
                firstInfoLayout.setVisibility(View.GONE);
                firstFrameView.setVisibility(View.GONE);
            }

            if (isConsumeRank) {
                // The label and the coin count are joined by a newline, so a count of 300 shows
                // the label on one line and 300 beneath it.
                firstCoinText.setText(contributeECoinCount + '\n' + entity.getRiceCoin());
            } else {
                firstCoinText.setText("收到贡献" + '\n' + entity.getRiceCoin());
            }
        } else {
            // With two or fewer entries nothing is filled, and all three slots keep the blank
            // reset state.
            return;
        }

        // Slot two needs at least four entries; a list of size 4 fills slots one and two and
        // leaves slot three blank.
        if (3 >= rankList.size()) return;

        secondRankLayout.setVisibility(View.VISIBLE);
        secondInfoLayout.setVisibility(View.VISIBLE);
        secondFrameView.setVisibility(View.VISIBLE);
        secondAvatar.setBorderColor(Color.parseColor("#B1B1B1"));

        NewAssetsRankUserEntity entity = rankList.get(3);

        secondNameText.setText(maskNickname(entity.getNickname()));

        ViewUtils.setUserAgeAndGender(secondGenderText, entity.getGender());

        secondLevelText.setVisibility(View.VISIBLE);
        secondVipIcon.setVisibility(View.VISIBLE);
        secondNobleIcon.setVisibility(View.VISIBLE);
        secondGenderText.setVisibility(View.VISIBLE);

        ViewUtils.setUserLevel(secondLevelText, 1, entity.getLevel());
        ViewUtils.setUserLevel(secondVipIcon, 2, entity.getVipLevel());
        ViewUtils.setUserLevel(secondNobleIcon, 5, entity.getNobelLevel());
        if ("consume".equals(entity.getType())
                || "monthconsume".equals(entity.getType())
                || "weekconsume".equals(entity.getType())
                || "yearconsume".equals(entity.getType())) {
            secondNobleIcon.setVisibility(entity.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
            secondAnchorIcon.setVisibility(View.GONE);
            secondLivingIcon.setVisibility(View.GONE);
        } else {
            secondNobleIcon.setVisibility(View.GONE);
            ViewUtils.setUserLevel(secondAnchorIcon, 3, entity.getAnchorLevel());
            secondAnchorIcon.setVisibility(entity.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);

            if (entity.getLive() != null && !TextUtils.isEmpty(entity.getLive().getVid())) {
                secondLivingIcon.setVisibility(View.VISIBLE);
                if (context != null) {
                    Glide.with(context)
                            .load(AppFlavorUtil.isGreenFlavor() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                            .into(secondLivingIcon);
                }
            } else {
                secondLivingIcon.setVisibility(View.GONE);
            }
        }

        // The coin text stays visible for stealth entries, because the stealth branch below does
        // not clear it.
        if (isConsumeRank) {
            secondCoinText.setText(contributeECoinCount + '\n' + entity.getRiceCoin());
        } else {
            secondCoinText.setText("收到贡献" + '\n' + entity.getRiceCoin());
        }

        if (!entity.getStealth() || entity.isRich()) {
            ViewUtils.setUserIcon(context, entity.getLogoUrl(), secondAvatar);
        } else {
            secondNameText.setText(R.string.mystery_man);
            secondAvatar.setImageResource(R.drawable.ic_mystery_man);
            secondAvatar.setBorderColor(Color.TRANSPARENT);
            secondLivingIcon.setVisibility(View.GONE);
            secondInfoLayout.setVisibility(View.GONE);
            secondFrameView.setVisibility(View.GONE);
        }

        // Slot three needs at least five entries; entries past index 4 are never read.
        if (4 >= rankList.size()) return;

        thirdRankLayout.setVisibility(View.VISIBLE);
        thirdInfoLayout.setVisibility(View.VISIBLE);
        thirdFrameView.setVisibility(View.VISIBLE);
        thirdAvatar.setBorderColor(Color.parseColor("#DF8F59"));

        entity = rankList.get(4);

        thirdNameText.setText(maskNickname(entity.getNickname()));

        ViewUtils.setUserAgeAndGender(thirdGenderText, entity.getGender());

        thirdLevelText.setVisibility(View.VISIBLE);
        thirdVipIcon.setVisibility(View.VISIBLE);
        thirdNobleIcon.setVisibility(View.VISIBLE);
        thirdGenderText.setVisibility(View.VISIBLE);

        ViewUtils.setUserLevel(thirdLevelText, 1, entity.getLevel());
        ViewUtils.setUserLevel(thirdVipIcon, 2, entity.getVipLevel());
        ViewUtils.setUserLevel(thirdNobleIcon, 5, entity.getNobelLevel());
        if ("consume".equals(entity.getType())
                || "monthconsume".equals(entity.getType())
                || "weekconsume".equals(entity.getType())
                || "yearconsume".equals(entity.getType())) {
            thirdNobleIcon.setVisibility(entity.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
            thirdAnchorIcon.setVisibility(View.GONE);
            thirdLivingIcon.setVisibility(View.GONE);
        } else {
            thirdNobleIcon.setVisibility(View.GONE);
            ViewUtils.setUserLevel(thirdAnchorIcon, 3, entity.getAnchorLevel());
            thirdAnchorIcon.setVisibility(entity.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);

            if (entity.getLive() != null && !TextUtils.isEmpty(entity.getLive().getVid())) {
                if (context != null) {
                    Glide.with(context)
                            .load(AppFlavorUtil.isGreenFlavor() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                            .into(thirdLivingIcon);
                }
                thirdLivingIcon.setVisibility(View.VISIBLE);
            } else {
                thirdLivingIcon.setVisibility(View.GONE);
            }
        }

        if (isConsumeRank) {
            thirdCoinText.setText(contributeECoinCount + '\n' + entity.getRiceCoin());
        } else {
            thirdCoinText.setText("收到贡献" + '\n' + entity.getRiceCoin());
        }

        if (!entity.getStealth() || entity.isRich()) {
            ViewUtils.setUserIcon(context, entity.getLogoUrl(), thirdAvatar);
        } else {
            thirdNameText.setText(R.string.mystery_man);
            thirdAvatar.setImageResource(R.drawable.ic_mystery_man);
            thirdAvatar.setBorderColor(Color.TRANSPARENT);
            thirdLivingIcon.setVisibility(View.GONE);
            thirdInfoLayout.setVisibility(View.GONE);
            thirdFrameView.setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers calls made before initViews has found the halo view; such calls are
     * dropped. setRostrumResource guards the rostrum the same way.
     */
    public void setHaloResource(int resId) {
        if (haloIcon != null) {
            haloIcon.setImageResource(resId);
        }
    }

    public void setTopThreeClickListener(TopThreeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRostrumResource(int resId){
        if (rostrumIcon != null){
            rostrumIcon.setImageResource(resId);
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Callbacks for taps on the three podium avatars; each method matches one avatar id in the
     * dispatcher below.
     */
    public interface TopThreeClickListener {
        void onSecondAvatarClick();

        void onFirstAvatarClick();

        void onThirdAvatarClick();
    }

    /**
     * Sends a tap to the callback that matches the tapped avatar's id, and does nothing when no
     * listener is set.
     */
    private View.OnClickListener topThreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener == null) return;

            switch (v.getId()) {
                case R.id.riv_ranking_first_avatar:
                    clickListener.onFirstAvatarClick();
                    break;
                case R.id.riv_ranking_second_avatar:
                    clickListener.onSecondAvatarClick();
                    break;
                case R.id.riv_ranking_third_avatar:
                    clickListener.onThirdAvatarClick();
                    break;
                default:
                    break;
            }
        }
    };
}
