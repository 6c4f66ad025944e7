/*
 * Binds a list of short-video beans to full-screen item_tik_tok rows. One shared click listener
 * serves every clickable view of every row, and it tells rows apart by the position tag that
 * binding writes on the praise button's parent. The listener is handed out while views are
 * created, so setOnClickListener has to come before the first rows are built. setData only swaps
 * the list and does not notify, so the caller refreshes afterwards.
 */
package com.qz.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facial.spring.R;
import com.furo.network.bean.ShortVideoListBean;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/** One full-screen row a clip; the clickables' parent carries the row's position as its tag. */
public class TikTokAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each id here must exist in item_tik_tok, because the result of findViewById is used without
     * a null check.
     */
    private static final int[] CLICKABLE = {R.id.avatar, R.id.praise, R.id.comment, R.id.gift, R.id.share, R.id.add_attention,
            R.id.buy, R.id.zhan_kai, R.id.say_something};
    private List<ShortVideoListBean> data;
    private View.OnClickListener listener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ShortVideoListBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false);
        for (int id : CLICKABLE) {
            // Attached once per created view, not on every bind. A recycled row keeps the listener
            // it got here.
            view.findViewById(id).setOnClickListener(listener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShortVideoListBean bean = data.get(position);
        // The position tag is rewritten on every bind, so a recycled row reports the position it
        // shows now, not the one it had when it was created.
        View view = holder.itemView;
        ((View) view.findViewById(R.id.praise).getParent()).setTag(position);
        ImageView cover = view.findViewById(R.id.cover_image);
        Glide.with(cover).load(bean.getThumb()).into(cover);
        ViewUtils.setUserIcon(view.getContext(), bean.getLogoUrl(), view.findViewById(R.id.avatar));
        ((TextView) view.findViewById(R.id.nick_name)).setText(bean.getNickname());
        ((TextView) view.findViewById(R.id.title)).setText(bean.getDescription());
        // Counts show as plain numbers, so 1200 shows as "1200" with no abbreviation.
        text(view, R.id.praise, bean.getLikeCount());
        text(view, R.id.comment, bean.getCommentCount());
        text(view, R.id.share, bean.getShareCount());
        text(view, R.id.gift, bean.getGiftCount());
        // The praise button's selected state follows isLiked on every bind, so a recycled row
        // never keeps another clip's state.
        view.findViewById(R.id.praise).setSelected(bean.isLiked());
        // The follow button hides when the viewer already follows the author or is the author.
        view.findViewById(R.id.add_attention).setVisibility(bean.isFollowed() || bean.isAuthor() ? View.GONE : View.VISIBLE);
        // The buy button shows only when the clip needs pay and isAuthor is false, so an author
        // never sees it on their own clip.
        view.findViewById(R.id.buy).setVisibility(bean.isNeedPay() && !bean.isAuthor() ? View.VISIBLE : View.GONE);
    }

    private static void text(View view, int id, int count) {
        ((TextView) view.findViewById(id)).setText(String.valueOf(count));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }
}
