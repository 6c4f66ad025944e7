/*
 * Binds one row of a contributor ranking: rank number, nickname, contribution value, avatar with a
 * VIP flag, gender, and user, VIP and noble badges. initViews must run before bind, which fills
 * every field from the given entity and ignores the position.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facial.spring.R;
import com.furo.network.bean.NewRankUserEntity;
import com.qz.video.adapter.base.AdapterItem;
import com.qz.video.utils.ViewUtils;
import com.qz.video.view.MyUserPhoto;

public class ContributorItem implements AdapterItem<NewRankUserEntity> {

    private Context context;
    private TextView rankText;
    private TextView nameText;
    private TextView genderText;
    private MyUserPhoto photo;
    private TextView valueText;
    private TextView levelText;
    private ImageView vipIcon;
    private ImageView authorIcon;
    private ImageView nobleIcon;

    public ContributorItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rice_roll_contributor;
    }

    @Override
    public void initViews(View view) {
        rankText = view.findViewById(R.id.ranking_tv);
        nameText = view.findViewById(R.id.contributor_tv);
        genderText = view.findViewById(R.id.user_gender_tv);
        valueText = view.findViewById(R.id.contribute_value);
        photo = view.findViewById(R.id.contribute_photo);
        levelText = view.findViewById(R.id.user_level_tv);
        vipIcon = view.findViewById(R.id.user_vip_level_iv);
        authorIcon = view.findViewById(R.id.user_vip_author_iv);
        nobleIcon = view.findViewById(R.id.user_vip_noble_iv);
    }

    @Override
    public void bind(NewRankUserEntity rankUser, int pos) {
        // Each int is turned into text by concatenating an empty string, so it goes through
        // setText(CharSequence) instead of being read as a resource id.
        rankText.setText(rankUser.getRank() + "");
        nameText.setText(rankUser.getNickname());
        valueText.setText(rankUser.getRiceroll() + "");
        photo.setIsVip(rankUser.getVip());
        ViewUtils.setUserAgeAndGender(genderText, rankUser.getGender());
        ViewUtils.setUserLevel(levelText, 1, rankUser.getLevel());
        ViewUtils.setUserLevel(vipIcon, 2, rankUser.getVip_level());
        // Replaces whatever text setUserLevel gave levelText with the bare number, so level 7
        // shows "7".
        levelText.setText(rankUser.getLevel() + "");
        // A list_stealth of exactly 1 hides the user behind the mystery name and image; any other
        // value loads the real avatar.
        if (rankUser.getList_stealth() == 1) {
            nameText.setText(R.string.mystery_man);
            photo.setImageResource(R.drawable.ic_mystery_man);
        } else {
            ViewUtils.setUserIcon(context, rankUser.getLogourl(), photo);
        }

        // The author icon is hidden for every row.
        authorIcon.setVisibility(View.GONE);
        ViewUtils.setUserLevel(context, 5, rankUser.getNoble_level(), nobleIcon);
    }

    @Override
    public void refresh() {

    }
}
