package com.qz.video.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.bean.guard.GuardPrivilegeEntity;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/**
 * A row of privilege icons. In the guard row the privileges that come with the selected tier's upgrade
 * (type 1) show faded, and each carries the badge of the selected tier (level 1 to 3).
 */
public class GuardPrivilegeAdapter extends RecyclerView.Adapter<GuardRowHolder> {

    private final List<GuardPrivilegeEntity> data;
    private final boolean isGuard;
    private int selectedLevel = 1;

    public GuardPrivilegeAdapter(Activity activity, List<GuardPrivilegeEntity> data, boolean isGuard) {
        this.data = data;
        this.isGuard = isGuard;
    }

    public void setSelectedLevel(int level) {
        selectedLevel = level;
    }

    @NonNull
    @Override
    public GuardRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GuardRowHolder holder, int position) {
        GuardPrivilegeEntity privilege = data.get(position);
        holder.bind(privilege.getText(), null, null);
        holder.image.setImageResource(privilege.getIconRes());
        holder.itemView.setAlpha(isGuard && privilege.getType() == 1 ? 0.5f : 1f);
        holder.badge.setImageDrawable(null);
        if (isGuard) {
            ViewUtils.FansLevelNameplateTint(selectedLevel, holder.badge);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
