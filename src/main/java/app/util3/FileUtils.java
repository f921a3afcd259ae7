/*
 * File helpers that write a stream to a path, read a text file and copy between streams.
 * copyStreamToFile writes into a timestamped temporary file beside the destination and renames it
 * into place, so the destination is touched only by the final rename. readFileText returns null
 * for a missing file or any error. copyStream reports success as a boolean and tries to close both
 * streams in every path.
 */
package app.util3;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import app.navigation.ActivityUtils;
import solver.StringUtils;

public final class FileUtils {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // 预先获取下载目录
        Objects.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Objects.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * 拷贝inStream的所有数据到destFilePath所指定的文件里面
     */
    public static void copyStreamToFile(InputStream inStream, String destFilePath) throws Exception {
        File destFile = new File(destFilePath);
        // Only absolute destination paths are accepted; a relative one fails before any input is
        // read.
        if (!destFile.isAbsolute()) {
            throw new Exception("source file or dest file is not valid , dest : " + destFilePath);
        }
        //先写入临时文件，然后rename
        String tempFilePath = new StringBuilder(destFilePath).append(System.currentTimeMillis()).append(".tmp").toString();

        FileOutputStream outStream = null;
        try {
            // 删除临时文件
            try {
                // Any leftover at the temporary path is removed first, and failures are ignored.
                ActivityUtils.deleteFile(tempFilePath);
            } catch (Exception e) {
            }
            // 写文件
            File tempFile = new File(tempFilePath);
            tempFile.deleteOnExit();
            outStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int c;
            while ((c = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, c);
            }
            outStream.flush();
            // Both streams are closed and nulled before the rename, so the file is complete and
            // finally does not close them again.
            inStream.close();
            inStream = null;
            outStream.close();
            outStream = null;

            // renameTo signals failure only by its return value, so that value is turned into an
            // exception here.
            if (!tempFile.renameTo(new File(destFilePath))) {
                throw new IOException("rename failed, dest : " + destFilePath);
            }
        } catch (Exception e) {
            // Every failure, including a failed rename, is rethrown as a plain Exception whose
            // message starts with "copy failed, ".
            throw new Exception("copy failed, " + e.getMessage());
        } finally {
            //删除临时文件
            try {
                // After a successful rename nothing remains at this path, so this delete matters
                // only when the copy failed.
                ActivityUtils.deleteFile(tempFilePath);
            } catch (Exception e) {
            }
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 读取指定文件的文本内容, 并返回这些内容. 如果读取出错, 则返回null
     *
     * @param folder   指定目标的目录文件夹
     * @param fileName 指定目标的文件名称
     * @return 如果读取出错, 则返回null
     */
    public static String readFileText(String folder, String fileName) {
        String path = StringUtils.concat(folder, fileName);
        File file;
        BufferedReader reader = null;
        try {
            file = new File(path);
            // A missing file returns null at once, without opening a reader.
            if (!file.exists()) {
                return null;
            }

            reader = new BufferedReader(new FileReader(file));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and none are added back, so lines "a" and "b" come
                // back as "ab".
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            // Errors fall through to the final null return after the reader is closed.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // 拷贝输入流到输出流，成功返回true
    public static boolean copyStream(FileInputStream inStream, OutputStream outStream) {
        boolean res = false;
        try {
            byte[] buffer = new byte[1024];
            int c;
            while ((c = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, c);
            }
            outStream.flush();
            // Closed and nulled on success so that finally does not close them twice.
            inStream.close();
            inStream = null;
            outStream.close();
            outStream = null;
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // False after any read or write error; both streams are then closed in finally.
        return res;
    }
}
