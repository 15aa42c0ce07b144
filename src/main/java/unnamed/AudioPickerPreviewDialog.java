/*
 * Shows a bottom-sheet preview of one audio track, with an ExoPlayer, optional credit details, a
 * download button and an info popup. onCreateDialog reads the fragment arguments, builds and
 * prepares the player, and shows or hides views based on the download flag and the credit fields.
 * When the track is not yet downloaded and runs longer than 15 seconds, only its first 15 seconds
 * are played. onClick handles the back, info and download buttons, onPause stops playback without
 * releasing the player, and onDismiss releases the player and deletes the file if it is an amr
 * file.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.socialmediavideoadsmaker.R;

import java.lang.reflect.Field;

public class AudioPickerPreviewDialog extends SheetFragment implements View.OnClickListener, PlaybackCallback {

    /**
     * Audio location string taken from the FILE_URI argument; it is parsed for playback, and
     * onDismiss deletes it when its extension is amr.
     */
    public String fileUri;
    public String fileTitle;
    /**
     * True when the track is already downloaded: it then plays in full and both action buttons and
     * the preview message are hidden; false gives the 15 second preview and shows the download
     * button.
     */
    public boolean isDownload = false;
    public String fileTime;
    public long recordAudioTime;

    public String artist;
    public String instruments;
    public String siteName;
    public String musicPromoted;
    /**
     * Credit details read from the JSON_MUSIC_CREDIT_INFO_LIST argument; when null, the credit
     * section and the info button are hidden, and the info popup keeps every row of its layout.
     */
    public CreditNote2 creditInfo;

    public Button downloadMusicButton;
    public Button addMusicButton;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * Argument-supplied list that is handed to musicItemListener when the download button is
     * clicked.
     */
    public MusicList2 musicList;

    public TextView titleText;
    public TextView previewMessageText;


    public AccountActionListener musicItemListener;

    public ImageView infoButton;

    public TextView artistNameView;
    public TextView instrumentsView;
    public TextView siteNameView;
    public RelativeLayout artistLayout;
    public RelativeLayout instrumentsLayout;
    public RelativeLayout siteNameLayout;
    public RelativeLayout creditInfoLayout;

    /**
     * Kept so that a second click on the info button does not open another popup while one is
     * still showing.
     */
    public AlertDialog creditDialog;

    public ClipboardManager clipboardManager;

    public ClipData clipData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Dismissing with state loss allowed means the click still closes the sheet after the host
        // has saved its state.
        if (id == R.id.back) {
            dismissAllowingStateLoss();

        } else if (id == R.id.iv_btn_info) {

            try {
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // A fresh popup layout is inflated on every opening, so rows hidden for an
                    // earlier track do not carry over.
                    if (creditDialog == null || !creditDialog.isShowing()) {

                        View view1 = LayoutInflater.from(activity).inflate(R.layout.obaudiopicker_dialog_credit_info, null);
                        TextView musicName = (TextView) view1.findViewById(R.id.tv_text_musicName);
                        TextView artistName = (TextView) view1.findViewById(R.id.tv_text_artistName);
                        TextView instrumentName = (TextView) view1.findViewById(R.id.tv_text_instrumentName);
                        TextView siteName = (TextView) view1.findViewById(R.id.tv_text_siteName);
                        TextView musicPromoted = (TextView) view1.findViewById(R.id.tv_text_musicPromoted);
                        RelativeLayout musicNameLayout = (RelativeLayout) view1.findViewById(R.id.rel_music_name);
                        RelativeLayout artistNameLayout = (RelativeLayout) view1.findViewById(R.id.rel_artist);
                        RelativeLayout instrumentNameLayout = (RelativeLayout) view1.findViewById(R.id.rel_instruments);
                        RelativeLayout siteNameLayout = (RelativeLayout) view1.findViewById(R.id.rel_site_name);
                        RelativeLayout musicPromotedLayout = (RelativeLayout) view1.findViewById(R.id.rel_music_promoted);
                        Button copyBtn = (Button) view1.findViewById(R.id.btn_copy);
                        Button okButton = (Button) view1.findViewById(R.id.btn_ok);


                        // Each credit row is filled only when its value is non-null and non-empty;
                        // otherwise the whole row is set to GONE so no empty label is left
                        // showing.
                        if (creditInfo != null) {

                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                musicName.setText(fileTitle);
                            } else {
                                musicNameLayout.setVisibility(View.GONE);
                            }

                            if (artist != null && !artist.isEmpty()) {
                                artistName.setText(artist);
                            } else {
                                artistNameLayout.setVisibility(View.GONE);
                            }

                            if (instruments != null && !instruments.isEmpty()) {
                                instrumentName.setText(instruments);
                            } else {
                                instrumentNameLayout.setVisibility(View.GONE);
                            }

                            if (this.siteName != null && !this.siteName.isEmpty()) {
                                siteName.setText(this.siteName);
                            } else {
                                siteNameLayout.setVisibility(View.GONE);
                            }

                            if (this.musicPromoted != null && !this.musicPromoted.isEmpty()) {
                                musicPromoted.setText(this.musicPromoted);
                            } else {
                                musicPromotedLayout.setVisibility(View.GONE);
                            }
                        }

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setView(view1);
                        creditDialog = dialogBuilder.create();
                        // The window is only reachable after show(), so the transparent background
                        // is set afterwards, letting the inflated layout's own shape show through.
                        creditDialog.show();
                        if (creditDialog.getWindow() != null) {
                            creditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        creditDialog.setCanceledOnTouchOutside(false);
                        copyBtn.setOnClickListener(new CopyTextClickListener(this));
                        okButton.setOnClickListener(new DismissDialogListener(this));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btnDownloadMusic) {
            // The click is ignored when no listener is set; otherwise position 0 and the
            // argument-supplied musicList are passed on.
            if (musicItemListener != null) {
                musicItemListener.onItemClick(0, musicList);
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass is expected to return a BottomSheetDialog; the cast fails with an
        // exception if it does not.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View bottomSheetLayout = View.inflate(getContext(), R.layout.obaudiopicker_layout_play_download_music, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(bottomSheetLayout);
        addMusicButton = bottomSheetLayout.findViewById(R.id.btnAddMusic);
        downloadMusicButton = bottomSheetLayout.findViewById(R.id.btnDownloadMusic);

        addMusicButton.setOnClickListener(this);
        downloadMusicButton.setOnClickListener(this);

        titleText = bottomSheetLayout.findViewById(R.id.textTitle);
        previewMessageText = bottomSheetLayout.findViewById(R.id.txtPreviewMsg);

        playerView = new PlayerView(activity);
        playerView = bottomSheetLayout.findViewById(R.id.player_view);

        // The number 15 inserted into the message matches the 15000 ms clip length used below for
        // previews.
        previewMessageText.setText(String.format(getString(R.string.obaudiopicker_server_audio_preview_message), 15));
        if (getArguments() != null) {
            fileTitle = getArguments().getString("FILE_TITLE");
            fileUri = getArguments().getString("FILE_URI");
            isDownload = getArguments().getBoolean("FILE_IS_DOWNLOAD");
            fileTime = getArguments().getString("FILE_TIME");
            recordAudioTime = getArguments().getLong("RECORD_AUDIO_TIME");
            musicList = (MusicList2) getArguments().getSerializable("JSON_MUSIC_LIST");
            titleText.setText(fileTitle);

        }

        // The add-music button is hidden in both branches; only the download button and the
        // preview message depend on the flag.
        if (isDownload) {
            addMusicButton.setVisibility(View.GONE);
            downloadMusicButton.setVisibility(View.GONE);
            previewMessageText.setVisibility(View.GONE);
        } else {
            addMusicButton.setVisibility(View.GONE);
            downloadMusicButton.setVisibility(View.VISIBLE);
            previewMessageText.setVisibility(View.VISIBLE);
        }

        ImageView backButton = bottomSheetLayout.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        Uri mediaUri = Uri.parse(fileUri);

        player = new SimpleExoPlayer.Builder(activity).build();

        // Track length in milliseconds, decided from the FILE_TIME string, which in turn decides
        // whether the preview is clipped.
        long audioDuration = FileUtils3.toMillis(fileTime);
        playerView.setUseController(true);

        playerView.setPlayer(player);
        player.clearMediaItems();

        if (isDownload) {
            MediaItem downloadMediaItem = new MediaItem.Builder()
                    .setUri(mediaUri)
                    .build();
            player.setMediaItem(downloadMediaItem);
        } else {
            // The test is strict: a 20000 ms track is clipped to 0..15000 ms, while a track of
            // exactly 15000 ms plays unclipped.
            if (audioDuration > 15000) { // 15 seconds in milliseconds
                MediaItem clippedMediaItem = new MediaItem.Builder()
                        .setUri(mediaUri)
                        .setClipStartPositionMs(0)
                        .setClipEndPositionMs(15000)//  duration for preview in milliseconds here it is 15sec
                        .build();
                player.setMediaItem(clippedMediaItem);
            } else {
                MediaItem clippedMediaItem = new MediaItem.Builder()
                        .setUri(mediaUri)
                        .build();
                player.setMediaItem(clippedMediaItem);
            }
        }

        // prepare() starts loading the media but does not begin playback; the player's controls
        // are used for that.
        player.prepare();

        // Make the bottom sheet non-hideable through its private behavior field
        try {
            // getDeclaredField only looks at fields declared on the dialog's runtime class; if no
            // such field exists, the exception is logged and the sheet stays hideable.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setHideable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The clipboard service is fetched here, before any click can open the credit popup with
        // its copy button.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        infoButton = bottomSheetLayout.findViewById(R.id.iv_btn_info);

        infoButton.setOnClickListener(this);
        // Initialize credit info views
        artistNameView = bottomSheetLayout.findViewById(R.id.tv_text_artistName);
        instrumentsView = bottomSheetLayout.findViewById(R.id.tv_text_instrumentName);
        siteNameView = bottomSheetLayout.findViewById(R.id.tv_text_siteName);
        artistLayout = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rel_artist);
        instrumentsLayout = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rel_instruments);
        siteNameLayout = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rel_site_name);
        creditInfoLayout = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rel_credit_info);

        // Read the arguments again, this time including the credit info
        if (getArguments() != null) {
            fileTitle = getArguments().getString("FILE_TITLE");
            fileUri = getArguments().getString("FILE_URI");
            isDownload = getArguments().getBoolean("FILE_IS_DOWNLOAD");
            fileTime = getArguments().getString("FILE_TIME");
            recordAudioTime = getArguments().getLong("RECORD_AUDIO_TIME");
            // Only this read sets creditInfo; the earlier read sets musicList, and the remaining
            // values are read the same way both times.
            creditInfo = (CreditNote2) getArguments().getSerializable("JSON_MUSIC_CREDIT_INFO_LIST");
            titleText.setText(fileTitle);

        }

        // The track's credit fields are copied into the fragment's fields here, so the info popup
        // opened later in onClick shows the same values.
        if (creditInfo != null) {
            this.artist = creditInfo.getArtist();
            instruments = creditInfo.getInstruments();
            siteName = creditInfo.getSiteName();
            musicPromoted = creditInfo.getMusicPromoted();

            if (artist != null && !artist.isEmpty()) {
                artistNameView.setText(artist);
            } else {
                artistLayout.setVisibility(View.GONE);
            }

            if (instruments != null && !instruments.isEmpty()) {
                instrumentsView.setText(instruments);
            } else {
                instrumentsLayout.setVisibility(View.GONE);
            }

            if (siteName != null && !siteName.isEmpty()) {
                siteNameView.setText(siteName);
            } else {
                siteNameLayout.setVisibility(View.GONE);
            }

            // musicPromoted is not shown in the sheet itself; it only decides whether the info
            // button, which opens the popup that displays it, is visible.
            if (musicPromoted != null && !musicPromoted.isEmpty()) {
                infoButton.setVisibility(View.VISIBLE);
            } else {
                infoButton.setVisibility(View.GONE);
            }

            // The whole credit section is hidden only when all four values are null or empty; one
            // non-empty value keeps the section visible with just that row.
            if ((artist == null || artist.isEmpty()) && (instruments == null || instruments.isEmpty())
                    && (siteName == null || siteName.isEmpty()) && (musicPromoted == null || musicPromoted.isEmpty())) {
                creditInfoLayout.setVisibility(View.GONE);
            }

        } else {
            creditInfoLayout.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The length check guards against an empty path before the extension is compared; only
        // files with the amr extension are deleted.
        if (fileUri != null && fileUri.length() > 0 && FileUtils3.getFileExtension(fileUri).equals("amr")) {
            FileUtils3.deleteFile(fileUri);
        }

        if (player != null) {
            // The player is released when the sheet is dismissed, which frees the resources it
            // holds.
            player.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Playback pauses while the fragment is paused, but the player is kept so that
            // playback can resume; releasing happens only in onDismiss.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlaybackStatus(String playbackStatus, int showProgress, String duration) {

    }

    @Override
    public void onPlaybackProgress(long position, long duration) {

    }
}
