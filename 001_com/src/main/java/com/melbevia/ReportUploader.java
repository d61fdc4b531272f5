/*
 * Uploads crash, launch and Dart reports as JSON to URLs built from the global URL config, and
 * records how each upload went. The direct upload methods report a BEGIN event, then one UPLOAD
 * event carrying an error code and the response or throwable. Before posting, most paths write a
 * local copy of the report through CrashFileUtils. That copy is deleted once the post succeeds, so
 * a report that fails to send stays on disk. Every public method first asks PatchProxy, and if it
 * answers that a patch supports the call, the method returns that result and skips its own body.
 */
package com.melbevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {
    /**
     * Shared redirect slot that every PatchProxy.proxy call in this class passes, each with its
     * own constant method number; while it is null the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_RETRY_COUNT = 5;
    @SuppressLint("StaticFieldLeak")
    private volatile static ReportUploader instance;
    /**
     * Used only to locate the crash directory when the pending and Dart uploads build file paths.
     */
    private volatile Context mContext;

    public static ReportUploader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1881);
        if (result.isSupported) {
            return (ReportUploader) result.result;
        }
        // Created lazily on first call, always with the application context from GlobalContext
        // rather than any caller's context.
        if (instance == null) {
            instance = new ReportUploader(GlobalContext.getApplicationContext());
        }
        return instance;
    }

    private ReportUploader(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Sends a Java crash body synchronously and, on success, removes its log file. When zipLogPath
     * is null, it first writes a local copy of the report and uses that copy's path instead.
     */
    public void uploadJavaCrash(CrashBody event, File logFile, String zipLogPath, boolean isReportToApplog) {
        if (PatchProxy.proxy(new Object[]{event, logFile, zipLogPath, new Byte(isReportToApplog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1882).isSupported) {
            return;
        }
        // BEGIN is reported before any input check, so even a null event yields a BEGIN event and
        // then an UPLOAD event with code 200.
        UploadEvent uploadReport = UploadEventFactory.create(CrashType.JAVA, EventConstants.State.BEGIN, event);
        UploadEventReporter.report(uploadReport);
        // The UPLOAD event is a copy, so setting codes on it below leaves the already reported
        // BEGIN event unchanged.
        UploadEvent reportJSON = uploadReport.copy().setState(EventConstants.State.UPLOAD);
        if (event == null) {
            UploadEventReporter.report(reportJSON.setErrorCode(200));
            return;
        }
        JSONObject contentJSON = event.getJson();
        if (contentJSON != null) {
            // A null or empty JSON skips the whole upload and falls through to the final report
            // with code 200.
            if (contentJSON.length() > 0) {
                try {
                    // A failure while adding these keys is reported to CatchReporter, and the
                    // upload still goes ahead without them.
                    event.put("sdk_version", "3.0.0-rc.17-g");
                    event.put("is_root", RootUtils.isRooted() ? "true" : "false");
                } catch (Throwable e) {
                    CatchReporter.getInstance().report("NPTH_CATCH", e);
                }
                if (zipLogPath == null) {
                    // This runs before upload_scene is added at the next step, so the local copy
                    // is built from the JSON without that key.
                    zipLogPath = buildNativeUploadFile(contentJSON, logFile);
                }
                try {
                    String urlString = UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
                    contentJSON.put("upload_scene", "direct");
                    UploadResponse response = UploadHelper.postCrash(urlString, contentJSON.toString());
                    if (response.isSuccess()) {
                        UploadEventReporter.report(reportJSON.setErrorCode(0).setResponseData(response.getResponseData()));
                        // The report has already been accepted here; if the log cannot be deleted,
                        // the local copy's path is stored so it can be removed later.
                        if (!CrashFileUtils.deleteFileOrDir(logFile)) {
                            // Remember the file so it can be removed later
                            UploadRecordStore.getInstance().insert(UploadRecord.of(zipLogPath));
                        }
                        return;
                    }
                    // A response that is not a success ends the call with the server's own error
                    // code and message, and no file is deleted.
                    UploadEventReporter.report(reportJSON.setErrorCode(response.errorCode()).setErrorMessage(response.getErrorMessage()));
                    return;
                } catch (Throwable e2) {
                    CrashLogger.log(e2);
                    // Any throwable from resolving the URL, adding the key or posting is logged
                    // and reported as code 208 instead of propagating.
                    UploadEventReporter.report(reportJSON.setErrorCode(208).setThrowable(e2));
                    return;
                }
            }
        }
        UploadEventReporter.report(reportJSON.setErrorCode(200));
    }

    /**
     * Posts native crash JSON with one attached file and returns true only when the response
     * reports success. Every failure yields false.
     */
    public boolean uploadNativeCrash(JSONObject content, File partFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, partFile}, this, changeQuickRedirect, false, 1883);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean success = false;
        UploadEvent reportJSON = null;
        try {
            UploadEvent uploadReport = UploadEventFactory.create(CrashType.NATIVE, EventConstants.State.BEGIN, content);
            UploadEventReporter.reportNative(uploadReport);
            // reportJSON stays null until this line, so a throwable raised earlier, such as a null
            // content, is only logged and no UPLOAD event is sent.
            reportJSON = uploadReport.copy().setState(EventConstants.State.UPLOAD);
            UploadResponse response = UploadHelper.postWithFile(UploadHelper.getNativeUploadUrl(), content.toString(), partFile);
            if (response.isSuccess()) {
                success = true;
                reportJSON.setErrorCode(0).setResponseData(response.getResponseData());
                UploadEventReporter.reportNative(reportJSON);
            } else {
                reportJSON.setErrorCode(response.errorCode()).setErrorMessage(response.getErrorMessage());
                UploadEventReporter.reportNative(reportJSON);
            }
        } catch (Throwable t) {
            CrashLogger.log(t);
            if (reportJSON != null) {
                // Native failures use code 211, while the Java, launch and Dart paths use 208 for
                // thrown errors.
                reportJSON.setErrorCode(211).setThrowable(t);
                UploadEventReporter.reportNative(reportJSON);
            }
        }
        return success;
    }

    /**
     * Writes the JSON to a crash file under the given file's name using the crash URL and file
     * mode, and returns the written path. It returns null for null or empty JSON.
     */
    @Nullable
    public String buildNativeUploadFile(JSONObject json, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, file}, this, changeQuickRedirect, false, 1884);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (json == null || json.length() <= 0) {
            return null;
        }
        String filePath = null;
        try {
            // filePath is assigned only if writeCrashFile returns, so any throwable, including a
            // null file, makes the method return null.
            filePath = CrashFileUtils.writeCrashFile(file, file.getName(), UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig()), json, UploadHelper.getCrashFileMode());
            return filePath;
        } catch (Throwable th) {
            return filePath;
        }
    }

    /**
     * Same flow as uploadJavaCrash, but it uses the launch URL, postLaunch and the launch file
     * mode, and deletes sourceFile on success.
     */
    public void uploadLaunch(CrashBody infoObject, File sourceFile, String zipFile, boolean isReportToApplog) {
        if (PatchProxy.proxy(new Object[]{infoObject, sourceFile, zipFile, new Byte(isReportToApplog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1885).isSupported) {
            return;
        }
        UploadEvent uploadReport = UploadEventFactory.create(CrashType.LAUNCH, EventConstants.State.BEGIN, infoObject);
        UploadEventReporter.report(uploadReport);
        UploadEvent reportJSON = uploadReport.copy().setState(EventConstants.State.UPLOAD);
        if (infoObject == null) {
            UploadEventReporter.report(reportJSON.setErrorCode(200));
            return;
        }
        try {
            // Here the keys are added before getJson is read, whereas uploadJavaCrash reads the
            // JSON first and adds the keys after.
            infoObject.put("sdk_version", "3.0.0-rc.17-g");
            infoObject.put("is_root", RootUtils.isRooted() ? "true" : "false");
        } catch (Throwable e) {
            CatchReporter.getInstance().report("NPTH_CATCH", e);
        }
        JSONObject reportJSONReal = infoObject.getJson();
        if (reportJSONReal != null) {
            if (reportJSONReal.length() > 0) {
                if (zipFile == null) {
                    // A null zipFile is replaced with the path of a freshly written launch file,
                    // which may itself be null if writing fails.
                    zipFile = buildLaunchUploadFile(reportJSONReal, sourceFile);
                }
                try {
                    String urlString = UploadHelper.getLaunchUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
                    reportJSONReal.put("upload_scene", "direct");
                    UploadResponse response = UploadHelper.postLaunch(urlString, reportJSONReal.toString());
                    if (response.isSuccess()) {
                        UploadEventReporter.report(reportJSON.setErrorCode(0).setResponseData(response.getResponseData()));
                        if (!CrashFileUtils.deleteFileOrDir(sourceFile)) {
                            // Remember the file so it can be removed later
                            UploadRecordStore.getInstance().insert(UploadRecord.of(zipFile));
                        }
                        return;
                    }
                    UploadEventReporter.report(reportJSON.setErrorCode(response.errorCode()).setErrorMessage(response.getErrorMessage()));
                    return;
                } catch (Throwable e2) {
                    CrashLogger.log(e2);
                    UploadEventReporter.report(reportJSON.setErrorCode(208).setThrowable(e2));
                    return;
                }
            }
        }
        UploadEventReporter.report(reportJSON.setErrorCode(200));
    }

    /**
     * Launch counterpart of buildNativeUploadFile, using the launch URL and the launch file mode.
     */
    @Nullable
    public String buildLaunchUploadFile(JSONObject json, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, file}, this, changeQuickRedirect, false, 1886);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (json == null || json.length() <= 0) {
            return null;
        }
        String filePath = null;
        try {
            filePath = CrashFileUtils.writeCrashFile(file, file.getName(), UploadHelper.getLaunchUploadUrl(GlobalContext.getConfigManager().getUrlConfig()), json, UploadHelper.getLaunchFileMode());
            return filePath;
        } catch (Throwable th) {
            return filePath;
        }
    }

    /**
     * Resends a pending crash header without reporting any UPLOAD events. Any throwable ends the
     * call silently.
     */
    public void uploadPendingReports(JSONObject uploadHead) {
        if (PatchProxy.proxy(new Object[]{uploadHead}, this, changeQuickRedirect, false, 1887).isSupported) {
            return;
        }
        if (uploadHead == null || uploadHead.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
            // Each call creates a new directory name, and the archive path inside it reuses that
            // name, for example crashDir/X/X, where X is the new name.
            File absoluteConfigDir = new File(CrashPaths.getCrashDir(mContext), CrashPaths.newReportFileName());
            File archiveFile = new File(absoluteConfigDir, absoluteConfigDir.getName());
            CrashFileUtils.writeCrashFile(absoluteConfigDir, archiveFile.getAbsolutePath(), uploadUrl, uploadHead, UploadHelper.getCrashFileMode());
            uploadHead.put("upload_scene", "direct");
            if (UploadHelper.postCrash(uploadUrl, uploadHead.toString()).isSuccess()) {
                // The whole directory is removed only on success, so a failed post leaves it
                // behind for a later attempt.
                CrashFileUtils.deleteFileOrDir(absoluteConfigDir);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Uploads a Dart crash header and returns true only on a successful post. Empty input is
     * reported as 209 and thrown errors as 208.
     */
    public boolean uploadDart(long crashTime, JSONObject jsonHeader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(crashTime), jsonHeader}, this, changeQuickRedirect, false, 1888);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UploadEvent uploadReport = UploadEventFactory.create(CrashType.DART, EventConstants.State.BEGIN, crashTime, (Throwable) null);
        UploadEventReporter.report(uploadReport);
        UploadEvent reportJSON = uploadReport.copy().setState(EventConstants.State.UPLOAD);
        if (jsonHeader == null || jsonHeader.length() <= 0) {
            UploadEventReporter.report(reportJSON.setErrorCode(209));
            return false;
        }
        try {
            String uploadUrl = UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
            // The file name comes from the global UUID, so repeated calls reuse the same path.
            File archiveFile = new File(CrashPaths.getCrashDir(mContext), CrashPaths.fileNameForUuid(GlobalContext.getUUID()));
            String zipFile = CrashFileUtils.writeCrashFile(archiveFile, archiveFile.getName(), uploadUrl, jsonHeader, UploadHelper.getCrashFileMode());
            jsonHeader.put("upload_scene", "direct");
            UploadResponse response = UploadHelper.postCrash(uploadUrl, jsonHeader.toString());
            if (response.isSuccess()) {
                // Only the written file is deleted here, not its parent directory.
                CrashFileUtils.deleteFile(zipFile);
                UploadEventReporter.report(reportJSON.setErrorCode(0).setResponseData(response.getResponseData()));
                return true;
            }
            UploadEventReporter.report(reportJSON.setErrorCode(response.errorCode()).setErrorMessage(response.getErrorMessage()));
            return false;
        } catch (Throwable th) {
            CrashLogger.log(th);
            UploadEventReporter.report(reportJSON.setErrorCode(208).setThrowable(th));
            return false;
        }
    }

    /**
     * Uses the same UUID-named file and crash URL as uploadDart, but reports no events; a
     * throwable is only logged.
     */
    public void uploadPendingDart(JSONObject uploadHead) {
        if (PatchProxy.proxy(new Object[]{uploadHead}, this, changeQuickRedirect, false, 1889).isSupported) {
            return;
        }
        if (uploadHead == null || uploadHead.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
            File archiveFile = new File(CrashPaths.getCrashDir(mContext), CrashPaths.fileNameForUuid(GlobalContext.getUUID()));
            String zipFile = CrashFileUtils.writeCrashFile(archiveFile, archiveFile.getName(), uploadUrl, uploadHead, UploadHelper.getCrashFileMode());
            uploadHead.put("upload_scene", "direct");
            if (UploadHelper.postCrash(uploadUrl, uploadHead.toString()).isSuccess()) {
                CrashFileUtils.deleteFile(zipFile);
            }
        } catch (Throwable th) {
            CrashLogger.log(th);
        }
    }

    /**
     * Writes the header as a new launch file in the crash directory and posts it to the launch
     * URL, deleting the file after a successful post.
     */
    public void uploadPendingLaunch(JSONObject uploadHead) {
        if (PatchProxy.proxy(new Object[]{uploadHead}, this, changeQuickRedirect, false, 1890).isSupported) {
            return;
        }
        if (uploadHead == null || uploadHead.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = UploadHelper.getLaunchUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
            String zipFile = CrashFileUtils.writeCrashFile(CrashPaths.getCrashDir(mContext), CrashPaths.newLaunchFileName(), uploadUrl, uploadHead, UploadHelper.getLaunchFileMode());
            if (UploadHelper.postLaunch(uploadUrl, uploadHead.toString()).isSuccess()) {
                CrashFileUtils.deleteFile(zipFile);
            }
        } catch (Throwable th) {
            CrashLogger.log(th);
        }
    }

    /**
     * Returns at once, and the post happens on TaskExecutor. Null or empty JSON is ignored, and no
     * file is written.
     */
    public void postAsync(final JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1891).isSupported) {
            return;
        }
        if (object == null || object.length() == 0) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1893).isSupported) {
                    return;
                }
                String uploadUrl = UploadHelper.getCrashUploadUrl(GlobalContext.getConfigManager().getUrlConfig());
                try {
                    // A JSONException here is only printed, and the post still goes ahead,
                    // possibly without upload_scene.
                    object.put("upload_scene", "direct");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response is discarded, so callers get no sign of whether the upload worked.
                UploadHelper.postCrash(uploadUrl, object.toString());
            }
        });
    }

    /**
     * Uploads a list of files to the file-upload URL, and it returns whatever uploadFiles returns.
     */
    public boolean sendCustomReport(String title, String url, String filePath, List<String> fileList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, url, filePath, fileList}, this, changeQuickRedirect, false, 1892);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // All four inputs must be present and fileList must hold at least one entry, otherwise it
        // returns false without any network call.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || fileList == null || fileList.size() == 0) {
            return result;
        }
        try {
            return UploadHelper.uploadFiles(UploadHelper.getFileUploadUrl(), title, url, filePath, fileList);
        } catch (Throwable th) {
            result = false;
            th.printStackTrace();
            return result;
        }
    }
}
