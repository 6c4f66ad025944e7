/*
 * Binds a contributor board's ContributorListBean rows to item_contributor_rank views held by
 * Holder. A stealth user gets the mystery-man avatar and name. The coins line joins a period word,
 * chosen by rankType, with the bean's riceroll value. The spike button reports the row's bean, and
 * a row tap reports the row's current position. setShowSpike and setList redraw every row, while
 * setRankType does not notify, so a new type shows only on later binds.
 */
package com.qz.video.adapter_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.mvp.bean.ContributorUser;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/** Rows of a contributor board: place, avatar, nickname, noble icon, coins and (when shown) the spike button. */
public class ContributorAdapter extends RecyclerView.Adapter<ContributorAdapter.Holder> {

    public interface OnSpikeClickListener {
        void onSpikeClick(ContributorListBean bean);
    }

    public interface OnUserClickListener {
        void onUserClick(int position);
    }

    private final Context context;
    /**
     * Not final, because setList replaces it. It must not be null, since getItemCount calls size
     * on it.
     */
    private List<ContributorListBean> list;
    private OnSpikeClickListener spikeListener;
    private OnUserClickListener userListener;
    /**
     * False by default, so the spike button stays hidden until setShowSpike(true).
     */
    private boolean showSpike;
    /**
     * With the default -1, the period text is empty until setRankType is called.
     */
    private int rankType = -1;

    public ContributorAdapter(Context context, List<ContributorListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSpikeClickListener(OnSpikeClickListener listener) {
        spikeListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        userListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setShowSpike(boolean showSpike) {
        this.showSpike = showSpike;
        notifyDataSetChanged();
    }

    /** The board shown (1 day, 2 week, 3 year) names the period of the coins. */
    public void setRankType(int rankType) {
        // Does not notify, so rows already bound keep their old period until they bind again.
        this.rankType = rankType;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<ContributorListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_contributor_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContributorListBean bean = list.get(position);
        ContributorUser user = bean.getUser();
        holder.index.setText(String.valueOf(bean.getIndex()));
        // Stealth decides both the avatar and the name together, so the real nickname and logo
        // never show for a stealth user.
        if (user.getStealth()) {
            holder.avatar.setImageResource(R.drawable.ic_mystery_man);
            holder.nickname.setText(R.string.mystery_man);
        } else {
            ViewUtils.setUserIcon(context, user.getLogoUrl(), holder.avatar);
            holder.nickname.setText(user.getNickname());
        }
        // The noble icon is set from the user object whether or not stealth is on.
        ViewUtils.setNobleLevelIcon(user, holder.noble);
        // The period names are read from resources on every bind.
        String[] periods = context.getResources().getStringArray(R.array.rank_periods);
        // rankType picks the period word only when it is above 0 and inside the array. For
        // example, 2 gives periods[2] when the array has at least three entries, while 0, -1 or an
        // index past the end gives the empty string. Index 0 is therefore never used.
        holder.value.setText(context.getString(R.string.contributor_coins,
                rankType > 0 && rankType < periods.length ? periods[rankType] : "", bean.getRiceroll()));
        holder.spike.setVisibility(showSpike ? View.VISIBLE : View.GONE);
        // The bean is captured at bind time, so the spike tap reports this row's bean.
        holder.spike.setOnClickListener(v -> {
            // spikeListener is read when the tap happens, so a listener set after binding still
            // receives taps from rows already bound.
            if (spikeListener != null) {
                spikeListener.onSpikeClick(bean);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (userListener != null) {
                // The position is read at tap time and is -1 (NO_POSITION) while the row is being
                // removed.
                userListener.onUserClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Field initializers run after super(itemView) has returned, so itemView is already set when
     * these findViewById calls run.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView index = itemView.findViewById(R.id.contributor_index);
        final ImageView avatar = itemView.findViewById(R.id.contributor_avatar);
        final TextView nickname = itemView.findViewById(R.id.contributor_nickname);
        final ImageView noble = itemView.findViewById(R.id.contributor_noble);
        final TextView value = itemView.findViewById(R.id.contributor_value);
        final View spike = itemView.findViewById(R.id.contributor_spike);

        Holder(View itemView) {
            super(itemView);
        }
    }
}
