/*
 * Binds each ProfileDetail into a schedule card: caption, a post time formatted by formatPostTime,
 * a thumbnail from the first picture or else the first video, and a horizontal nested list of its
 * account ids shown through ProfileAdapter. Edit and delete taps both go through report. It finds
 * the row at tap time and hands itemClickListener the schedule's key id, the position, the action
 * string and the stored date. The adapter holds the list it was given rather than a copy, so
 * removals made there show after a notify call.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Schedule tab's list of scheduled posts: the first picture or video frame, the caption, the
 * post time and the accounts it goes to. Edit and delete report the row's schedule id, the action
 * and its post time to the host.
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ScheduleViewHolder> {

    /**
     * The listener can tell the two buttons apart only by these strings.
     */
    private static final String DELETE = "delete";
    private static final String UPDATE = "update";

    public final Activity activity;
    public final ImageLoader imageLoader;
    public final ArrayList<ProfileDetail> schedules;
    public ItemClickListener3 itemClickListener;

    public ScheduleListAdapter(Activity activity, ImageLoader imageLoader, ArrayList<ProfileDetail> schedules) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.schedules = schedules;
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(Helpers.inflateLayout(parent, R.layout.card_schedule_post, parent, false));
    }

    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, int position) {
        final ProfileDetail schedule = schedules.get(position);
        // A null message is shown as blank, so a reused holder does not keep the previous row's
        // caption.
        holder.caption.setText(schedule.getMessage() != null ? schedule.getMessage() : "");
        holder.postTime.setText(formatPostTime(schedule.getDateAndTime()));

        // Pictures come first; a post with only a video shows the video's first frame.
        String mediaPath = null;
        if (schedule.getImagesPath() != null && schedule.getImagesPath().size() > 0) {
            mediaPath = schedule.getImagesPath().get(0);
        } else if (schedule.getVideoPath() != null && schedule.getVideoPath().size() > 0) {
            mediaPath = schedule.getVideoPath().get(0);
        }
        if (mediaPath != null && !mediaPath.isEmpty()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            imageLoader.loadImage(holder.thumbnail, mediaPath, null, true);
        } else {
            // Hidden when neither list has a non-empty first entry.
            holder.thumbnail.setVisibility(View.GONE);
        }

        // Copied into a fresh list, so a null account list becomes an empty row and the nested
        // adapter does not share the schedule's own list.
        ArrayList<String> accountIds = new ArrayList<>();
        if (schedule.getAccountsID() != null) {
            accountIds.addAll(schedule.getAccountsID());
        }
        // A new layout manager and ProfileAdapter are made on every bind, because the nested
        // RecyclerView is reused across rows.
        holder.accounts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.accounts.setAdapter(new ProfileAdapter(activity, accountIds, imageLoader));

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(holder, UPDATE);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(holder, DELETE);
            }
        });
    }

    /**
     * The position is taken at tap time; a holder that is no longer bound reports nothing.
     */
    public final void report(ScheduleViewHolder holder, String action) {
        int position = holder.getAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            // The schedule is taken from the adapter's list at the current position, not the one
            // captured when the row was bound.
            ProfileDetail schedule = schedules.get(position);
            itemClickListener.onScheduleCloseListener(schedule.getKeyID(), position, action, schedule.getDateAndTime());
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as stored becomes, for example, "05 Mar 2024, 09:30 AM"; anything
     * else is shown as stored.
     */
    public static String formatPostTime(String dateTime) {
        if (dateTime == null) {
            // A null date shows as empty text.
            return "";
        }
        Date date = AppUtils.parseDateTime(dateTime);
        if (date == null) {
            return dateTime;
        }
        // A new formatter is made on each call, with the device locale, so month names and AM/PM
        // follow that locale.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView caption;
        public final TextView postTime;
        public final RecyclerView accounts;
        public final ImageView editButton;
        public final ImageView deleteButton;

        public ScheduleViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgSample);
            caption = view.findViewById(R.id.txtTitle);
            postTime = view.findViewById(R.id.textTime);
            accounts = view.findViewById(R.id.listPostAccount);
            editButton = view.findViewById(R.id.btnEdit);
            deleteButton = view.findViewById(R.id.delete);
        }
    }
}
