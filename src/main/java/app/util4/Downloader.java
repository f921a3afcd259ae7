/*
 * Downloads URLs to local files on a fixed pool of four threads, merging requests for the same URL
 * into one running task. download() skips files that already exist with data, otherwise joins or
 * starts a task registered in the shared cache; the task retries, writes into a temp file beside
 * the target, renames it into place, then reports the result to every attached callback. Progress
 * is posted to the main thread through ProgressRunnable and ProgressDispatcher, while success and
 * error callbacks run on the pool thread.
 */
package app.util4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.svga.audio.AppUtils;
import app.navigation.ActivityUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Downloader {
    /**
     * Keyed by URL and guarded by synchronizing on the map itself; CachedDownloadTask removes an
     * entry when its task finishes.
     */
    public static final HashMap<String, DownloadTask> cache = new HashMap<>();
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static final class DownloadRequest {
        public final String url;
        public final String path;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    public static class DownloadCallbackAdapter implements DownloadCallback {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int code) {

        }

        @Override
        public void onProgress(float progress) {

        }
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public interface DownloadCallback extends ProgressListener {
        void onSuccess();

        void onError(int code);
    }

    /**
     * An empty URL returns without calling the callback; an existing non-empty target calls
     * onSuccess at once on the caller's thread.
     */
    public static void download(DownloadRequest request, boolean wait, DownloadCallbackAdapter callback) {
        String url = request.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File target = new File(request.path);
        if (target.exists() && target.length() > 0) {
            callback.onSuccess();
            return;
        }
        DownloadTask task;
        Future future;
        // Lookup and insert happen under one lock so two callers for the same URL never start two
        // tasks. A caller that joins an existing task gets that task's file path; its own request
        // path is not used.
        synchronized (cache) {
            DownloadTask task1 = cache.get(url);
            if (task1 != null) {
                task = task1;
                task1.addCallback(callback);
                future = task.future;
            } else {
                task = new CachedDownloadTask(request, request);
                task.addCallback(callback);
                // The future is stored on the task inside the lock, so a caller that joins later
                // can wait on it.
                future = executor.submit(task);
                task.future = future;
                cache.put(url, task);
            }
        }
        // With wait set, the caller blocks until the task has finished, including its callbacks;
        // any failure from get() is only printed.
        if (wait) {
            try {
                future.get();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static abstract class DownloadTask implements Callable<Integer> {
        /**
         * Bound to the main looper so progress callbacks run on the UI thread.
         */
        public static final Handler handler = new Handler(Looper.getMainLooper());

        public final DownloadRequest request;
        public Future<Integer> future;
        public final ArrayList<DownloadCallback> callbacks = new ArrayList<>();

        public DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        /**
         * contains() uses equals, so adding the same callback object twice keeps a single entry.
         */
        public final void addCallback(DownloadCallbackAdapter callback) {
            synchronized (callbacks) {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }

        /**
         * Status 200 means success and anything else is passed to onError. The try wraps the whole
         * loop, so a callback that throws stops the callbacks after it in the list.
         */
        public final void notifyCallbacks(int status) {
            synchronized (callbacks) {
                try {
                    for (DownloadCallback callback : callbacks) {
                        if (status == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(status);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        @Override
        public final Integer call() {
            int status = 200;
            // An empty file (a caller's fresh temp file) is not a download yet, as in download().
            if (!ActivityUtils.fileExists(request.path) || new File(request.path).length() == 0) {
                int count = 0;
                do {
                    Log.i("999", "------>start load url=" + request.url + " count=" + count);
                    status = loadFile(request.url, request.path, new ProgressDispatcher(this));
                    if (status == 200) {
                        break;
                    }
                    ++count;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Trace: failures leave count at 1, 2, 3 and 4; only at 4 is count > 3, ending
                    // the loop after the fourth attempt.
                    if (count > 3) {
                        break;
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    boolean isAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
                    if (!isAvailable) {
                        status = 500;
                        break;
                    }
                } while (true);
            }
            onFinished(status);
            return status;
        }

        public abstract void onFinished(int status);

        /**
         * Returns 200 only when the body has been fully written and renamed onto the target path;
         * every other outcome returns 500. Writing into a temp file first means the target path
         * never holds a partial download.
         */
        private int loadFile(String url, String path, ProgressDispatcher progressListener) {
            int status = 500;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            File tmp = null;
            try {
                File srcFile = new File(path);
                File parentFile = srcFile.getParentFile();
                // A path without a parent directory makes this throw, which the catch turns into a
                // 500 result.
                parentFile.mkdirs();
                tmp = File.createTempFile("temp_", "_" + System.currentTimeMillis(), parentFile);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request okRequest = requestBuilder.build();
                // A new client is built for every attempt.
                OkHttpClient client = new OkHttpClient(new OkHttpClient.Builder());
                Response okResponse = client.newCall(okRequest).execute();
                // An error answer (e.g. 404) is a failed attempt, not the file.
                if (!okResponse.isSuccessful()) {
                    okResponse.close();
                    return status;
                }
                ResponseBody body = okResponse.body();
                // An unknown length (-1) or zero disables progress reporting but the body is still
                // copied.
                int count = (int) body.contentLength();
                bis = new BufferedInputStream(body.source().inputStream());
                bos = new BufferedOutputStream(new FileOutputStream(tmp));

                byte[] buffer = new byte[8192];
                int len;
                float totalProgress = 0f;
                while ((len = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                    if (count > 0) {
                        // Progress is the fraction read so far, e.g. a 10000-byte body read as
                        // 8192 then 1808 bytes posts 0.8192 then 1.0.
                        totalProgress += len * 1f / count;
                        handler.post(new ProgressRunnable(progressListener, totalProgress));
                    }
                }
                bos.flush();
                bos.close();
                bis.close();

                // If the rename fails the status stays 500 and the temp file is deleted in the
                // finally block.
                if (tmp.renameTo(srcFile))
                    status = 200;

            } catch (Exception e) {
                // failed attempt, status stays 500
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Throwable t) {
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Throwable t) {
                    }
                }
                // On success the temp file has already become the target, so it is only deleted
                // after a failure.
                if (tmp != null && status != 200) {
                    tmp.delete();
                }
            }

            return status;

        }

    }
}
