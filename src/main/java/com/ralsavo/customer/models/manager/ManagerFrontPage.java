/*
 * Keeps a local copy of web pages, the pay page among them, as zip files downloaded and unpacked
 * into a version-named folder under the app's files directory. The constructor requests a config
 * saying whether local pages may be used, and the resource list for a newer version. When the
 * server's version code beats the saved one, downloadFiles fetches and extracts each zip in its
 * own AsyncTask. Once all succeed, the version is saved and pathValidFrontPages switches to the
 * new folder, which getPayPageLocation reads. A two-minute timer cancels unfinished tasks and
 * reports a timeout.
 */
package com.ralsavo.customer.models.manager;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.resp.RespLocalWebPageConfig;
import com.ralsavo.customer.jr.resp.RespLocalWebPageRes;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.utils.LogP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FilenameUtils;

public class ManagerFrontPage {
    private final static String TAG = "ManagerDownload";
    private static ManagerFrontPage instance = new ManagerFrontPage();
    /**
     * Null until the config request succeeds, and getPayPageLocation returns null meanwhile.
     */
    private RespLocalWebPageConfig respLocalWebPageConfig;

    public static ManagerFrontPage getInstance(){
        return instance;
    }

    private ManagerFrontPage(){
        // Both requests only start here; the constructor does not wait for either answer.
        getWebUsageConfig();
        getWebPagesRes();
    }

    public void getWebUsageConfig(){
        JRAPIImpl.getInstance().getLocalWebUsageConfig(new JsonRequest.OnResponseListener<RespLocalWebPageConfig>() {
            @Override
            public void onParseSucceed(RespLocalWebPageConfig receive) {
                respLocalWebPageConfig = receive;
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

            }

            @Override
            public void onResponseError(String errorMsg) {

            }
        });
    }

    protected int getVersionCode(String strversion){
        int versioncode = 0;
        // Turns "x.y.z" into x*1000000 + y*1000 + z, e.g. "1.2.3" gives 1002003. Null, no dot or a
        // count of parts other than three gives 0, and a non-numeric part throws
        // NumberFormatException. The middle and last parts must stay below 1000 to keep the order,
        // since "1.0.1000" and "1.1.0" both give 1001000.
        if(strversion != null && strversion.contains(".")){
            String array[] = strversion.split("\\.");
            if (array.length == 3)
                versioncode = Integer.valueOf(array[0])*1000000 + Integer.valueOf(array[1])*1000 +Integer.valueOf(array[2]);
        }
        return versioncode;
    }

    protected static String getLocalWebPagesVersion(){
        SharedPreferences sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        // Empty when nothing was saved, which getVersionCode turns into 0, so any valid server
        // version counts as newer.
        return  sharedPreferences.getString("local_webpages_version", "");
    }

    protected static void saveLocalWebPagesVersion(String version){
        SharedPreferences sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        spEditor.putString("local_webpages_version", version);
        spEditor.commit();
    }

    @Nullable
    public String getPayPageLocation(){
        String location = null;
        // A file URL is returned only when the config allows local resources and index.html exists
        // in the current valid version folder.
        if (respLocalWebPageConfig != null && respLocalWebPageConfig.useLocalRes()){
            location = "file://" + pathValidFrontPages + "new-pay-select/index.html";
            File filepath = new File(pathValidFrontPages + "new-pay-select/index.html");
            if (!filepath.exists())
                location = null;
        }

        return location;
    }

    protected void getWebPagesRes(){
        getWebPagesRes(null);
    }


    private static String pathFrontPages = "";
    private static String pathValidFrontPages = "";
    private static String pathDownloadingFrontPages = "";

    static {
        // App-private storage: other apps cannot change the pages, the pay page among them.
        pathFrontPages = ZJApplication.getContext().getFilesDir() + File.separator + "shopapp" + File.separator;
        File filepath = new File(pathFrontPages);
        // Creates the root folder at class load so that version folders can later be made beneath
        // it.
        if (!filepath.exists())
            filepath.mkdirs();
        // With no saved version this is the root folder itself.
        pathValidFrontPages = pathFrontPages + getLocalWebPagesVersion() + File.separator;
    }


    protected void createDir(String path){
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
    }

    public void getWebPagesRes(FilesDownloadedListener listener){
        final String localwebpagesversion = getLocalWebPagesVersion();
        JRAPIImpl.getInstance().getLocalWebPageRes(localwebpagesversion, new JsonRequest.OnResponseListener<RespLocalWebPageRes>() {
            @Override
            public void onParseSucceed(final RespLocalWebPageRes receive) {
                LogP.d("OnResponseListener", "receiver.version code is " + getVersionCode(receive.version) + " localwebversion code is " + getVersionCode(localwebpagesversion));
                // Example: local "1.2.0" (1002000) against server "1.3.0" (1003000) downloads into
                // shopapp/1.3.0/. An equal or lower version, a parse failure or a response error
                // never calls the listener.
                if(getVersionCode(receive.version) > getVersionCode(localwebpagesversion)){
                    ArrayList<String> list = new ArrayList<String>();
                    for(RespLocalWebPageRes.Resources res: receive.resources)
                        list.add(res.url);
                    // This static path is shared by every update, and the finished callback below
                    // copies it into pathValidFrontPages.
                    pathDownloadingFrontPages = pathFrontPages + receive .version + File.separator;
                    createDir(pathDownloadingFrontPages);
                    downloadFiles(list, pathDownloadingFrontPages, new FilesDownloadedListener() {
                        @Override
                        public void timeout() {
                            if (listener != null)
                                listener.timeout();
                        }

                        @Override
                        public void finished() {
                            // super.finished sets this inner listener's flag, which stops the
                            // 120-second timer from cancelling the tasks.
                            super.finished();
                            LogP.d("OnResponseListener", "All files have been downloaded!!!");
                            // The new version is saved and the outer listener is told before
                            // pathValidFrontPages switches, so code run inside listener.finished
                            // still sees the old folder.
                            saveLocalWebPagesVersion(receive .version);
                            if (listener != null)
                                listener.finished();
                            pathValidFrontPages = pathDownloadingFrontPages;
                        }
                    });
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
            }

            @Override
            public void onResponseError(String errorMsg) {

            }
        });
    }


    /**
     * Subclasses that override finished must call super.finished, because downloadFiles reads
     * isallfinished directly to decide whether the timeout fires.
     */
    public abstract static class FilesDownloadedListener{
        private boolean isallfinished = false;
        public boolean isIsAllFinished(){
            return isallfinished;
        }
        public void finished(){
            isallfinished = true;
        }
        public abstract void timeout();
    }


    private static boolean isInsideFolder(File base, String entryName) throws IOException {
        // Canonical paths resolve ".." and links, and the trailing separator keeps a sibling such
        // as "pages2" from matching base "pages"; e.g. entry "../x" resolves outside and gives
        // false.
        String basePath = base.getCanonicalPath() + File.separator;
        String targetPath = new File(base, entryName).getCanonicalPath() + File.separator;
        return targetPath.startsWith(basePath);
    }

    /**
     * Starts one AsyncTask per URL, each marking its own slot in taskstatus on success, plus a
     * two-minute Handler timer. It must be called on a thread with a Looper, such as the main
     * thread, because new Handler() needs one. An empty list starts no tasks, so finished never
     * fires and timeout is reported after the delay.
     */
    public static void downloadFiles(final ArrayList<String> fileurllist, final String path, final FilesDownloadedListener listener){
        final boolean[] taskstatus =  new boolean[fileurllist.size()];
        final ArrayList<AsyncTask> tasklist = new ArrayList<AsyncTask> ();
        int index = 0;
        for(final String url: fileurllist){
            final int current = index;
            AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>(){
                private FileOutputStream fileoutputstream;
                private String fileurl = url;
                private String filedest = "";
                private String fileextractdest = "";

                @Override
                protected String doInBackground(Object... params) {
                    LogP.d(TAG,"downloading url: " + fileurl);
                    filedest = path + FilenameUtils.getName(fileurl);
                    String basename = FilenameUtils.getBaseName(fileurl);
                    // The URL's base name must contain an underscore: for "pages_2.zip" the zip is
                    // saved as path+"pages_2.zip" and extracted to path+"pages", while with no
                    // underscore lastIndexOf gives -1 and substring throws before the try.
                    int end = basename.lastIndexOf("_");
                    String foldername = basename.substring(0, end);
                    fileextractdest = path + foldername;

                    ReadableByteChannel rbc = null;
                    try {
                        URL website = new URL(fileurl);
                        URLConnection connection = website.openConnection();
                        rbc =Channels.newChannel(connection.getInputStream());
                        fileoutputstream = new FileOutputStream(filedest);
                        long expectedSize = connection.getContentLength();
                        long transferedSize = 0;
                        // Writes at the running offset, up to 16 MiB per call, and stops when a
                        // call transfers nothing.
                        for (long n; (n = fileoutputstream.getChannel().transferFrom(rbc, transferedSize, 16 * 1024 * 1024)) > 0; ) {
                            transferedSize += n;
                        }
                        // getContentLength returns -1 when the size is unknown, so the length
                        // check applies only to a known size.
                        if (expectedSize >= 0 && transferedSize < expectedSize)
                            throw new IOException("Incomplete download: " + fileurl);
                        fileoutputstream.close();
                        LogP.d(TAG,"finished downloading url: " + fileurl);
                        ZipFile zipFile = new ZipFile(filedest);
                        File extractBase = new File(path);
                        // Every entry is checked before extractAll, so one entry leaving the
                        // folder stops the whole zip before any file is written.
                        for (Object header : zipFile.getFileHeaders()) {
                            String entryName = ((FileHeader) header).getFileName();
                            if (!isInsideFolder(extractBase, entryName))
                                throw new IOException("Zip entry outside of target folder: " + entryName);
                        }
                        zipFile.extractAll(path);
                        LogP.d(TAG,"finished extracting file: " + filedest);
                        // Renames an extracted folder named after the full base name, e.g.
                        // "pages_2", to the name without its suffix, "pages".
                        new File(path + basename).renameTo(new File(fileextractdest));
                        LogP.d(TAG,"rename "+ path  + basename + " to " + fileextractdest);

                    }catch(Exception e) {
                        e.printStackTrace();
                        // Any failure returns before the success flag is set, so the whole set can
                        // then end only through the timeout.
                        return null;
                    } finally {
                        try {
                            if (rbc != null)
                                rbc.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fileoutputstream != null)
                                fileoutputstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    taskstatus[current] = true;
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Runs on the main thread after each task; every completion that finds all
                    // flags set calls finished, not only the last task's completion.
                    boolean finishedall = true;
                    for(int i = 0;i < taskstatus.length; i++)
                        finishedall &= taskstatus[i];
                    if (finishedall){
                        if(listener != null){
                            listener.finished();
                            LogP.d(TAG,"finished all downloading!");
                        }
                    }
                }

                @Override
                protected void onCancelled(String result) {
                    super.onCancelled(result);
                    // Closes the stream and deletes the partly written zip; this runs instead of
                    // onPostExecute for a cancelled task.
                    if (fileoutputstream != null){
                        try {
                            fileoutputstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        File file = new File(filedest);
                        file.delete();
                        LogP.d(TAG,"The " + filedest + " is timeout, and has been removed!");
                    }
                }
            };

            task.execute();
            ++index;
            tasklist.add(task);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 120000 ms, which is two minutes, unfinished tasks are interrupted with
                // cancel(true) and timeout is reported; a finished listener skips both.
                if (listener != null && !listener.isallfinished){
                    for(AsyncTask task: tasklist)
                        task.cancel(true);
                    listener.timeout();
                    LogP.d(TAG,"The downloading series is timeout!");
                }
            }
        }, 120000);
    }

}
