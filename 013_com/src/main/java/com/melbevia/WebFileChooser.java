/*
 * Serves file-upload ValueCallbacks for one Activity by launching camera, image-picker or
 * video-capture activities, then answering the pending callback when dispatchActivityResult
 * forwards the result. At most one multi-URI callback and one single-URI callback are pending at a
 * time, and each is set to null once answered. Request codes tie launches to handlers: 1 for the
 * single image picker, 2 for the multi image picker and 120 for video. The host activity must pass
 * its results to dispatchActivityResult, or pending callbacks never get answered. cameraPhotoPath
 * connects a launch to its result handler.
 */
package com.melbevia;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;

import game_sdk.packers.rocket_sdk.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebFileChooser implements FileChooseHandler{
    /**
     * Pending multi-URI callback, shared by the image chooser and video recording.
     */
    private ValueCallback<Uri[]> filesCallback;
    /**
     * Pending single-URI callback, shared by the single-file picker and video recording.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Path of the last camera output file. The multi chooser stores it with a "file:" prefix, and
     * the single chooser stores a plain path, which matches how each result branch reads it.
     */
    private String cameraPhotoPath;
    private Activity activity;

    public WebFileChooser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showFileChoose(ValueCallback<Uri[]> callback, String acceptType, String capture) {
        // A new multi-URI request answers the old pending callback with null before replacing it,
        // so the old one is not left waiting.
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
        }

        filesCallback = callback;
        // Storage and camera permissions are requested together. Both result overloads below react
        // the same way: a grant opens the chooser, and a denial shows a toast and answers the
        // callback with null.
        PermissionMediator.checkPermission(activity, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new PermissionMediator.PermissionCallback() {

            @Override
            public void onPermissionRequest(boolean grantedCheck, String target) {
                // The superclass handling runs before this class's own reaction.
                super.onPermissionRequest(grantedCheck, target);
                if (grantedCheck) {
                    launchImageChooser();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.gsdk_webview_upload_permission_file_video),
                            Toast.LENGTH_SHORT).show();

                    if (filesCallback != null) {
                        filesCallback.onReceiveValue(null);
                        filesCallback = null;
                    }
                }
            }

            @Override
            public void onPermissionRequest(boolean grantedCheck, @NonNull String[] permissions,
                                            int[] grantResults) {
                super.onPermissionRequest(grantedCheck, permissions, grantResults);
                if (grantedCheck) {
                    launchImageChooser();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.gsdk_webview_upload_permission_file_video),
                            Toast.LENGTH_SHORT).show();

                    if (filesCallback != null) {
                        filesCallback.onReceiveValue(null);
                        filesCallback = null;
                    }
                }
            }
        });
    }

    @Override
    public void startFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        // Unlike showFileChoose, a single-URI request is ignored while another is pending, and the
        // new callback is never answered.
        if (fileCallback != null) {
            return;
        }
        fileCallback = callback;
        // Request code 1 sends the result to the first branch of handleChooseResult.
        activity.startActivityForResult(createFileChooserIntent(),REQUEST_CODE);
    }

    @Override
    public void showRecordVideo(ValueCallback<Uri[]> callback) {
        // Same replace-and-answer-with-null rule as showFileChoose, but no permission check runs
        // before capture.
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
        }
        filesCallback = callback;
        startVideoRecording();
    }

    @Override
    public void startRecordVideo(ValueCallback<Uri> callback) {
        // Ignored while a single-URI callback is pending, as in startFileChooser.
        if (fileCallback != null) {
            return;
        }
        fileCallback = callback;
        startVideoRecording();
    }

    private void startVideoRecording() {
        launchVideoCapture();
    }

    /**
     * Answers only one callback with null, preferring the multi-URI one, and clears it.
     */
    private void reset() {
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
            filesCallback = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    private void launchVideoCapture(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // An EXTRA_VIDEO_QUALITY value of 1 asks the capture app for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        File videoFile = null;
        Uri videoUri = null;
        // If the file cannot be created, no capture activity starts and the stored callback is
        // answered with null.
        try {
            videoFile = createVideoFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                videoUri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            } else
                videoUri = Uri.fromFile(videoFile); // create a file:/// URI

            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            activity.startActivityForResult(intent, REQUEST_CODE_VIDEO); //启动capture视频的意图

        } catch (IOException ignored) {
            reset();
        }
    }

    private File createVideoFile() throws IOException {
        // Gives names like VIDEO_yyyyMMdd_HHmmss_ followed by random digits added by
        // createTempFile, ending in .mp4, in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "VIDEO_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File videoFile = File.createTempFile(fileName, ".mp4", storageDir);
        return videoFile;
    }

    @Override
    public void handleVideoResult(int requestCode, int resultCode, Intent intent) {
        // A result with no pending callback is dropped.
        if (null == fileCallback && null == filesCallback)
            return;

        // result is null when the intent is missing or the result is not OK. RESULT_OK with a null
        // intent therefore gives the multi callback a one-element array holding null.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        if (filesCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                filesCallback.onReceiveValue(new Uri[]{result});
                filesCallback = null;
            }
            else {
                // Cancel or failure gives the multi callback an empty array and the single
                // callback Uri.EMPTY, rather than null.
                filesCallback.onReceiveValue(new Uri[]{});
                filesCallback = null;
            }
        } else if (fileCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            else {
                fileCallback.onReceiveValue(Uri.EMPTY);
                fileCallback = null;
            }
        }
    }

    private void launchImageChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file is created only when a camera app can handle the capture intent. If
        // creating the file fails, the camera option is removed, and only the content picker is
        // offered.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (IOException ex) {
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" prefix makes the stored value parse as a file URI in the
                // REQUEST_CODE_PLUS branch of handleChooseResult, for example
                // "file:/…/Pictures/JPEG_….jpg".
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        createImageOutputUri(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        // The image content picker is the chooser's main intent, and the camera intent, when
        // present, is added as an extra initial choice.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Request code 2 sends the result to the REQUEST_CODE_PLUS branch of handleChooseResult.
        activity.startActivityForResult(chooserIntent, REQUEST_CODE_PLUS);
    }

    private File createImageFile() throws IOException {
        // Same naming scheme as createVideoFile, with a JPEG_ prefix and a .jpg suffix in the
        // public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(fileName, ".jpg", storageDir);
        return imageFile;
    }

    private Uri createImageOutputUri(File file) {
        // Same API 24 rule as video capture: a MediaStore content URI on newer versions, and a
        // file URI otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return Uri.fromFile(file);
    }

    /**
     * Request code for the single-URI image picker.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Request code for the multi-URI image chooser.
     */
    public final static int REQUEST_CODE_PLUS = 2;
    /**
     * Request code for video capture; dispatchActivityResult sends only this code to
     * handleVideoResult.
     */
    public final static int REQUEST_CODE_VIDEO = 120;

    private Intent createFileChooserIntent() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent resultIntent;

        // The camera entry is offered only while external storage is mounted, and otherwise the
        // chooser holds only the picker.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = createCameraIntent();
            resultIntent = createChooserIntent(cameraIntent);
        } else {
            resultIntent = new Intent(Intent.ACTION_CHOOSER);
        }

        resultIntent.putExtra(Intent.EXTRA_TITLE, "请选择获取图片方式");
        resultIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        return resultIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File cameraDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDir.mkdirs();
        // Stores a plain path without a prefix, named by the current milliseconds in
        // DCIM/browser-photos, which the REQUEST_CODE branch reads back with new File.
        cameraPhotoPath = cameraDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
        return cameraIntent;
    }

    @Override
    public void handleChooseResult(int requestCode, int resultCode, Intent data) {
        //noinspection StatementWithEmptyBody
        if (requestCode != REQUEST_CODE) {
        } else {
            // With no pending single callback, the method returns here, which also skips the multi
            // branch; that branch cannot match request code 1 anyway.
            if (null == fileCallback)
                return;

            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // RESULT_OK with no data intent is read as a camera capture. If the photo file exists,
            // its URI is returned, and a media-scan broadcast is sent for it.
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraPhotoPath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            fileCallback.onReceiveValue(result);
            fileCallback = null;

        }

        // Any request code other than 2 ends here, as does a missing multi callback.
        if (requestCode != REQUEST_CODE_PLUS || filesCallback == null)
            return;

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, a missing data intent means the camera path is used, and otherwise the
            // data string is used. Any other result code leaves results null, and the callback
            // still receives that null.
            if (data == null) {
                // If there is not data, then we may have taken a photo
                if (cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        filesCallback.onReceiveValue(results);
        filesCallback = null;
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 120 reaches handleVideoResult, and every other code goes to
        // handleChooseResult, which ignores codes other than 1 and 2.
        if (requestCode == REQUEST_CODE_VIDEO)
            handleVideoResult(requestCode, resultCode, data);
        else
            handleChooseResult(requestCode, resultCode, data);
    }
}
