/*
 * Tests the static HeaderParsers helpers that run a list of ImageHeaderParser objects over one
 * source, which may be an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder. Every test
 * uses the same two-parser list. The first parser consumes one byte and reports nothing, then
 * DefaultImageHeaderParser runs, so a real answer appears only if the helper hands the second
 * parser the source from its start. The buffer and descriptor tests also check that the position
 * is back at 0 after the call. The last test covers a null stream and an empty parser list.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.*;
import static org.junit.Assert.*;

import android.os.ParcelFileDescriptor;
import android.system.Os;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {
    // SOI, APP1 "Exif" with a big-endian TIFF header and one IFD entry: orientation (0x0112) = 6.
    static final byte[] JPG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            0xFF, 0xD9);
    // PNG signature and the IHDR of a 1x1 8-bit RGB image (no alpha).
    static final byte[] PNGB = bytes(0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);

    /**
     * One pool is shared by every call that takes an ArrayPool; the ByteBuffer overload of getType
     * takes none.
     */
    final ArrayPool pool = new LruArrayPool();
    // Reads a byte, then knows nothing: the next parser only succeeds if the source was reset.
    final List<ImageHeaderParser> parsers = Arrays.asList(new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws IOException { is.read(); return UNKNOWN; }
        public ImageType getType(ByteBuffer b) { b.get(); return UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool p) throws IOException { is.read(); return -1; }
        public int getOrientation(ByteBuffer b, ArrayPool p) { b.get(); return -1; }
    }, new DefaultImageHeaderParser());

    /**
     * Narrows each int to a byte so that literals above Byte.MAX_VALUE can be written without
     * casts; for example, 0xFF becomes -1.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * markSupported returns false, so the helper cannot rely on mark/reset of the caller's stream
     * to give each parser the data from the start.
     */
    static InputStream unmarkable(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void orientationFromStreamAndBuffer() throws IOException {
        // Expects 6 even though the first parser has already read one byte, so the default parser
        // must have seen the stream from its start.
        assertEquals(6, HeaderParsers.getOrientation(parsers, unmarkable(JPG), pool));
        ByteBuffer buffer = ByteBuffer.wrap(JPG);
        assertEquals(6, HeaderParsers.getOrientation(parsers, buffer, pool));
        // Position 0 after the call shows that the helper restored the buffer after both parsers
        // advanced it.
        assertEquals(0, buffer.position());
    }

    @Test
    public void typeFromStreamAndBuffer() throws IOException {
        // The stream overload of getType takes the pool, while the ByteBuffer overload below takes
        // none.
        assertEquals(PNG, HeaderParsers.getType(parsers, unmarkable(PNGB), pool));
        ByteBuffer buffer = ByteBuffer.wrap(JPG);
        assertEquals(JPEG, HeaderParsers.getType(parsers, buffer));
        assertEquals(0, buffer.position());
    }

    /** ShadowOs.lseek only records the offset; this moves the real position (Glide only seeks to 0). */
    @Implements(Os.class)
    public static class SeekingOs {
        @Implementation
        protected static long lseek(FileDescriptor fd, long offset, int whence) throws IOException {
            // A new FileInputStream over the same descriptor shares its file offset, so setting
            // the channel position moves the real offset. whence is not consulted, and the new
            // position is returned as lseek would return it.
            return new FileInputStream(fd).getChannel().position(offset).position();
        }
    }

    @Test
    @Config(shadows = SeekingOs.class)
    public void fileDescriptorIsRewoundForEachParserAndAfter() throws IOException {
        File file = File.createTempFile("exif", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), JPG);
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(pfd);
        // Shares the descriptor's offset, so reading one byte here shows where the helper left the
        // file.
        FileInputStream position = new FileInputStream(pfd.getFileDescriptor());
        assertEquals(6, HeaderParsers.getOrientation(parsers, rewinder, pool));
        // 0xFF is the first byte of JPG, so the offset was back at 0 after getOrientation. This
        // read moves the offset to 1, which the next call must undo as well.
        assertEquals(0xFF, position.read());
        assertEquals(JPEG, HeaderParsers.getType(parsers, rewinder, pool));
        // Passes only if getType also rewinds, both before its parsers and after them, despite the
        // offset of 1 left by the read above.
        assertEquals(0xFF, position.read());
    }

    @Test
    public void nullStreamAndNoParsersKnowNothing() throws IOException {
        // A null stream yields -1 and UNKNOWN without an exception. The two lines after it show
        // that an empty parser list gives the same results even for a valid JPEG buffer.
        assertEquals(-1, HeaderParsers.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(UNKNOWN, HeaderParsers.getType(parsers, (InputStream) null, pool));
        assertEquals(-1, HeaderParsers.getOrientation(Collections.emptyList(), ByteBuffer.wrap(JPG), pool));
        assertEquals(UNKNOWN, HeaderParsers.getType(Collections.emptyList(), ByteBuffer.wrap(JPG)));
    }
}
