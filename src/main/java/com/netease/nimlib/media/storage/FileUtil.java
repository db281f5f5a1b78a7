/*
 * Static file helpers that report failure through their return values (-1, null or false) instead
 * of throwing. copyFile checks its arguments, asks createFile to make the destination and any
 * missing parent directories, then streams the source through a 4096-byte direct buffer between
 * two FileChannels. createFile can also be used on its own. saveBitmap writes a bitmap as JPEG at
 * quality 80 and recycles it afterwards. deleteFileOnExit schedules an existing path for removal
 * when the JVM exits.
 */
package com.netease.nimlib.media.storage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtil
{
  /**
   * Returns -1 for an empty path, a missing source, a failed destination creation or an I/O error.
   * Otherwise it returns the source file's length as read after the copy, not a count of bytes
   * written.
   */
  public static long copyFile(String srcFile, String desFile)
  {
    long bytes = -1;
    if ((TextUtils.isEmpty(srcFile)) || (TextUtils.isEmpty(desFile)))
    {
      return bytes;
    }
    File src = new File(srcFile);
    if (!src.exists())
    {
      return bytes;
    }
    // Opening an output stream on the source path would truncate it before it is read, so an
    // identical path string returns the length with no I/O.
    if (srcFile.equals(desFile))
    {
      return src.length();
    }

    FileChannel in = null;
    FileChannel out = null;
    try
    {
      in = new FileInputStream(src).getChannel();
      File des = createFile(desFile);
      if (des == null)
      {
        return bytes;
      }
      out = new FileOutputStream(des).getChannel();
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4096);
      // Each pass fills the buffer from the source, flip limits the write to the bytes just read,
      // and clear resets the buffer for the next read.
      while (in.read(byteBuffer) != -1)
      {
        ((Buffer) byteBuffer).flip();
        out.write(byteBuffer);
        ((Buffer) byteBuffer).clear();
      }
      bytes = src.length();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return bytes;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return bytes;
    }
    finally {
        // Runs on every exit from the try, including the early return after createFile fails while
        // the input channel is already open.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return bytes;
  }

  /**
   * Creates missing parent directories and then the file itself. An existing file is still
   * returned, because createNewFile only reports false for it. Returns null for an empty path or
   * when creation throws, and deletes any file left behind first.
   */
  public static File createFile(String path) {
        File file = null;
        if (TextUtils.isEmpty(path)) {
            return file;
        }
        file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try
        {
            file.createNewFile();
            return file;
        }
        catch (IOException e)
        {
          if (file.exists()) {
              file.delete();
          }
        }
        return null;
  }

  /**
   * The bitmap is recycled on every path past the argument check, success or failure, so callers
   * must not use it afterwards. A failed close turns the result false even after compress
   * succeeded.
   */
  public static boolean saveBitmap(Bitmap bmp, String file) {
      boolean savedSuccess = false;
      if ((bmp == null) || (TextUtils.isEmpty(file))) {
          return savedSuccess;
      }
      BufferedOutputStream bos = null;
      try {
          FileOutputStream fos = new FileOutputStream(file);
          bos = new BufferedOutputStream(fos);
          savedSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
      } catch (FileNotFoundException e) {
          savedSuccess = false;
      } finally {
          if (bos != null) {
              try {
                  bos.close();
              } catch (IOException e) {
                  savedSuccess = false;
              }
          }

          bmp.recycle();
      }
      return savedSuccess;
  }

  /**
   * Only a path that exists at call time is registered; the deletion happens when the JVM exits
   * normally.
   */
  public static void deleteFileOnExit(String path) {
      if (TextUtils.isEmpty(path)) {
          return;
      }
      File file = new File(path);
      if (file.exists())
          file.deleteOnExit();
  }
}
