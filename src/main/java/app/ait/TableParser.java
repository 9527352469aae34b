/*
 * Parses a buffer in one of two formats chosen by kind. Kind 0 walks a bit-packed section of
 * entries. For each entry it reads a control code and its descriptors, takes a prefix from a tag 2
 * descriptor with subtype 3 and a suffix from a tag 21 descriptor, and keeps an AitInfo when both
 * are found. Any other kind reads two strings, two longs and the remaining bytes into one
 * MediaEntry. Results come back wrapped in a ParsedResult.
 */
package app.ait;

import com.bumptech.glide.d_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import app.bits.BitReader;
import app.bits.ByteReader;
import app.decode.DecodeOptions;
import app.helpers.ParsedResult;
import app.helpers.Payload;
import app.media.MediaEntry;
import app.text.Charsets;

public final class TableParser extends d_2 {
    /**
     * Set at construction: 0 selects the bit-level entry parser, and every other value selects the
     * ByteReader path.
     */
    public final int kind;

    public TableParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final ParsedResult h(DecodeOptions decodeOptions, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0:
                // Any first byte other than 116 rejects the buffer with null before any other
                // parsing.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                BitReader bitReader = new BitReader(byteBuffer.array(), byteBuffer.limit());
                bitReader.skipBits(12);
                int sectionLength = bitReader.readBits(12);
                // position() counts bytes, since every seek multiplies by 8. The last 4 bytes
                // before the declared end are kept out of the entry loop; e.g. position 3 and
                // length 100 give sectionEnd 99.
                int sectionEnd = bitReader.position() + sectionLength - 4;
                bitReader.skipBits(44);
                int skipLength = bitReader.readBits(12);
                // The 12-bit value is a byte count, so this whole block is skipped without being
                // read.
                bitReader.skipBytes(skipLength);
                bitReader.skipBits(16);
                ArrayList arrayList = new ArrayList();
                while (bitReader.position() < sectionEnd) {
                    bitReader.skipBits(48);
                    int controlCode = bitReader.readBits(8);
                    bitReader.skipBits(4);
                    int entryLength = bitReader.readBits(12);
                    int entryEnd = bitReader.position() + entryLength;
                    // Reset for each entry, so strings never carry over from one entry to the
                    // next.
                    String prefix = null;
                    String suffix = null;
                    while (bitReader.position() < entryEnd) {
                        int tag = bitReader.readBits(8);
                        int length = bitReader.readBits(8);
                        int descriptorEnd = bitReader.position() + length;
                        if (tag == 2) {
                            int subType = bitReader.readBits(16);
                            bitReader.skipBits(8);
                            // Each round in a subtype 3 descriptor reads a length-prefixed prefix,
                            // so the last one read wins. It then skips a counted list of
                            // length-prefixed byte runs.
                            if (subType == 3) {
                                while (bitReader.position() < descriptorEnd) {
                                    int prefixLength = bitReader.readBits(8);
                                    Charset charset = Charsets.charset;
                                    byte[] prefixBytes = new byte[prefixLength];
                                    bitReader.readBytes(prefixBytes, prefixLength);
                                    prefix = new String(prefixBytes, charset);
                                    int skipCount = bitReader.readBits(8);
                                    for (int i = 0; i < skipCount; i++) {
                                        int skipped = bitReader.readBits(8);
                                        bitReader.skipBytes(skipped);
                                    }
                                }
                            }
                        } else if (tag == 21) {
                            Charset charset2 = Charsets.charset;
                            byte[] suffixBytes = new byte[length];
                            bitReader.readBytes(suffixBytes, length);
                            suffix = new String(suffixBytes, charset2);
                        }
                        // Jumping to the descriptor's end skips unknown tags and any bytes a known
                        // tag did not consume.
                        bitReader.seekTo(descriptorEnd * 8);
                    }
                    bitReader.seekTo(entryEnd * 8);
                    // Entries missing either string are dropped; e.g. prefix "ab/" and suffix "c"
                    // give url "ab/c".
                    if (prefix != null && suffix != null) {
                        String url = prefix + suffix;
                        arrayList.add(new AitInfo(controlCode, url));
                    }
                }
                // An empty list yields null rather than an empty result.
                return arrayList.isEmpty() ? null : new ParsedResult(arrayList);
            default:
                Payload[] payloads = new Payload[1];
                ByteReader byteReader = new ByteReader(byteBuffer.array(), byteBuffer.limit());
                String firstText = byteReader.readString();
                // getClass() throws NullPointerException when readString returned null, so a
                // missing string stops parsing here.
                firstText.getClass();
                String secondText = byteReader.readString();
                secondText.getClass();
                long firstValue = byteReader.readLong();
                long secondValue = byteReader.readLong();
                // Everything after the two longs is copied out, from the reader's offset to its
                // end.
                byte[] remaining = Arrays.copyOfRange(byteReader.data, byteReader.offset, byteReader.end);
                payloads[0] = new MediaEntry(firstText, secondText, firstValue, secondValue, remaining);
                return new ParsedResult(payloads);
        }
    }
}
