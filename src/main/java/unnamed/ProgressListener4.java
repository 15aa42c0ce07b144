/*
 * Converts byte-based download progress into a whole percentage for a ProgressView.
 */
package unnamed;

public final class ProgressListener4 implements OnProgressListener {

  public final ProgressView view;

  public ProgressListener4(ProgressView view) {
    this.view = view;
  }

  @Override
  public final void onProgress(Progress progress) {
    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 / 2048 =
    // 25; totalBytes must be nonzero.
    this.view.updateProgress((int) (progress.currentBytes * 100L / progress.totalBytes));
  }

}
