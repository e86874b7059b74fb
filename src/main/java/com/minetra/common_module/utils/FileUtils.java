package com.minetra.common_module.utils;

import android.content.Context;

import com.minetra.common_module.common.WordFileType;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateProgEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Local files under FilePath (the app's files folder): the course cache "<uid><courseId>.txt" and
 * the per-word folders "/course<uid><courseId>/unit/<hex word>/" holding data.txt (the word's
 * info JSON) and word_audio_uk.mp3.
 */
public class FileUtils {
    /**
     * Base folder; set by makeDir, which every method given a Context runs (MainActivity does at
     * start through makeDirlottie).
     */
    public static String FilePath;

    /**
     * Context-free methods such as isExistFile and readTxtFile read FilePath. Until this has run
     * at least once, FilePath is null.
     */
    public static String makeDir(Context context) {
        FilePath = context.getFilesDir().getAbsolutePath();
        return FilePath;
    }

    /**
     * Lottie's network cache folder.
     */
    public static String makeDirlottie(Context context) {
        File dir = new File(makeDir(context), "lottie");
        // The mkdirs result is not checked. A folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }

    /**
     * fileName is relative to FilePath.
     */
    public static boolean isExistFile(String fileName) {
        // Word folders start with "/", which gives a double slash here. File accepts that.
        return isExistsFile(FilePath + "/" + fileName);
    }

    public static void writeTxtToFile(Context context, String content, String fileName) {
        // A child path starting with "/", such as wordDir's, still resolves under the parent
        // folder. The write swallows its own errors.
        write(new File(makeDir(context), fileName), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Content of FilePath/fileName, "" when it cannot be read.
     */
    public static String readTxtFile(String fileName) {
        // A missing file throws FileNotFoundException, an IOException, so the method returns "".
        try (InputStream in = new FileInputStream(new File(FilePath, fileName))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * dir is "/course<uid><courseId>/unit/<hex>/", fileName has its extension ("data.txt").
     */
    public static boolean isExistWordInfoFile(String dir, String fileName) {
        return isExistFile(dir + fileName);
    }

    /**
     * Reads the word file name + ".txt" ("data" reads data.txt).
     */
    public static String readWordInfoTxtFile(String dir, String name) {
        return readTxtFile(dir + name + ".txt");
    }

    /**
     * Saves the word's info JSON as data.txt and reports download step index of total.
     */
    public static void writeTxtToWordInfoFile(Context context, String content, String hexWord, int total, int index) {
        writeTxtToFile(context, content, wordDir(context, hexWord) + WordFileType.DATA + ".txt");
        // Progress is posted even when the write failed.
        postProgress(total, index);
    }

    /**
     * Downloads url (the word's UK audio) to word_audio_uk.mp3, blocking, and reports download
     * step index of total whether or not it worked.
     */
    public static void download(Context context, String url, String hexWord, int total, int index) {
        // This blocks on the network, so Android forbids it on the main thread. The body is read
        // fully before writing, so a failed download leaves any older file untouched.
        try (InputStream in = new URL(url).openStream()) {
            write(new File(makeDir(context), wordDir(context, hexWord) + WordFileType.WORD_AUDIO_UK + ".mp3"), readAll(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Progress is posted on failure too, so the step count still reaches total.
        postProgress(total, index);
    }

    // "/course<uid><courseId>/unit/<hex>/" of the current user and course
    private static String wordDir(Context context, String hexWord) {
        // The user id and course id are joined with no separator. Ids "12" and "3" with hex "6162"
        // give "/course123/unit/6162/".
        return "/course" + SPUtil.get(context, Constant.USER_ID, "") + SPUtil.get(context, Constant.LEARNCOURSE_ID, "")
                + "/unit/" + hexWord + "/";
    }

    private static void write(File file, byte[] content) {
        // Missing parent folders are created first. An existing file is truncated and overwritten.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read() returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void postProgress(int total, int index) {
        // Posts on the calling thread. Each subscriber's thread mode decides where it is handled.
        EventBus.getDefault().post(new UpdateProgEvent(total, index));
    }
}
