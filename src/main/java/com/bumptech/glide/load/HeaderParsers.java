/*
 * Each public entry point turns its source into a reader that handles one parser, and the two
 * Internal loops only walk the list. All handling of the source lives in these readers: a file
 * descriptor is reopened for every parser, a stream is marked once and reset after each parser,
 * and a buffer is rewound after each parser. The orientation and type paths are built the same
 * way. -1 or UNKNOWN means "try the next parser", and any other value ends the search.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Tries each ImageHeaderParser in list order and returns the first known orientation or type. The
 * source is restored after every attempt, so each parser starts from the same place.
 */
public abstract class HeaderParsers {

    /**
     * Each parser gets a fresh stream opened on the rewound file descriptor.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool) throws IOException {
        // The anonymous reader captures rewinder and byteArrayPool, and getOrientationInternal
        // calls it once for each parser.
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                // Each attempt is bracketed by two rewindAndGet calls, one before the stream is
                // opened and one in the finally block.
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        // The stream is released before the rewind, even when the parser throws.
                        is.release();
                    }
                    // Rewinds again so the next parser, or the caller, finds the descriptor at its
                    // start.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers,
            final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            // A null stream gives -1, the same value as no parser knowing the orientation.
            return -1;
        }

        // toUse is the single stream that every parser reads. It is the caller's stream when
        // marking works, otherwise a buffered wrapper over it.
        InputStream toUse;
        if (is.markSupported()) {
            toUse = is;
        } else {
            // Wrapped because the reset below needs mark support.
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the current position in the stream so we can reset it later.
        toUse.mark(5242880);
        // With a readlimit of 5242880 bytes (5 × 1024 × 1024), a parser that reads further can
        // make reset throw IOException, which ends the whole search.
        final InputStream finalIs = toUse;
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    // All parsers share this one stream object, so each must leave it in a state
                    // that reset can undo.
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    // Resets even when the parser throws, so the next parser starts at the mark.
                    finalIs.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer,
            final ArrayPool byteArrayPool) throws IOException {
        // A null buffer gives -1 without calling any parser.
        if (buffer == null) {
            return -1;
        }

        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                    // Runs after every attempt, including one that throws.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Returns the first result other than -1. An empty list or no match gives -1, and an exception
     * stops the loop.
     */
    public static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader parser)
            throws IOException {
        // Size is read once, so the list must not change during the loop.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            // The reader both calls the parser and restores the source, so this loop needs no
            // knowledge of the source kind.
            int result = parser.getOrientation(parsers.get(i));
            // Example: if three parsers would return -1, 6 and 3, the loop returns 6 and never
            // calls the third.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
            throws IOException {
        // Built the same way as the descriptor form of getOrientation, except that parser.getType
        // takes no pool.
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        // Released before the rewind, in the same order as in the orientation
                        // reader.
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
            final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            // A null stream counts as UNKNOWN, the same as no parser recognizing it.
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        InputStream toUse;
        if (is.markSupported()) {
            toUse = is;
        } else {
            // Wrapped only when marking is unsupported, as in getOrientation.
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the current position in the stream so we can reset it later.
        toUse.mark(5242880);
        final InputStream finalIs = toUse;
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * Unlike getOrientation, buffer parsing here takes no pool.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
                                                final ByteBuffer buffer) throws IOException {
        // A null buffer gives UNKNOWN without calling any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * The first type other than UNKNOWN wins. An empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(
            List<ImageHeaderParser> parsers, TypeReader parser) throws IOException {
        // Example: if the first parser gives UNKNOWN and the second gives any other type, that
        // type is returned and the later parsers are never called.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType type = parser.getType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One attempt per parser. -1 means that parser has no answer.
     */
    public interface OrientationReader {
        /**
         * Implemented inline by each getOrientation overload, and the implementation is
         * responsible for restoring the source afterwards.
         */
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * The type counterpart of OrientationReader, where UNKNOWN plays the part of -1.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
}
