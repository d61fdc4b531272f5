/*
 * Drives the download button for one or more ad models. The setters store the model, controller
 * and event config and forward them to a lazily created DownloadActionHelper. onBind starts a
 * background DownloadInfoQueryTask that looks up an existing download record, and handleDownload
 * turns click events into opening, resuming or starting a download. Downloader status updates
 * reach handleMsg on the main looper through MainThreadDownloadListener and are fanned out to
 * every registered StatusChangeListener. setDownloadModel must come before onBind, because
 * startQuery reads the model's URL.
 */
package com.melbevia;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadPresenter implements AdDownloadApi, MainHandler.HandlerCallback {

    private final static String TAG = AdDownloadPresenter.class.getSimpleName();
    
    private boolean isMainScene;
    //--------------------------------
    //  核心工具类
    //--------------------------------
    private DownloadActionHelper actionHelper;
    
    /**
     * Bound to the main looper, so handleMsg runs on the UI thread; onUnbind drops all of its
     * pending messages.
     */
    private final MainHandler mainHandler = new MainHandler(Looper.getMainLooper(), this);

    /**
     * Wraps mainHandler. This listener is attached to download tasks by id in
     * resumeOrRequestPermission and in the query result, and is handed to startTask.
     */
    private MainThreadListener mainThreadListener = new DownloadActionHelper.MainThreadDownloadListener(mainHandler);

    /**
     * Concurrent map keyed by asId. handleMsg ignores messages while it is empty, and emptying it
     * is what lets onUnbind tear down.
     */
    private Map<Integer, StatusChangeListener> statusListeners = new ConcurrentHashMap<>();

    private boolean bound;// 是否已绑定

    private long lastWorkTime;

    private DownloadEventStats eventStats;

    /**
     * Holds every model passed to setDownloadModel, keyed by its id, so handleDownload can switch
     * to the model a click belongs to; clearState empties it.
     */
    private Map<Long, DownloadModel> downloadModels = new ConcurrentHashMap<>();
    private long currentAdId = -1;
    private DownloadModel downloadModel = null;
    private DownloadEventConfig mDownloadEventConfig = null;
    private DownloadController mDownloadController = null;

    /**
     * Latest known download record, or null when none is known. handleMsg sets it from status
     * messages and the query result sets it too; isDownloadStarted only checks it for null.
     */
    private DownloadInfo downloadInfo;
    
    private DownloadInfoQueryTask queryTask;
    
    @Override
    public AdDownloadPresenter setContext(Context context) {
        // The argument is not stored; every context lookup goes through DownloadEnv.getContext().
        return this;
    }

    public AdDownloadPresenter() {
    
    }

    @Override
    public AdDownloadPresenter addStatusChangeListener(int key, StatusChangeListener listener) {
        if (null != listener) {
            statusListeners.put(key, listener);
        }
        return this;
    }

    @Override
    public AdDownloadPresenter setDownloadModel(DownloadModel downloadModel) {

        // A null model is ignored. A model whose id is already in the map replaces the earlier
        // entry and becomes current.
        if (null != downloadModel) {

            downloadModels.put(downloadModel.getId(), downloadModel);
            this.downloadModel = downloadModel;

            // 推广组为3
            if (DownloadModelUtils.isExtraValueModel(downloadModel)) {
                ((ExtraValueModel) downloadModel).setExtraValue(3L);
            }
            getActionHelper().setDownloadModel(this.downloadModel);
        }
        return this;
    }

    @Override
    public AdDownloadPresenter setDownloadController(DownloadController downloadController) {
        mDownloadController = downloadController;
        // When null was given, the helper receives a fresh default controller instead.
        getActionHelper().setDownloadController(getDownloadController());
        return this;
    }

    @Override
    public AdDownloadPresenter setDownloadEventConfig(DownloadEventConfig eventConfig) {
        mDownloadEventConfig = eventConfig;
        // Scene 0 marks the main scene. With no config set, the scene is read from a fresh
        // DefaultEventConfig.
        isMainScene = getEventConfig().getDownloadScene() == 0;
        getActionHelper().setEventConfig(getEventConfig());
        return this;
    }

    @Override
    public void onBind() {

        bound = true;
        startQuery();

    }

    @Override
    public boolean onUnbind(int asId) {
        // An asId of 0 removes every listener at once; any other value removes only that key.
        if (asId == 0) {
            statusListeners.clear();
        } else {
            statusListeners.remove(asId);
        }
        // Teardown runs only when no listener remains. While others are still registered, nothing
        // else changes and false is returned.
        if (statusListeners.isEmpty()) {

            bound = false;
            lastWorkTime = System.currentTimeMillis();

            // 移除已有的监听
            Context context = getContext();
            if (context != null && null != downloadInfo) {
                DownloadTaskManager.getInstance(context).removeTaskMainListener(downloadInfo.getId());
            }
            if (null != queryTask && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }

            actionHelper.release(downloadInfo);

            // Passing null removes every pending message, so a status update already queued is not
            // delivered after unbinding.
            mainHandler.removeCallbacksAndMessages(null);

            // clearState leaves downloadModel set, so getDownloadAdId still returns the last
            // model's id after unbinding.
            clearState();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void cancelDownload(boolean deleteFile) {

        Context context = getContext();
        // Without a context, or without a known download record, cancelling does nothing.
        if (context == null) {
            return;
        }

        if (null != downloadInfo) {
            // With deleteFile, the event handler is told, the notification is cancelled and the
            // stored data cleared. Otherwise a delete action carrying the task id is sent to
            // DownloadHandlerService.
            if (deleteFile) {
                AppDownloadEventHandler appDownloadEventHandler = AppDownloadManager.getInstance().getAppDownloadEventHandler();
                if (null != appDownloadEventHandler) {
                    appDownloadEventHandler.handleDownloadCancel(downloadInfo);
                }
                DownloadNotifier.getInstance().cancelNotification(downloadInfo.getId());
                DownloadTaskManager.getInstance(context).clearDownloadData(downloadInfo.getId());
            } else {
                Intent pauseIntent = new Intent(context, DownloadHandlerService.class);
                pauseIntent.setAction("android.ss.intent.action.DOWNLOAD_DELETE");
                pauseIntent.putExtra("extra_click_download_ids", downloadInfo.getId());
                context.startService(pauseIntent);
            }
        }
    }

    @Override
    public long getDownloadAdId() {
        // Reads the current model rather than currentAdId; -1 means no model has been set.
        return null == downloadModel ? -1 : downloadModel.getId();
    }

    @Override
    public boolean isBind() {
        return bound;
    }

    @Override
    public boolean isDownloadStarted() {
        return null != downloadInfo;
    }

    @Override
    public long getLastWorkTime() {
        return lastWorkTime;
    }

    @Override
    public boolean isSupportSilentDownload() {
        return false;
    }

    @Override
    public void handleDownload(long downloadAdId, int EVENT_TAG) {
        // The helper gets the first chance at the event; if it reports the event handled, the
        // model is not switched and no action follows.
        if (actionHelper.handleStatus(DownloadEnv.getContext(), EVENT_TAG, isMainScene)) {
            return;
        }
        // An id with no registered model keeps the current model, so the action below runs against
        // whichever model was last used.
        DownloadModel tempDownloadModel = downloadModels.get(downloadAdId);
        if (tempDownloadModel != null) {
            downloadModel = tempDownloadModel;
            currentAdId = downloadAdId;
            getActionHelper().setDownloadModel(downloadModel);
        }
        // Tag 1 takes the open path and tag 2 the button-click path; any other tag does nothing
        // further.
        switch (EVENT_TAG) {
            case 1:
                handleOpenAction();
                break;
            case 2:
                handleButtonClick();
                break;
            default:
                break;
        }
    }

    private void handleButtonClick() {
        // Only the webview click type opens the item through the action listener; the normal type
        // and any unknown value start the download flow.
        switch (actionHelper.getButtonClickType(isMainScene)) {
            case DownloadConstants.BUTTON_CLICK_OPEN_WEBVIEW_TYPE:
                actionHelper.recordEvent(DownloadConstants.OPEN_BY_URL);
                DownloadEnv.getDownloadActionListener().onItemClick(getContext(), downloadModel, getDownloadController(), getEventConfig());
                break;
            case DownloadConstants.BUTTON_CLICK_NORMAL_TYPE:
            default:
                startDownloadFlow();
                break;
        }
    }

    private void handleOpenAction() {
        actionHelper.recordEvent(DownloadConstants.OPEN_BY_URL);
        performDownloadAction();
    }

    private void startDownloadFlow() {
        resumeOrRequestPermission();
        // finishFlow runs as soon as resumeOrRequestPermission returns, which can be before the
        // permission callback has started a download.
        actionHelper.finishFlow();
    }

    private void onPermissionGranted() {
        startDownload();
    }

    @Override
    public void handleMsg(Message msg) {
        // While unbound or with no listeners, messages are dropped and downloadInfo is left
        // unchanged.
        if (msg == null || !bound || statusListeners.isEmpty()) {
            return;
        }
        if (msg.what == DownloadConstants.MSG_STATUS_CHANGED_FROM_DOWNLOADER) {
            // Only status messages replace downloadInfo; every accepted message is then forwarded
            // to the helper together with the listeners.
            downloadInfo = (DownloadInfo) msg.obj;
        }
        actionHelper.dispatchMessage(DownloadEnv.getContext(), msg, getEventStats(), statusListeners);
    }

    private DownloadActionHelper getActionHelper(){
        if (actionHelper == null){
            actionHelper = new DownloadActionHelper();
        }
        return actionHelper;
    }


    private Context getContext() {
        return DownloadEnv.getContext();
    }

    /**
     * any time getEventConfig() will not return null
     */
    @NonNull
    private DownloadEventConfig getEventConfig() {
        // While no config is set, each call returns a new default instance, so nothing written to
        // it persists between calls.
        return null == mDownloadEventConfig ? new DefaultEventConfig() : mDownloadEventConfig;
    }

    @NonNull
    private DownloadController getDownloadController() {
        return null == mDownloadController ? new DefaultDownloadController() : mDownloadController;
    }

    private void performDownloadAction() {

        // The helper decides from the current record, which may be null, whether to start or
        // resume; otherwise the item is opened through the action listener.
        if (actionHelper.shouldStartDownload(downloadInfo)) {
            resumeOrRequestPermission();
        } else {
            DownloadEnv.getDownloadActionListener().onItemClick(DownloadEnv.getContext(), downloadModel, getDownloadController(), getEventConfig());
        }
    }

    /**
     * 已下载或可恢复时直接处理点击，否则先申请权限再开始下载
     */
    private void resumeOrRequestPermission() {
        // Two cases take the direct path: status -3, the value the query result assigns to an
        // installed app, or a task the manager can resume. Anything else, including no record,
        // goes through the permission request.
        if (null != downloadInfo && (downloadInfo.getStatus() == -3 || DownloadTaskManager
                .getInstance(getContext()).canResume(downloadInfo.getId()))) {

            actionHelper.prepareDownloadInfo(downloadInfo);
            AppDownloadManager.getInstance().handleStatusClick(getContext(), downloadInfo.getId(), downloadInfo.getStatus());

            // An id of 0 gets no listener, consistent with the query result, which does not accept
            // a record with id 0.
            if (downloadInfo.getId() != 0 && mainThreadListener != null) {
                DownloadTaskManager.getInstance(getContext()).setMainThreadListener(downloadInfo.getId(), mainThreadListener);
            }
            if (downloadInfo.getStatus() == -3) {
                actionHelper.onInstallPending();
            }
        } else {
            if (downloadInfo == null) {
                // OPEN_BY_PACKAGE is recorded only when there is no record at all, not when an
                // existing record merely cannot be resumed.
                actionHelper.recordEvent(DownloadConstants.OPEN_BY_PACKAGE);
            }
            actionHelper.requestPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    onPermissionGranted();
                }

                // A denial is ignored: no event, state change or listener call follows.
                @Override
                public void onDenied(String message) {

                }
            });
        }
    }

    private void startDownload() {

        // Listeners hear onDownloadStart before the task is created, so they are told even when
        // startTask then returns 0.
        for (StatusChangeListener listener : statusListeners.values()) {
            listener.onDownloadStart(downloadModel, getDownloadController());
        }
        long downloadTaskId = actionHelper.startTask(DownloadEnv.getContext(), mainThreadListener);
        if (downloadTaskId != 0) {
            if (null == downloadInfo) {
                // With a nonzero task id and no record yet, a silent-flow model gets a record
                // created from null; any other model is only marked pending.
                if (DownloadModelUtils.shouldUseSilentFlow(downloadModel)) {
                    actionHelper.createDownloadInfo(null);
                } else {
                    actionHelper.markPending();
                }
            }
            actionHelper.prepareDownloadInfo(downloadInfo);
            if (getEventConfig().isEnableCompletedEvent()) {  //下载完成后发送 complete的开关
                NativeDownloadModelStore.getInstance().insertNativeDownloadModel(new NativeDownloadModel(downloadModel));
            }

        } else { //没有生成downloadInfo 直接反馈下载报错 广播UI层
            // On failure, the synthetic record with status -1 is posted rather than applied.
            // handleMsg stores and forwards it if it runs while bound, and a later query result
            // discards a -1 record instead of keeping it.
            DownloadInfo tempInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
            tempInfo.setStatus(-1);
            sendDownloadInfoMessage(tempInfo);
            actionHelper.onDownloadFailed();
        }

        if (actionHelper.handleStartResult(isDownloadStarted())) {
            DownloadEnv.getDownloadActionListener().onItemClick(getContext(), downloadModel, getDownloadController(), getEventConfig());
        }
    }


    public void resetDownloadStatus() {
        // With no listener registered, nothing is reset, not even downloadInfo.
        if (null == statusListeners || statusListeners.size() == 0) {
            return;
        }
        for (StatusChangeListener listener : statusListeners.values()) {
            listener.onIdle();
        }

        if (null != downloadInfo) {
            // Status -4 makes a later query result discard this record rather than keep it.
            downloadInfo.setStatus(-4);
        }
    }

    private void sendDownloadInfoMessage(DownloadInfo info) {
        Message message = Message.obtain();
        message.what = DownloadConstants.MSG_STATUS_CHANGED_FROM_DOWNLOADER;
        message.obj = info;
        mainHandler.sendMessage(message);
    }

    /**
     * doInBackground looks up the stored record for the model's URL. onPostExecute then reconciles
     * it with downloadInfo on the main thread and notifies the listeners.
     */
    class DownloadInfoQueryTask extends AsyncTask<String, Void, DownloadInfo>{
        private DownloadInfoQueryTask() {
        }

        protected DownloadInfo queryDownloadInfo(String... strings) {
            // Returns null for a null array or an empty first argument. Only the first argument,
            // the URL, is used; the package name from startQuery is not read.
            if (strings == null || (strings.length >= 1 && TextUtils.isEmpty(strings[0]))){
                return null;
            }
            String downloadUrl = strings[0];

            // With a file path, the lookup uses the URL and the path; otherwise it uses the URL
            // alone through AppDownloadManager.
            if (null != downloadModel && !TextUtils.isEmpty(downloadModel.getFilePath())) {
                return DownloadTaskManager.getInstance(DownloadEnv.getContext()).getDownloadInfo(downloadUrl, downloadModel.getFilePath());
            } else {
                return AppDownloadManager.getInstance().getAppDownloadInfo(DownloadEnv.getContext(), downloadUrl);
            }
        }

        protected void handleQueryResult(DownloadInfo info) {
            super.onPostExecute(info);

            // A task cancelled by startQuery or onUnbind, or one finishing with no model, changes
            // nothing.
            if (isCancelled() || downloadModel == null) {
                return;
            }

            try {

                boolean isInstallApp = InstallChecker.isInstalledApp(downloadModel);

                // A found record is accepted when its id is nonzero and either the app is
                // installed or the manager does not report it as finished with its file missing.
                if (null != info && 0 != info.getId() && (isInstallApp || !DownloadTaskManager.getInstance
                        (DownloadEnv.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                    DownloadTaskManager.getInstance(DownloadEnv.getContext()).removeTaskMainListener(info.getId());

                    // A current record with status -4 (from resetDownloadStatus) or -1 (from the
                    // failed-start path) is cleared rather than replaced. The found record is
                    // still dispatched to listeners.
                    if (null != downloadInfo && (downloadInfo.getStatus() == -4 || downloadInfo
                            .getStatus() == -1)) {
                        downloadInfo = null;
                    } else {
                        downloadInfo = info;
                        DownloadTaskManager.getInstance(DownloadEnv.getContext()).setMainThreadListener
                                (downloadInfo.getId(), mainThreadListener);
                    }

                    actionHelper.dispatchDownloadInfo(DownloadEnv.getContext(), info, getEventStats(), statusListeners);
                } else {
                    if (downloadInfo != null) {
                        DownloadTaskManager.getInstance(DownloadEnv.getContext()).removeTaskMainListener(downloadInfo.getId());
                    }
                    // With no usable record but the app installed, a record with status -3 is
                    // built from the model's URL so listeners see that state; an existing record
                    // is dispatched as is.
                    if (isInstallApp) {
                        if (downloadInfo == null) {
                            downloadInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
                            downloadInfo.setStatus(-3);
                        }
                        actionHelper.dispatchDownloadInfo(DownloadEnv.getContext(), downloadInfo, getEventStats(), statusListeners);
                    } else {
                        if (!statusListeners.isEmpty()) {
                            for (StatusChangeListener listener : statusListeners.values()) {
                                listener.onIdle();
                            }
                        }
                        downloadInfo = null;
                    }
                }
                actionHelper.dispatchEventStats(getEventStats());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(DownloadInfo downloadInfo) {
            handleQueryResult(downloadInfo);
        }

        @Override
        protected DownloadInfo doInBackground(String... strings) {
            return queryDownloadInfo(strings);
        }
    }
    private void startQuery() {
        // A query still pending or running is cancelled, so only the newest result is applied.
        if (null != queryTask && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
            queryTask.cancel(true);
        }
        queryTask = new DownloadInfoQueryTask();
        AsyncTaskExecutor.executeAsyncTask(queryTask, downloadModel.getDownloadUrl(), downloadModel.getPackageName());
    }

    private DownloadEventStats getEventStats() {
        if (eventStats == null) {
            eventStats = new DownloadEventStats();
        }
        return eventStats;
    }

    private void clearState() {
        // Stats are recreated lazily on the next getEventStats call.
        eventStats = null;
        downloadInfo = null;
        downloadModels.clear();

    }

}
