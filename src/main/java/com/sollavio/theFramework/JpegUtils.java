/*
 * Reads a JPEG's pixel size from its header without decoding the image. Both public overloads feed
 * a stream to the private GetDimension, which checks the start-of-image marker and walks the
 * marker segments until it reaches a frame header. It returns height as Item1 and width as Item2.
 * The file overload closes its stream through try-with-resources.
 */
package com.sollavio.theFramework;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class JpegUtils {
    private JpegUtils() {}

    public static Pair<Integer, Integer> GetDimension(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            return GetDimension(fis);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Pair<Integer, Integer> GetDimension(byte[] data) {
        return GetDimension(new ByteArrayInputStream(data));
    }

    private static Pair<Integer, Integer> GetDimension(InputStream is) {
        try {
            if (is.read() != 0xFF || is.read() != 0xD8)
                throw new RuntimeException("Unsupported");

            // Each segment must begin with 0xFF. Any other byte, or the end of the stream (-1),
            // stops the walk and gives "Unsupported".
            while (is.read() == 0xFF) {
                final int segmentMarker = is.read();
                // The big-endian length counts its own two bytes, so a 0xE0 segment of length 16
                // leaves 14 bytes to skip.
                final int segmentLength = (is.read() << 8) | is.read();
                // A frame header (C0-CF, less C4, C8 and CC, which are not frames): a precision
                // byte, then height and width as 2-byte big-endian values.
                if (segmentMarker >= 0xC0 && segmentMarker <= 0xCF && segmentMarker != 0xC4 && segmentMarker != 0xC8 && segmentMarker != 0xCC) {
                    is.skip(1);
                    int height = (is.read() << 8) | is.read();
                    int width = (is.read() << 8) | is.read();
                    return new Pair<>(height, width);
                } else {
                    is.skip(segmentLength - 2);
                }
            }

            throw new RuntimeException("Unsupported");
        }
        catch(Exception e) {
            // The "Unsupported" exceptions thrown above are wrapped here as well and end up as the
            // cause.
            throw new RuntimeException(e);
        }
    }
}
