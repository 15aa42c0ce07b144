package unnamed;

/**
 * Trimmer of an MP3 or OGG song picked on the device (trimmer on). The trimmer re-encodes the
 * chosen part to MP3, so these formats need no step before it.
 */
public class CopyFragment extends DownloadTrimmerDialog {
}
