/*
 * Keeps the designs in one list that the adapter, the row click handlers and loadDesigns all
 * share. loadDesigns refills that list in place and redraws, so adapter positions index its
 * current contents. The repository exists only if the activity was alive in onCreate, and the
 * views live only from onCreateView to onDestroyView, so each use of them is null-checked. A row
 * tap stores its design in selectedDesign and calls gotoEditScreen, which builds the editor Intent
 * from it. Delete goes through confirmDelete and then reloads the list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;

import java.util.ArrayList;

/**
 * The Projects tab: the saved designs of tbl_re_edit, newest first, in two columns. A tap opens
 * the design in the editor for re-edit, the delete button removes its row after a confirmation.
 * The list is read again on every resume, so designs saved meanwhile show up.
 */
public class ProjectListFragment extends BaseFragment2 {

    /**
     * Null when the activity was not alive in onCreate; loading and deleting then skip the
     * database.
     */
    public CardRepository cardRepository;
    /**
     * Cleared and refilled, never replaced, because the adapter reads this same list.
     */
    public ArrayList<DesignData> designs = new ArrayList<>();
    /**
     * Set by a row tap just before gotoEditScreen, which reads it.
     */
    public DesignData selectedDesign;
    public RecyclerView projectList;
    public RelativeLayout emptyView;
    public ProjectAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so activity is set here in time for the repository to be
        // created.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isContextAlive(activity)) {
            cardRepository = new CardRepository(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        projectList = view.findViewById(R.id.listProjects);
        emptyView = view.findViewById(R.id.emptyView);
        // Two fixed columns, scrolling vertically, in the order the repository returns.
        projectList.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        adapter = new ProjectAdapter();
        projectList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDesigns();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the view fields are nulled, so a later loadDesigns call,
        // such as one from the delete dialog, skips the view updates.
        if (projectList != null) {
            projectList.setAdapter(null);
            projectList = null;
        }
        adapter = null;
        emptyView = null;
    }

    public final void loadDesigns() {
        // With no repository the list stays empty, and the empty view is shown.
        designs.clear();
        if (cardRepository != null) {
            designs.addAll(cardRepository.getAllDesigns());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Zero designs shows emptyView and hides the list; one or more designs does the reverse.
        if (emptyView != null && projectList != null) {
            emptyView.setVisibility(designs.isEmpty() ? View.VISIBLE : View.GONE);
            projectList.setVisibility(designs.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Opens selectedDesign in the editor with its row id, the way the resume-last-edit dialog
     * does: an offline design goes as offline JSON, any other saved design as re-edit JSON.
     */
    public void gotoEditScreen() {
        DesignData design = selectedDesign;
        // getIsFree must not be null, since its int value is unboxed into the extra below.
        if (design == null || design.getIsFree() == null || !AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // A missing row id is sent as -1.
        int reEditId = design.getReEdit_Id() != null ? design.getReEdit_Id() : -1;
        // A getIsOffline() of 1 sends is_offline 1; null, 0 or any other value sends 0.
        int isOffline = design.getIsOffline() != null && design.getIsOffline() == 1 ? 1 : 0;
        String json = new Gson().toJson(design, DesignData.class);
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("notification_id", true);
        // Worked example: a 1080 by 1920 design gives 1080 - 1920 = -840, so orientation 1. A 1920
        // by 1080 design gives 840, so 0. A square design counts as 1.
        intent.putExtra("orientation", design.getWidth() - design.getHeight() <= 0.0f ? 1 : 0);
        intent.putExtra("json_obj", json);
        intent.putExtra("is_offline", isOffline);
        intent.putExtra("json_id", 0);
        intent.putExtra("sample_img", design.getSampleImg());
        intent.putExtra("sample_width", design.getWidth());
        intent.putExtra("sample_height", design.getHeight());
        intent.putExtra("re_edit_id", reEditId);
        intent.putExtra("is_free", design.getIsFree().intValue());
        intent.putExtra("is_come_from_my_design", true);
        startActivity(intent);
    }

    public final void confirmDelete(final DesignData design) {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_confirm)
                .setMessage(R.string.delete_design_message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A design without a row id is not deleted, but the list is still
                        // reloaded.
                        if (cardRepository != null && design.getReEdit_Id() != null) {
                            cardRepository.deleteDesign(design.getReEdit_Id());
                        }
                        loadDesigns();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public class ProjectAdapter extends RecyclerView.Adapter<ProjectViewHolder> {

        @Override
        public int getItemCount() {
            return designs.size();
        }

        @Override
        public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectViewHolder(Helpers.inflateLayout(parent, R.layout.card_project_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ProjectViewHolder holder, int position) {
            // Each bind sets new click listeners. They read the row's position at tap time,
            // because the position passed to this bind can be stale after the list changes.
            DesignData design = designs.get(position);
            String preview = design.getSampleImg();
            // With no sample image, nothing is loaded and the spinner is hidden at once.
            if (preview != null && !preview.isEmpty()) {
                holder.progressBar.setVisibility(View.VISIBLE);
                // A new ImageLoader is made for each bind. Both callbacks only hide the spinner
                // and return false, so Glide still sets the preview image.
                new ImageLoader(activity).loadImage(holder.preview, preview, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an item in the list, and the
                    // tap is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        selectedDesign = designs.get(adapterPosition);
                        gotoEditScreen();
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        confirmDelete(designs.get(adapterPosition));
                    }
                }
            });
        }
    }

    /**
     * Finds the row's preview, delete button and spinner once per created row, and keeps no
     * reference to the fragment.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final ImageView deleteButton;
        public final ProgressBar progressBar;

        public ProjectViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.imgSample);
            deleteButton = view.findViewById(R.id.delete);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
