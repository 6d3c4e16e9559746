/*
 * Appends one value to a file, creating its directory first when it does not exist; the value's
 * runtime type picks the encoding. Short, Integer, Float, Double, Boolean and Long use
 * RandomAccessFile's fixed-size big-endian writes, a String is written as its bytes in the
 * platform default charset with no length prefix, and any other type writes nothing. I/O
 * exceptions are printed and swallowed, so callers get no signal of failure.
 */
package com.module.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessUtils {
    public void writeData(Object object, String filePath, String fileName){
        try {
            File filedeDir = new File(filePath);
            if(!filedeDir.exists() && !filedeDir.isDirectory()){
                // mkdir creates only the final path level.
                filedeDir.mkdir();
            }
            RandomAccessFile raf = new RandomAccessFile(filedeDir + "/" + fileName,"rw");
            try {
            long fileLenght = raf.length();
            //将写文件指针移到文件尾。
            raf.seek(fileLenght);
            if(object instanceof Short) {
                raf.writeShort((Short)object);
            }
            if(object instanceof Integer) {
                raf.writeInt((Integer) object);
            }
            if(object instanceof Float) {
                raf.writeFloat((Float)object);
            }
            if(object instanceof Double) {
                raf.writeDouble((Double)object);
            }
            if(object instanceof String) {
                raf.write(((String)object).getBytes());
            }
            if(object instanceof Boolean) {
                raf.writeBoolean((Boolean)object);
            }
            if(object instanceof Long) {
                raf.writeLong((Long)object);
            }
            } finally {
                // Closed in finally so the handle is released even when a write throws.
                raf.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
