/*
 * Collects decoded codec output into pendingBuffers as QueuedBuffer entries. Each entry holds a
 * codec buffer index, a presentation time and the buffer's bytes viewed as shorts. queueBuffer may
 * run only after outputFormat is assigned, and it takes entries from the freeBuffers pool before
 * it allocates new ones. The first entry that carries data also sizes silenceBuffer, a direct
 * native-order short buffer that starts with nothing remaining.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue of references to outputs from a decoder codec.
 */
public class DecoderOutputQueue {
  public final MediaCodec inputCodec;
  public final MediaCodec outputCodec;
  public final MediaFormat inputFormat;
  public final MediaCodecBuffers inputBuffers;
  public final MediaCodecBuffers outputBuffers;

  public int inputCount;
  public int outputCount;
  public int pendingCount;
  public MediaFormat outputFormat;

  public final Queue<QueuedBuffer> freeBuffers = new ArrayDeque<>();
  public final Queue<QueuedBuffer> pendingBuffers = new ArrayDeque<>();
  public final QueuedBuffer silenceBuffer = new QueuedBuffer();

  public DecoderOutputQueue(MediaCodec inputCodec, MediaCodec outputCodec, MediaFormat inputFormat) {
    this.inputCodec = inputCodec;
    this.outputCodec = outputCodec;
    this.inputFormat = inputFormat;
    this.inputBuffers = new MediaCodecBuffers(inputCodec);
    this.outputBuffers = new MediaCodecBuffers(outputCodec);
  }

  /**
   * Enqueues a decoded buffer; an outputIndex of -1 queues an entry without data.
   */
  public void queueBuffer(int outputIndex, long timestampUs) {
    if (this.outputFormat == null) {
      throw new RuntimeException("Buffer received before format!");
    }

    ByteBuffer outputBuffer;
    if (outputIndex == -1) {
      outputBuffer = null;
    } else {
      MediaCodecBuffers buffers = this.inputBuffers;
      // From API 21 the buffer is fetched per index from the codec wrapped by inputBuffers; lower
      // levels index the array that the wrapper holds.
      if (Build.VERSION.SDK_INT >= 21) {
        outputBuffer = buffers.codec.getOutputBuffer(outputIndex);
      } else {
        outputBuffer = buffers.outputBuffers[outputIndex];
      }
    }

    // A pooled entry is reused when freeBuffers has one; a new entry is allocated only when the
    // pool is empty.
    QueuedBuffer buffer = this.freeBuffers.poll();
    if (buffer == null) {
      buffer = new QueuedBuffer();
    }
    buffer.index = outputIndex;
    buffer.presentationTimeUs = timestampUs;
    // asShortBuffer views the same bytes as 16-bit values, which halves the count: a 4096-byte
    // buffer gives 2048 shorts.
    buffer.data = outputBuffer != null ? outputBuffer.asShortBuffer() : null;

    // The silence buffer is created once, sized to the capacity in bytes of the first buffer
    // queued with data, as native-order shorts.
    if (this.silenceBuffer.data == null && outputBuffer != null) {
      // For a first buffer of 4096 bytes this allocates 4096 bytes, or 2048 shorts. The
      // clear-then-flip that follows sets both position and limit to zero, so no shorts remain to
      // be read.
      this.silenceBuffer.data = ByteBuffer.allocateDirect(outputBuffer.capacity())
          .order(ByteOrder.nativeOrder())
          .asShortBuffer();
      ((Buffer) this.silenceBuffer.data).clear().flip();
    }

    this.pendingBuffers.add(buffer);
  }

  /**
   * Mutable entry used in pendingBuffers and in the freeBuffers pool; data is null when the index
   * was -1.
   */
  public static class QueuedBuffer {
    public int index;
    public long presentationTimeUs;
    public ShortBuffer data;
  }
}
