/*
 * Parses and writes an AVC decoder configuration record. The record has four header bytes, then a
 * packed byte holding reserved bits and the NAL length size, then counted lists of sequence and
 * picture parameter sets, each entry prefixed by a 16-bit length. For profiles 100, 110, 122 and
 * 144 it also has a chroma and bit-depth extension with its own counted list. The ByteBuffer
 * constructor fills the public fields, write emits the same layout in the same order, and getSize
 * returns the byte count write produces, so all three must change together. Reserved bits are
 * stored and written back rather than forced to fixed values.
 */
package unnamed;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BitReaderBuffer;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BitWriterBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvcDecoderConfigurationRecord {
    /**
     * Raw SPS NAL units in stream order. Their count is written in 5 bits, so it ranges 0 to 31.
     */
    public List<byte[]> sequenceParameterSets = new ArrayList();
    /**
     * PPS NAL units, whose count is written as one byte masked with 255.
     */
    public List<byte[]> pictureParameterSets = new ArrayList();
    /**
     * True by default. The parsing constructor clears it when fewer than 4 bytes remain after the
     * PPS list, and the constructor, write and getSize all require it, together with a high
     * profile, before touching the extension.
     */
    public boolean hasExts = true;

    /**
     * These defaults apply only to records built with the no-argument constructor; parsing
     * overwrites them, setting -1 when there is no extension.
     */
    public int chromaFormat = 1;

    public int bitDepthLumaMinus8 = 0;

    public int bitDepthChromaMinus8 = 0;

    public List<byte[]> sequenceParameterSetExts = new ArrayList();

    /**
     * Each default is all ones for its field width: 63 fills 6 bits, 7 fills 3 bits and 31 fills 5
     * bits.
     */
    public int lengthSizeMinusOnePaddingBits = 63;
    public int numberOfSequenceParameterSetsPaddingBits = 7;
    public int chromaFormatPaddingBits = 63;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;
    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    public int lengthSizeMinusOne;

    public AvcDecoderConfigurationRecord() {
    }


    /**
     * Reads from the buffer's current position and advances it past the record. A truncated buffer
     * makes the get calls throw BufferUnderflowException.
     */
    public AvcDecoderConfigurationRecord(ByteBuffer content) {
        // Counts extension entries for the while loop near the end.
        int i = 0;
        // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255.
        this.configurationVersion = content.get() & 255;
        this.avcProfileIndication = content.get() & 255;
        this.profileCompatibility = content.get() & 255;
        this.avcLevelIndication = content.get() & 255;
        // The bit reader consumes the next byte: its top 6 bits are reserved and its low 2 bits
        // hold the NAL length field size minus one. For example, 0xFF gives padding 63 and
        // lengthSizeMinusOne 3, which means 4-byte lengths.
        BitReaderBuffer bitReaderBuffer = new BitReaderBuffer(content);
        this.lengthSizeMinusOnePaddingBits = bitReaderBuffer.readBits(6);
        this.lengthSizeMinusOne = bitReaderBuffer.readBits(2);
        // The next byte holds 3 reserved bits, then the 5-bit SPS count.
        this.numberOfSequenceParameterSetsPaddingBits = bitReaderBuffer.readBits(3);

        int numberOfSequenceParameterSets = bitReaderBuffer.readBits(5);
        for (int i2 = 0; i2 < numberOfSequenceParameterSets; i2++) {
            // Each entry is a 16-bit length followed by that many payload bytes.
            byte[] sequenceParameterSetNALUnit = new byte[Mp4ByteReader.readUInt16(content)];
            content.get(sequenceParameterSetNALUnit);
            this.sequenceParameterSets.add(sequenceParameterSetNALUnit);
        }

        // The PPS count takes a whole unsigned byte, unlike the 5-bit SPS count.
        long numOfPictureParameterSets = (long) (content.get() & 255);
        for (int i3 = 0; i3 < numOfPictureParameterSets; i3++) {
            byte[] pictureParameterSetNALUnit = new byte[Mp4ByteReader.readUInt16(content)];
            content.get(pictureParameterSetNALUnit);
            this.pictureParameterSets.add(pictureParameterSetNALUnit);
        }
        // Fewer than 4 remaining bytes leaves no room for the three packed bytes plus the
        // extension count, so the extension is treated as absent.
        if (content.remaining() < 4) {
            this.hasExts = false;
        }
        // The extension is read only for these four profile values. Other profiles fall through to
        // the -1 markers even if bytes remain, and those bytes stay unread in the buffer.
        if (this.hasExts && (this.avcProfileIndication == 100 || this.avcProfileIndication == 110 || this.avcProfileIndication == 122 || this.avcProfileIndication == 144)) {
            BitReaderBuffer bitReaderBuffer2 = new BitReaderBuffer(content);
            // Three packed bytes follow: 6 reserved bits and a 2-bit chroma format, 5 reserved
            // bits and a 3-bit luma depth minus 8, then 5 reserved bits and a 3-bit chroma depth
            // minus 8.
            this.chromaFormatPaddingBits = bitReaderBuffer2.readBits(6);
            this.chromaFormat = bitReaderBuffer2.readBits(2);
            this.bitDepthLumaMinus8PaddingBits = bitReaderBuffer2.readBits(5);
            this.bitDepthLumaMinus8 = bitReaderBuffer2.readBits(3);
            this.bitDepthChromaMinus8PaddingBits = bitReaderBuffer2.readBits(5);
            this.bitDepthChromaMinus8 = bitReaderBuffer2.readBits(3);

            long numOfSequenceParameterSetExt = (long) (content.get() & 255);
            while (((long) i) < numOfSequenceParameterSetExt) {
                byte[] sequenceParameterSetExtNALUnit = new byte[Mp4ByteReader.readUInt16(content)];
                content.get(sequenceParameterSetExtNALUnit);
                this.sequenceParameterSetExts.add(sequenceParameterSetExtNALUnit);
                i++;
            }
            // Returning here skips the -1 assignments that mark a missing extension.
            return;
        }
        // -1 marks the extension fields as absent. The condition that led here also makes write
        // skip them.
        this.chromaFormat = -1;
        this.bitDepthLumaMinus8 = -1;
        this.bitDepthChromaMinus8 = -1;
    }

    /**
     * Writes at the buffer's position in exactly the order the constructor reads, so the buffer
     * needs at least getSize() bytes remaining.
     */
    public void write(ByteBuffer byteBuffer) {
        byteBuffer.put((byte) (this.configurationVersion & 255));

        byteBuffer.put((byte) (this.avcProfileIndication & 255));

        byteBuffer.put((byte) (this.profileCompatibility & 255));

        byteBuffer.put((byte) (this.avcLevelIndication & 255));

        BitWriterBuffer bitWriterBuffer = new BitWriterBuffer(byteBuffer);
        bitWriterBuffer.writeBits(this.lengthSizeMinusOnePaddingBits, 6);

        bitWriterBuffer.writeBits(this.lengthSizeMinusOne, 2);

        bitWriterBuffer.writeBits(this.numberOfSequenceParameterSetsPaddingBits, 3);

        // The count comes from the list rather than a stored field, so adding or removing entries
        // keeps the header in step.
        bitWriterBuffer.writeBits(this.sequenceParameterSets.size(), 5);

        for (byte[] sequenceParameterSetNALUnit : this.sequenceParameterSets) {
            Mp4ByteWriter.writeUInt16(byteBuffer, sequenceParameterSetNALUnit.length);
            byteBuffer.put(sequenceParameterSetNALUnit);
        }

        byteBuffer.put((byte) (this.pictureParameterSets.size() & 255));
        for (byte[] pictureParameterSetNALUnit : this.pictureParameterSets) {
            Mp4ByteWriter.writeUInt16(byteBuffer, pictureParameterSetNALUnit.length);
            byteBuffer.put(pictureParameterSetNALUnit);
        }
        // This condition must stay identical in the constructor, write and getSize, or sizes and
        // layout will disagree.
        if (this.hasExts && (this.avcProfileIndication == 100 || this.avcProfileIndication == 110 || this.avcProfileIndication == 122 || this.avcProfileIndication == 144)) {
            BitWriterBuffer bitWriterBuffer2 = new BitWriterBuffer(byteBuffer);

            bitWriterBuffer2.writeBits(this.chromaFormatPaddingBits, 6);

            bitWriterBuffer2.writeBits(this.chromaFormat, 2);

            bitWriterBuffer2.writeBits(this.bitDepthLumaMinus8PaddingBits, 5);

            bitWriterBuffer2.writeBits(this.bitDepthLumaMinus8, 3);

            bitWriterBuffer2.writeBits(this.bitDepthChromaMinus8PaddingBits, 5);

            bitWriterBuffer2.writeBits(this.bitDepthChromaMinus8, 3);
            byteBuffer.put((byte) (this.sequenceParameterSetExts.size() & 255));
            for (byte[] sequenceParameterSetExtNALUnit : this.sequenceParameterSetExts) {
                Mp4ByteWriter.writeUInt16(byteBuffer, sequenceParameterSetExtNALUnit.length);
                byteBuffer.put(sequenceParameterSetExtNALUnit);
            }
        }
    }

    /**
     * Returns hex strings of each PPS in list order; an empty list gives an empty result.
     */
    public List<String> getPpsAsStrings() {
        ArrayList arrayList = new ArrayList(this.pictureParameterSets.size());
        for (byte[] pictureParameterSet : this.pictureParameterSets) {
            arrayList.add(HexUtils.toHex(pictureParameterSet));
        }
        return arrayList;
    }

    public List<String> getSpsAsStrings() {
        ArrayList arrayList = new ArrayList(this.sequenceParameterSets.size());
        for (byte[] sequenceParameterSet : this.sequenceParameterSets) {
            arrayList.add(HexUtils.toHex(sequenceParameterSet));
        }
        return arrayList;
    }

    /**
     * Starts at 6, covering the four header bytes plus the two packed bytes. Each entry adds 2
     * length bytes plus its payload, the PPS count adds 1, and the extension adds 4 for its three
     * packed bytes plus its count. For example, one 10-byte SPS and one 4-byte PPS with no
     * extension give 6 + 12 + 1 + 6 = 25.
     */
    public long getSize() {
        long j = 6;
        Iterator<byte[]> it = this.sequenceParameterSets.iterator();
        while (it.hasNext()) {
            j = j + 2 + ((long) it.next().length);
        }
        Iterator<byte[]> it2 = this.pictureParameterSets.iterator();
        long j2 = j + 1;
        while (it2.hasNext()) {
            j2 = j2 + 2 + ((long) it2.next().length);
        }
        if (!this.hasExts || (this.avcProfileIndication != 100 && this.avcProfileIndication != 110 && this.avcProfileIndication != 122 && this.avcProfileIndication != 144)) {
            return j2;
        }
        long j3 = j2 + 4;
        Iterator<byte[]> it3 = this.sequenceParameterSetExts.iterator();
        while (it3.hasNext()) {
            j3 = j3 + 2 + ((long) it3.next().length);
        }
        return j3;
    }

    @Override
    public String toString() {
        // Lists every scalar field but none of the parameter set lists.
        StringBuilder append = new StringBuilder().append("AvcDecoderConfigurationRecord").append("{configurationVersion=").append(this.configurationVersion).append(", avcProfileIndication=").append(this.avcProfileIndication).append(", profileCompatibility=").append(this.profileCompatibility).append(", avcLevelIndication=").append(this.avcLevelIndication).append(", lengthSizeMinusOne=").append(this.lengthSizeMinusOne).append(", hasExts=").append(this.hasExts).append(", chromaFormat=").append(this.chromaFormat).append(", bitDepthLumaMinus8=").append(this.bitDepthLumaMinus8).append(", bitDepthChromaMinus8=").append(this.bitDepthChromaMinus8).append(", lengthSizeMinusOnePaddingBits=").append(this.lengthSizeMinusOnePaddingBits).append(", numberOfSequenceParameterSetsPaddingBits=").append(this.numberOfSequenceParameterSetsPaddingBits).append(", chromaFormatPaddingBits=").append(this.chromaFormatPaddingBits).append(", bitDepthLumaMinus8PaddingBits=").append(this.bitDepthLumaMinus8PaddingBits).append(", bitDepthChromaMinus8PaddingBits=");
        append.append(this.bitDepthChromaMinus8PaddingBits).append('}');
        return append.toString();
    }
}
