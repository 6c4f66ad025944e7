/*
 * Binds MineFansGroupEntity rows to GuardRowHolder, and the row's shape follows dataType. For
 * dataType 2 the first text is the member's name and the third is the group name. For any other
 * value the first text is the numbered group name and the third is the name. The second text is
 * always the exp line, and the badge is tinted from the level for every row.
 */
package com.qz.video.adapter_new;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.adapter.GuardRowHolder;
import com.qz.video.bean.MineFansGroupEntity;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/** Fan group rows: a member (dataType 2) with the group's nameplate, or a group in the group rank. */
public class FansGroupRvAdapter extends RecyclerView.Adapter<GuardRowHolder> {

    private final Context context;
    /**
     * Kept by reference. Changes go through the caller, who must notify.
     */
    private final List<MineFansGroupEntity> data;

    public FansGroupRvAdapter(Context context, List<MineFansGroupEntity> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public GuardRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GuardRowHolder holder, int position) {
        MineFansGroupEntity item = data.get(position);
        boolean member = item.getDataType() == 2;
        // A stealth entry shows the mystery_man string in place of the nickname, in both shapes.
        String name = item.getStealth() ? context.getString(R.string.mystery_man) : item.getNickname();
        // The rank number is the row position plus one, so the group "Stars" at position 0 shows
        // as "1. Stars".
        holder.bind(member ? name : (position + 1) + ". " + item.getGroupName(), context.getString(R.string.fans_exp, item.getExp()),
                member ? item.getGroupName() : name);
        // A stealth entry passes the literal "secret" to setUserIcon in place of its logo URL.
        ViewUtils.setUserIcon(context, item.getStealth() ? "secret" : item.getLogoUrl(), holder.image);
        ViewUtils.FansNameplateTint(item.getLevel(), holder.badge);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
