/*
 * ViewPager adapter that builds one page per ScheduledPost, showing a date-based heading and up to
 * three post suggestions with thumbnails and titles. instantiateItem inflates the page, attaches a
 * help dialog to the question-mark icon, and starts a pulsing animation whose handle is kept in
 * the icon's tag. destroyItem reads that tag back to stop the animation before removing the page.
 * Tapping a suggestion thumbnail opens BaseFragmentActivity with the suggestion id and title. The
 * constructor copies the given list, so later changes to the caller's list do not appear.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PostPreviewAdapter extends PagerAdapter {
    public Activity activity;
    /**
     * Filled once by addAll in the constructor. Page positions index straight into this list.
     */
    public ArrayList<ScheduledPost> items = new ArrayList<>();
    public ImageLoader2 imageLoader;

    public PostPreviewAdapter(Activity activity, ArrayList<ScheduledPost> arrayList, ImageLoader2 imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items.addAll(arrayList);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // pairs a page with its view.
        return view == object;
    }
    @Override
    public int getCount() {
        return this.items.size();
    }
    @Override
    public Object instantiateItem(final ViewGroup viewGroup, int i) {
        // The inflated page is added to the container only at the end, after every binding has
        // been set up.
        View pageView = Helpers.inflateLayout(viewGroup, R.layout.card_daily_suggestion, viewGroup, false);
        final ScheduledPost dailySuggestionItem = this.items.get(i);
        TextView txt_tittle_suggestion = (TextView) pageView.findViewById(R.id.tittle_suggestion);
        final ImageView img_question_mark = (ImageView) pageView.findViewById(R.id.question_mark);
        final ImageView img_first = (ImageView) pageView.findViewById(R.id.img_first);
        final ImageView img_second = (ImageView) pageView.findViewById(R.id.img_second);
        final ImageView img_third = (ImageView) pageView.findViewById(R.id.img_third);

        final TextView txt_firstName = (TextView) pageView.findViewById(R.id.txt_firstname);
        final TextView txt_secondName = (TextView) pageView.findViewById(R.id.txt_secondname);
        final TextView txt_thirdName = (TextView) pageView.findViewById(R.id.txt_thirdname);

        final ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.progressBar);
        final ProgressBar progressBar1 = (ProgressBar) pageView.findViewById(R.id.progressBar1);
        final ProgressBar progressBar2 = (ProgressBar) pageView.findViewById(R.id.progressBar2);

        final LinearLayout layPost1 = (LinearLayout) pageView.findViewById(R.id.layPost1);
        LinearLayout layPost2 = (LinearLayout) pageView.findViewById(R.id.layPost2);
        LinearLayout layPost3 = (LinearLayout) pageView.findViewById(R.id.layPost3);


        img_question_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new full-screen translucent dialog is built on every tap; nothing is reused
                // between taps.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                // Only on API 19+ and only for a debuggable build. setWebContentsDebuggingEnabled
                // is static, so it applies to every WebView in the process, not just this dialog.
                if (Build.VERSION.SDK_INT >= 19 && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                // 1 is Window.FEATURE_NO_TITLE. Android requires window features to be requested
                // before setContentView, so this call must stay first.
                dialog.requestWindowFeature(1);
                // Because the dialog is not cancelable, outside touches do not close it. Closing
                // is left to the text, layout and key listeners, each of which is given the
                // dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_suggestion_information);

                LinearLayout  suggestion_dailogue = dialog.findViewById(R.id.suggestion_dailog);
                TextView txt = dialog.findViewById(R.id.txt);
                txt.setOnClickListener(new InfoDialogTextClickListener(PostPreviewAdapter.this,dialog));
                suggestion_dailogue.setOnClickListener(new InfoDialogLayoutClickListener(PostPreviewAdapter.this,dialog));

                dialog.setOnKeyListener(new InfoDialogKeyListener(PostPreviewAdapter.this,dialog));
                dialog.show();
            }
        });

        // The returned YoYoString is stored in the icon's tag. destroyItem stops it from there;
        // without that, the endless pulse would keep running on a removed page.
        try {
            // repeat(YoYo.INFINITE) loops the pulse with no end. Animation errors are only logged, so the
            // page is still built.
            img_question_mark.setTag(YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(img_question_mark));
        }
        catch (Throwable th) {
            th.printStackTrace();
        }


        // A null item gives a page with only the icon and the layout's default texts, and with no
        // thumbnail handlers.
        if (dailySuggestionItem != null ) {


            // Heading rules: today gives "Your Daily Suggestion", tomorrow gives "Post suggestion
            // for tomorrow", and any other date gives "Post suggestion for " plus the date in
            // monthDayFormat. A null date leaves the layout's heading.
            if (dailySuggestionItem.getPostDate() != null){

                boolean isToadyDate = false;
                String todaysDate = dailySuggestionItem.getPostDate();
                Date updatedTODAYDATE = null;
                Date todaysDATE = null;
                try {
                    SimpleDateFormat updatedDate = AppUtils.isoDateFormat;
                    todaysDATE = updatedDate.parse(todaysDate);
                    SimpleDateFormat simpleDateFormatOld = AppUtils.isoDateFormat;
                    // The current time is formatted and then parsed again with the same format, so
                    // both Dates carry only the fields the format keeps before equals compares
                    // them. Comparing with a raw new Date() would not match for that reason.
                    updatedTODAYDATE = simpleDateFormatOld.parse(simpleDateFormatOld.format(new Date()));

                    if (updatedTODAYDATE.equals(todaysDATE)) {
                        isToadyDate = true;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if (isToadyDate) {
                    txt_tittle_suggestion.setText("Your Daily Suggestion");
                } else {
                    boolean isTomorrowDate = false;
                    Calendar tomorrow = Calendar.getInstance();
                    // Calendar.add rolls over months and years: on 31 December, tomorrow becomes 1
                    // January of the next year.
                    tomorrow.add(Calendar.DATE, 1);
                    try {
                        Date postDATE = AppUtils.isoDateFormat.parse(dailySuggestionItem.getPostDate());
                        SimpleDateFormat simpleDateFormat = AppUtils.isoDateFormat;
                        Date tomorrowDATE = simpleDateFormat.parse(simpleDateFormat.format(tomorrow.getTime()));
                        // Tomorrow goes through the same format-then-parse step as today, so only
                        // the kept fields decide equality.
                        isTomorrowDate = tomorrowDATE.equals(postDATE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (isTomorrowDate) {
                        txt_tittle_suggestion.setText("Post suggestion for tomorrow");
                    } else {
                        String dayInMonth;
                        try {
                            dayInMonth = AppUtils.monthDayFormat.format(AppUtils.isoDateFormat.parse(dailySuggestionItem.getPostDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            dayInMonth = "";
                        }
                        txt_tittle_suggestion.setText("Post suggestion for " + dayInMonth);
                    }
                }
            }

            if (dailySuggestionItem.getPostList() != null) {
                // An empty list leaves all three slots in their layout state, with no click
                // handlers attached.
                if (dailySuggestionItem.getPostList().size() > 0) {


                    final PostSuggestion first;
                    PostSuggestion second;
                    PostSuggestion third;

                    first = (PostSuggestion) dailySuggestionItem.getPostList().get(0);

                    // Missing slots become null and their layout is set to INVISIBLE, which keeps
                    // its space. With two posts, the third slot is null and layPost3 is hidden.
                    // Posts after index 2 are never shown.
                    second = dailySuggestionItem.getPostList().size() > 1 ? (PostSuggestion) dailySuggestionItem.getPostList().get(1) : null;
                    third = dailySuggestionItem.getPostList().size() > 2 ? (PostSuggestion) dailySuggestionItem.getPostList().get(2) : null;

                    // A null element at index 0 also hides layPost1, just as a short list hides
                    // the later slots.
                    if (first != null) {
                        // The spinner is shown only when a thumbnail URL exists. With no URL, the
                        // title is still set and the image keeps its layout state.
                        if (first.getWebpThumbnailImg() != null && !first.getWebpThumbnailImg().isEmpty()) {
                            progressBar.setVisibility(View.VISIBLE);
                            ((ImageLoader) imageLoader).loadImage(img_first, first.getWebpThumbnailImg(), new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false from both Glide callbacks lets Glide go on
                                    // with its default handling of the target. The spinner is
                                    // hidden either way, so it never stays visible.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException imageModel, Object model, Target target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                        }
                        // The title is set whether or not a thumbnail was requested.
                        txt_firstName.setText(first.getPsTitle());
                    } else {
                        layPost1.setVisibility(View.INVISIBLE);
                    }

                    if (second != null) {
                        // Same flow as the first slot, using progressBar1 and img_second.
                        if (second.getWebpThumbnailImg() != null && !second.getWebpThumbnailImg().isEmpty()) {
                            progressBar1.setVisibility(View.VISIBLE);
                            ((ImageLoader) imageLoader).loadImage(img_second, second.getWebpThumbnailImg(), new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    progressBar1.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException imageModel, Object model, Target target, boolean isFirstResource) {
                                    progressBar1.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                        }
                        txt_secondName.setText(second.getPsTitle());
                    } else {
                        layPost2.setVisibility(View.INVISIBLE);
                    }

                    if (third != null) {
                        // Same flow as the first slot, using progressBar2 and img_third.
                        if (third.getWebpThumbnailImg() != null && !third.getWebpThumbnailImg().isEmpty()) {
                            progressBar2.setVisibility(View.VISIBLE);
                            ((ImageLoader) imageLoader).loadImage(img_third, third.getWebpThumbnailImg(), new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    progressBar2.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException imageModel, Object model, Target target, boolean isFirstResource) {
                                    progressBar2.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                        }
                        txt_thirdName.setText(third.getPsTitle());
                    } else {
                        layPost3.setVisibility(View.INVISIBLE);
                    }

                    img_first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list opens only for a non-null, non-zero id. The id is a boxed
                            // value, checked against null before it is unboxed into openPostList's
                            // int parameter.
                            if(first!= null && first.getPostSuggestionId()!=null && first.getPostSuggestionId()!=0) {
                                openPostList(PostPreviewAdapter.this,activity, first.getPostSuggestionId(), first.getPsTitle());
                            }
                        }
                    });


                    img_second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null slot has no image to show, but its click is still wired; this
                            // guard makes a tap on that slot do nothing.
                            if(second!= null && second.getPostSuggestionId()!=null && second.getPostSuggestionId()!=0) {
                                openPostList(PostPreviewAdapter.this,activity, second.getPostSuggestionId(), second.getPsTitle());
                            }

                        }
                    });

                    img_third.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(third!= null && third.getPostSuggestionId()!=null && third.getPostSuggestionId()!=0) {
                                openPostList(PostPreviewAdapter.this,activity, third.getPostSuggestionId(), third.getPsTitle());
                            }

                        }
                    });
                }
            }

        }

        viewGroup.addView(pageView);
        return pageView;
    }


    /**
     * The id and title travel inside a nested Bundle stored under the extra "bundle", not as
     * top-level extras, so the receiving screen must read them from there. Every call here passes
     * the adapter's Activity as mContext, so startActivity needs no new-task flag.
     */
    public static void openPostList(PostPreviewAdapter postPreviewAdapter, Context mContext, int post_Suggestion_Id, String title) {
        Intent intent = new Intent(mContext, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("suggestion_id", post_Suggestion_Id);
        bundle.putString("title", title);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 16);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        viewGroup.getChildCount();
        View questionMark = ((View) object).findViewById(R.id.question_mark);
        // instanceof also rejects a null tag, which is what is left when the animation failed to
        // start.
        if (questionMark != null && questionMark.getTag() instanceof YoYo.YoYoString) {
            ((YoYo.YoYoString) questionMark.getTag()).stop();
        }
        // Pairs with the addView at the end of instantiateItem.
        viewGroup.removeView((View) object);
    }
}
