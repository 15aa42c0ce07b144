/*
 * Mutable holder for one FFmpeg execution's progress counters, tied to it by executionId. The
 * constructor sets all eight fields to zero and toString prints every field.
 */
package unnamed;

public class Statistics {
    public long executionId;
    public int videoFrameNumber;
    public float videoFps;
    public float videoQuality;
    public long size;
    public int time;
    public double bitrate;
    public double speed;

    public Statistics() {
        executionId = 0;
        videoFrameNumber = 0;
        videoFps = 0;
        videoQuality = 0;
        size = 0;
        time = 0;
        bitrate = 0;
        speed = 0;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Statistics{")
                .append("executionId=").append(executionId)
                .append(", videoFrameNumber=").append(videoFrameNumber)
                .append(", videoFps=").append(videoFps)
                .append(", videoQuality=").append(videoQuality)
                .append(", size=").append(size)
                .append(", time=").append(time)
                .append(", bitrate=").append(bitrate)
                .append(", speed=").append(speed)
                .append('}')
                .toString();
    }
}
