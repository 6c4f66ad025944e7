/*
 * Shows a clip's comments in a pull-to-refresh list and posts new ones, both through
 * VideoRepository calls keyed by the id given to setClipsId. showDialog sets the keyboard state,
 * shows the window and then loads; a refresh gesture also loads, and load-more is switched off.
 * Each load replaces the whole comments list, which the inline adapter reads directly. A
 * successful send clears the input, stores the count the server returns, writes it into the title
 * and passes it to onCountChanged before reloading, so subclasses learn of new counts through that
 * hook.
 */
package lib.video.core.tiktok.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.furo.network.repository.VideoRepository;
import com.gartelor.tree.databinding.DialogShortDialogCommentBinding;
import com.gartelor.tree.databinding.ItemCommentReserveBinding;

import java.util.ArrayList;
import java.util.List;

import lib.video.core.tiktok.presenter.TikTokPresenter;

/** A clip's comments and the input to add one; it keeps the comment count while it is open. */
public class CommentDialog extends Dialog {

    /**
     * Protected, so subclasses can reach the dialog's views as well.
     */
    protected final DialogShortDialogCommentBinding binding;
    /**
     * Backing list of the adapter; only load's success callback changes it, clearing and refilling
     * it, so it holds the last answer received.
     */
    private final List<String> comments = new ArrayList<>();
    /**
     * Read as it is by both load and send, so it must be set before showDialog or any refresh.
     */
    private String id;
    /**
     * Set by setCommentCount and after each successful send; the dialog itself never reads it
     * except through getCommentCount.
     */
    private int commentCount;

    public CommentDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        binding = DialogShortDialogCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.smartRefreshLayout.setEnableLoadMore(false);
        // Refresh reloads, and load's success calls finishRefresh to stop the indicator.
        binding.smartRefreshLayout.setOnRefreshListener(layout -> load());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(ItemCommentReserveBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row binding is looked up again from the item view on each bind instead of
                // being kept in the holder.
                ItemCommentReserveBinding.bind(holder.itemView).tvComment.setText(comments.get(position));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        });
        binding.close.setOnClickListener(v -> dismiss());
        binding.sendContent.setOnClickListener(v -> send());
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    /** The clip (or "t" + trend id) whose comments are shown and added. */
    public void setClipsId(String id) {
        this.id = id;
    }

    /** openInput: the keyboard opens on the input. */
    public void showDialog(boolean openInput) {
        // The soft input mode is set before show so the window opens with the keyboard already in
        // the wanted state; focus gives a visible keyboard its target.
        getWindow().setSoftInputMode(openInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (openInput) {
            binding.commentEdit.requestFocus();
        }
        show();
        // Loading after show means every showing fetches a fresh list while the dialog is already
        // visible.
        load();
    }

    public void release() {
        dismiss();
    }

    private void load() {
        VideoRepository.call(api -> api.comments(id)).subscribe(new TikTokPresenter.Answer<List<String>>() {
            @Override
            public void onSuccess(@Nullable List<String> data) {
                // Clearing first makes a reload replace the list rather than append to it.
                comments.clear();
                comments.addAll(data);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                binding.smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void send() {
        // Trimmed, so a comment of only spaces counts as empty and nothing is sent.
        String content = binding.commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        VideoRepository.call(api -> api.comment(id, content)).subscribe(new TikTokPresenter.Answer<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer count) {
                binding.commentEdit.setText("");
                setCommentCount(count);
                // The title becomes the number followed by the comment_count text, so 12 shows as
                // "12" with that text appended.
                binding.title.setText(count + getContext().getString(R.string.comment_count));
                // Called before the reload, so listeners get the new count without waiting for the
                // list.
                onCountChanged(count);
                load();
            }
        });
    }

    /**
     * Empty by default; a subclass overrides it to pass the count on.
     */
    protected void onCountChanged(int count) {
    }
}
