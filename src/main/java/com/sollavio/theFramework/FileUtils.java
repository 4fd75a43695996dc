/*
 * Reads and writes whole files as text or bytes, wrapping every I/O failure in a RuntimeException.
 * The Save overloads delete any existing file, create missing parent folders through
 * EnsureFolderExists, then write the full value. Text is written as UTF-8, and LoadTextFile reads
 * it back with the same charset. LoadFile gathers a file's bytes in a ByteBuilder.
 */
package com.sollavio.theFramework;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    private FileUtils() {
    }

    public static void Save(String filePath, String value) {
        Save(new File(filePath), value);
    }

    public static void Save(File filePath, String value) {
        try {
            if (filePath.exists()) {
                filePath.delete();
            }

            // getParentFile is null for a bare file name, and EnsureFolderExists then does
            // nothing.
            EnsureFolderExists(filePath.getParentFile());
            FileOutputStream fos = new FileOutputStream(filePath, false);
            // The text is encoded as UTF-8, whatever the platform default charset is.
            fos.write(value.getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    public static void Save(String filePath, byte[] value) {
        Save(new File(filePath), value);
    }

    public static void Save(File filePath, byte[] value) {
        try {
            if (filePath.exists()) {
                filePath.delete();
            }

            EnsureFolderExists(filePath.getParentFile());
            FileOutputStream fos = new FileOutputStream(filePath, false);
            fos.write(value);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    public static String LoadTextFile(String filePath) {
        return LoadTextFile(new File(filePath));
    }
    public static String LoadTextFile(File filePath) {
        try {
            // Decoded as UTF-8, the charset Save writes.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
            // The byte length is an upper bound for the char count; keep only what was read
            char[] chars = new char[(int) filePath.length()];
            int length = 0;
            int read;
            while (length < chars.length && (read = reader.read(chars, length, chars.length - length)) != -1)
                length += read;
            reader.close();
            return new String(chars, 0, length);
        } catch(Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    /**
     * Reads the stream to its end and decodes all bytes as UTF-8 at once, so multi-byte characters
     * are never split across buffer reads. The stream is left open for the caller to close.
     */
    public static String LoadTextFile(InputStream stream) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = stream.read(buffer)) != -1)
                result.write(buffer, 0, length);

            return result.toString("UTF-8");
        } catch(Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    public static byte[] LoadFile(String filePath) {
        return LoadFile(new File(filePath));
    }
    public static byte[] LoadFile(File file) {
        try {
            // Reads 8 KiB at a time; read may return fewer bytes, and only that many are appended.
            byte[] buffer = new byte[8*1024];

            ByteBuilder byteBuilder = new ByteBuilder();
            int read;

            FileInputStream fileStream = new FileInputStream(file);
            while((read = fileStream.read(buffer)) != -1)
                byteBuilder.Append(buffer, 0, read);

            fileStream.close();
            return byteBuilder.ToByteArray();
        } catch(Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    /**
     * Creates ancestors first by recursing to the parent before mkdir. For a/b/c with only a
     * present, the recursion stops at a, makes b, then makes c. A null folder ends the recursion.
     */
    public static void EnsureFolderExists(File folder) {
        if(folder != null && !folder.exists()) {
            EnsureFolderExists(folder.getParentFile());
            folder.mkdir();
        }
    }
}
