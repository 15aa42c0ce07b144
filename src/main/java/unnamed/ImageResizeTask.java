/*
 * Post-processes picked photos on a worker thread. run passes every picked item through
 * resizeImage, marks it successful, then posts one ListenerNotifier to the UI thread of the
 * context. resizeImage shrinks the image to fit maxWidth and maxHeight when both are set, writing
 * a JPEG copy beside the original. It then optionally reads EXIF size and orientation and creates
 * small and large thumbnails. Callers set the limits, quality, flags and listener before the task
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Resizes picked images and creates their thumbnails in a background thread.
 */
public final class ImageResizeTask extends MediaProcessor {

  public static final String TAG = ImageResizeTask.class.getSimpleName();
  /**
   * -1 means no limit. Resizing happens only when both limits are set.
   */
  public int maxWidth = -1;
  public int maxHeight = -1;
  /**
   * JPEG quality from 0 to 100, used for the resized file and both thumbnails.
   */
  public int quality = 100;
  public ImagePickListener listener;
  public boolean readExif;
  public boolean createThumbnails;

  public ImageResizeTask(Context context, List<PickedMedia> photos, int mode) {
    super(context, photos, mode);
  }

  /**
   * Each of width, height and orientation is read in its own try block, so one failure does not
   * skip the others. A field whose read fails keeps its earlier value.
   */
  public final PickedMedia readExifInfo(PickedMedia photo) {

    String width = "";
    try {
      ExifInterface exif = new ExifInterface(photo.path);
      width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);

      // A tag of "0" means the size is not stored, so the bitmap is decoded to measure it. A
      // missing tag gives null, which throws here and leaves width unchanged.
      if (width.equals("0")) {
        SoftReference<Bitmap> BitmapRef = decodeBitmap(photo.path);
        width = Integer.toString(BitmapRef.get().getWidth());
        BitmapRef.clear();
      }
      // Integer.parseInt throws NumberFormatException when width was never set from the tag; it
      // is caught here so height and orientation are still read.
      photo.width = Integer.parseInt(width);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    String height = "";
    try {
      ExifInterface exif = new ExifInterface(photo.path);
      height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);

      if (height.equals("0")) {
        SoftReference<Bitmap> BitmapRef = decodeBitmap(photo.path);
        height = Integer.toString(BitmapRef.get().getHeight());
        BitmapRef.clear();
      }
      photo.height = Integer.parseInt(height);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // Orientation falls back to NORMAL when the file cannot be read.
    int orientation = ExifInterface.ORIENTATION_NORMAL;
    try {
      ExifInterface exif = new ExifInterface(photo.path);
      orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (Exception e) {
      e.printStackTrace();
    }

    photo.orientation = orientation;

    return photo;
  }

  public final PickedMedia resizeImage(PickedMedia photo) throws PickerException {

    if (maxWidth != -1 && maxHeight != -1) {
      int currentMaxWidth = maxWidth;
      int currentMaxHeight = maxHeight;
      int currentQuality = quality;

      BitmapFactory.Options options;

      try {
        //decode the image bounds
        BufferedInputStream bis;
        options = new BitmapFactory.Options();
        // The first pass reads only the bounds into options and decodes no pixels. If the bounds
        // cannot be read, outWidth and outHeight are -1, the first branch below applies and
        // nothing is resized.
        options.inJustDecodeBounds = true;
        bis = new BufferedInputStream(new FileInputStream(photo.path));
        try {
          Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
          if (bm != null) {
            bm.recycle();
          }
        } finally {
          bis.close();
        }

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        //get the target size
        int[] maxWH = new int[2];
        // Picks a target size that keeps the aspect ratio. With limits 1000x1000, 800x600 stays as
        // is, 600x2000 becomes 300x1000, and 2000x500 becomes 1000x250.
        if (actualWidth <= currentMaxWidth && actualHeight <= currentMaxHeight) {
          maxWH[0] = actualWidth;
          maxWH[1] = actualHeight;
        } else if (actualHeight >= currentMaxHeight && actualWidth <= currentMaxWidth) {
          maxWH[0] = (int) ((float) currentMaxHeight * (actualWidth / (float) actualHeight));
          maxWH[1] = currentMaxHeight;
        } else if (actualWidth >= currentMaxWidth && actualHeight <= currentMaxHeight) {
          maxWH[0] = currentMaxWidth;
          maxWH[1] = (int) (currentMaxWidth / (actualWidth / (float) actualHeight));
        } else if (actualWidth >= currentMaxWidth && actualHeight >= currentMaxHeight) {
          // Compares the aspect ratios by cross-multiplying in long, avoiding division and int
          // overflow. For 3000x1500, 1500*1000 is not greater than 3000*1000, so the image is
          // width-bound and becomes 1000x500.
          if ((long) actualHeight * currentMaxWidth > (long) actualWidth * currentMaxHeight) {
            maxWH[0] = (int) ((float) currentMaxHeight * (actualWidth / (float) actualHeight));
            maxWH[1] = currentMaxHeight;
          } else {
            maxWH[0] = currentMaxWidth;
            maxWH[1] = (int) (currentMaxWidth / (actualWidth / (float) actualHeight));
          }
        }

        // The file is rewritten only when the target size differs from the source size.
        if (maxWH[0] != actualWidth || maxWH[1] != actualHeight) {
          // Orientation is read from the source now, because Bitmap.compress writes no EXIF data.
          // It is copied into the new file after compression.
          String orientation =
            new ExifInterface(photo.path).getAttribute(ExifInterface.TAG_ORIENTATION);

          bis = new BufferedInputStream(new FileInputStream(photo.path));
          // The second pass decodes the full bitmap at its original size. Scaling happens in the
          // matrix below, so the whole source must fit in memory.
          options.inJustDecodeBounds = false;
          Bitmap bmSrc;
          try {
            bmSrc = BitmapFactory.decodeStream(bis, null, options);
          } finally {
            bis.close();
          }
          if (bmSrc != null) {
            File file = new File(photo.path);
            photo.originalPath = file.getAbsolutePath();
            // String.replace changes every dot, so photo.jpg becomes photo-resized.jpg and
            // my.photo.jpg becomes my-resized.photo-resized.jpg.
            File ori = new File(file.getParent() + File.separator + file.getName().replace(".", "-resized."));

            OutputStream fos;
            // From Android Q the stream is opened through the ContentResolver with a file Uri.
            // Earlier versions write to the file directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
              fos = new FileOutputStream(ori);
            } else {
              fos = context.getContentResolver().openOutputStream(Uri.fromFile(ori));
            }

            try {
              Matrix matrix = new Matrix();
              // For 3000x1500 scaled to 1000x500, both factors are about 0.333.
              float scaleW = (float) maxWH[0] / (float) actualWidth;
              float scaleH = (float) maxWH[1] / (float) actualHeight;
              matrix.postScale(scaleW, scaleH);
              Bitmap scaled = Bitmap.createBitmap(bmSrc, 0, 0,
                bmSrc.getWidth(), bmSrc.getHeight(), matrix, false);
              scaled.compress(Bitmap.CompressFormat.JPEG, currentQuality, fos);
              // photo.path now names the resized copy, and originalPath keeps the source.
              photo.path = ori.getAbsolutePath();

              ExifInterface exifInterface = new ExifInterface(ori.getAbsolutePath());
              exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
              exifInterface.saveAttributes();

              photo.width = maxWH[0];
              photo.height = maxWH[1];
            } finally {
              fos.close();
            }
          }
        }
      } catch (Exception e) {
        // Any failure during resizing leaves the photo at its original path and size, and is not
        // rethrown.
        e.printStackTrace();
      }
    }

    String thumbnailPath = photo.thumbnailPath;

    // EXIF is read after resizing, so width, height and orientation describe the file at
    // photo.path.
    if (readExif) {
      try {
        photo = readExifInfo(photo);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (createThumbnails) {
      // Both thumbnails are made from photo.path, which is the resized copy when one was written.
      photo.thumbnailSmallPath = createThumbnail(photo.path, 1, quality);
      photo.thumbnailLargePath = createThumbnail(photo.path, 2, quality);
    }

    String msg = "postProcessImage: " + photo;

    return photo;
  }

  @Override
  public void run() {
    super.run();

    for (MediaSelection selection : mediaFiles) {
      PickedMedia media = (PickedMedia) selection;
      try {
        // resizeImage catches its own resize errors, so success is false only when a
        // PickerException reaches this loop.
        media = resizeImage(media);

        media.success = true;
      } catch (PickerException e) {
        e.printStackTrace();
        media.success = false;
      }
    }

    try {
      // The listener is notified once, after all items, through the context cast to Activity. The
      // catch covers a null context.
      if (listener != null) {
        ((Activity) context).runOnUiThread(new ListenerNotifier(this));
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
}
