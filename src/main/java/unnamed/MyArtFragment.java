/*
 * Shows the image files of two app folders as a three-column grid and returns the tapped one to
 * the calling activity. loadImages runs the folder scan on each resume and fills the images list,
 * which the inner adapter reads directly. onViewCreated has to build that adapter first, since
 * loadImages calls it. pickImage sets the result intent and finishes the activity; the cancel
 * button finishes it without setting one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * "My Art" picker of the editor (MyArtActivityPortrait/Landscape, request 1712): the user's own
 * images, those made with the eraser and the crop tools, newest first. A tap hands the image back
 * as "img_path" with the "orientation" from the arguments.
 */
public class MyArtFragment extends BaseFragment2 implements View.OnClickListener {

    public Activity activity;
    public ImageView cancelButton;
    public RecyclerView artList;
    public RelativeLayout emptyView;
    public MyArtAdapter adapter;
    /**
     * Defaults to 1 when the arguments are missing or hold no "orientation"; it is only passed
     * back with the picked image.
     */
    public int orientation = 1;
    public ArrayList<File> images = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads baseActivity from BaseFragment2 after its own onAttach has run.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orientation = args.getInt("orientation", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_art, container, false);
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        artList = (RecyclerView) view.findViewById(R.id.listAllMyArt);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(this);
        adapter = new MyArtAdapter();
        artList.setLayoutManager(new GridLayoutManager(activity, 3));
        artList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so images made meanwhile show up.
        loadImages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel && AppUtils.isContextAlive(activity)) {
            activity.finish();
        }
    }

    public final void loadImages() {
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Rebuilt from scratch on each call, so deleted files disappear as well.
        images.clear();
        for (String folder : new String[]{BusinessCardApplication.imageEraserFolder, BusinessCardApplication.imageUCropFolder}) {
            // listFiles returns null for a missing or unreadable folder; that folder is skipped
            // and the other is still read.
            File[] files = new File(FileUtils3.getOrCreateFilesDir(folder, activity)).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // The extension check ignores case, so "ART.PNG" passes; empty files and
                // directories are left out.
                String name = file.getName().toLowerCase();
                if (file.isFile() && file.length() > 0 && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                    images.add(file);
                }
            }
        }
        // Newest first: comparing b before a reverses the order, so a file modified at 2000 ms
        // sorts ahead of one at 1000 ms.
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        // The grid and the empty view are shown in turn, never both.
        artList.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void pickImage(File file) {
        // The file may have been removed since the scan; then the tap does nothing.
        if (AppUtils.isContextAlive(activity) && file.exists()) {
            Intent intent = new Intent();
            // The absolute path goes through ensureFileScheme before it is returned.
            intent.putExtra("img_path", FileUtils3.ensureFileScheme(file.getAbsolutePath()));
            intent.putExtra("orientation", orientation);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the RecyclerView release its holders when the view is gone
        // while the fragment lives on.
        super.onDestroyView();
        if (artList != null) {
            artList.setAdapter(null);
        }
    }

    public class MyArtAdapter extends RecyclerView.Adapter<MyArtAdapter.ArtHolder> {

        public class ArtHolder extends RecyclerView.ViewHolder {
            public ImageView stickerThumb;

            public ArtHolder(View itemView) {
                super(itemView);
                stickerThumb = (ImageView) itemView.findViewById(R.id.stickerThumb);
                // The sticker card layout is reused, so its progress bar and pro label are hidden
                // for local images.
                itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                itemView.findViewById(R.id.proLabel).setVisibility(View.GONE);
            }
        }

        @Override
        public ArtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pattern_card_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(ArtHolder holder, int position) {
            final File file = images.get(position);
            Glide.with(holder.stickerThumb).load(file).into(holder.stickerThumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
