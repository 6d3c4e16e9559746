/*
 * Reads a whole file into a UTF-8 string, writes a string over a file, and deletes a file or a
 * directory tree; each stream is closed in a finally block even when reading or writing fails.
 */
package com.module.util.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes whole text files (UTF-8).
 */
public class StreamTool {

    public String readFileSdcardFile(String fileName) throws IOException {
        FileInputStream fin = new FileInputStream(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies 4096-byte chunks until read returns -1; the bytes are decoded only at the
            // end, so a multi-byte character split across chunks stays intact.
            while ((len = fin.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            fin.close();
        }
    }

    public void writeFileSdcardFile(String fileName, String content) throws IOException {
        // Opening the stream truncates an existing file, so the content replaces it rather than
        // being appended.
        FileOutputStream fout = new FileOutputStream(fileName);
        try {
            fout.write(content.getBytes("UTF-8"));
        } finally {
            fout.close();
        }
    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete removes a directory only when it is
                    // empty.
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
