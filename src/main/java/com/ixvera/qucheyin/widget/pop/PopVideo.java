/*
 * Popup that downloads a video to external storage as soon as it is built, registers the file with
 * the media store, and then reveals a share section. The download runs on a plain thread behind a
 * spinner dialog. getFileFromServer writes the stream to a fixed file, and getVideoContentValues
 * builds the row inserted into the media store. Once llyt is visible, the share button launches an
 * external app chosen by type and closes the popup, while the quit icon only closes it. url and
 * type are set in the constructor before downMp4 reads them.
 */
package com.ixvera.qucheyin.widget.pop;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import razerdp.basepopup.BasePopupWindow;

public class PopVideo extends BasePopupWindow implements View.OnClickListener {


    public String url = "";
    //判断微信qq
    public int type = 0;
    /****layout******/
    private final LinearLayout llyt;

    public PopVideo(Context context, String url, int type, String title) {
        super(context);
        this.url = url;
        this.type = type;
        Button btnShare = findViewById(R.id.btn_share);
        TextView tvTit = findViewById(R.id.tv_tit);
        ImageView ivQuit = findViewById(R.id.iv_quit);
        // Stays hidden until the download thread makes it visible.
        llyt = findViewById(R.id.llyt);

        setViewClickListener(this, btnShare, ivQuit);

        tvTit.setText(title);

        //下载
        downMp4();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:

                // Types 1 and 2 open the same component with a launcher intent, type 3 uses the
                // package manager's launch intent, and any other type only closes the popup.
                if (type == 1) {
                    //微信
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(comp);
                    try {
                        // A missing component surfaces as ActivityNotFoundException, which is
                        // caught so a toast is shown instead of a crash.
                        getContext().startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(getContext(), "未安装微信");
                    }
                } else if (type == 2) {
                    //微信
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(comp);
                    try {
                        getContext().startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(getContext(), "未安装微信");
                    }
                } else if (type == 3) {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    // null when QQ is not installed.
                    if (intent != null) getContext().startActivity(intent);
                    else ToastUtils.show(getContext(), "未安装QQ");
                }

                // Runs for every type, whether or not an app was opened.
                dismiss();
                break;
            case R.id.iv_quit:
                dismiss();
                break;
        }
    }

    //下载mp4
    private void downMp4() {
        // In spinner style, the max and progress values set during the download are not drawn.
        final ProgressDialog progress = new ProgressDialog(getContext());//创建对话框
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形加载
        progress.setMessage("下载中...");//设置内容
        progress.setCanceledOnTouchOutside(false);//点击屏幕不消失
        progress.show();//显示加载框

        // Network and file I/O run off the main thread, and the view change and toast are posted
        // back through llyt.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, progress);
                    // Asks the media scanner to index the new file, and a row is also inserted
                    // directly through the resolver just below.
                    getContext().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file)));
                    ContentResolver resolver = getContext().getContentResolver();
                    ContentValues values = getVideoContentValues(getContext(),
                            file,
                            System
                                    .currentTimeMillis());
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values);
                    //延迟
                    sleep(1000);
                    progress.dismiss();//下载完成，进度条消失
                    // 视图只能在主线程修改
                    llyt.post(new Runnable() {
                        @Override
                        public void run() {
                            llyt.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // Also reached when storage is not mounted and no file was downloaded.
                    e.printStackTrace();
                    progress.dismiss();
                    // Posted through the view so the toast is shown on the main thread rather than
                    // the download thread.
                    llyt.post(() -> ToastUtils.show(getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * 生成视频文件写入媒体库所需的信息
     */
    public static ContentValues getVideoContentValues(Context context,
                                                      File videoFile,
                                                      long timeMillis) {
        // One timestamp in milliseconds fills all three date columns; the added and modified
        // columns take it in seconds. SIZE is read from the finished file, so this must run
        // after the download.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timeMillis);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeMillis / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, timeMillis / 1000);
        values.put(MediaStore.MediaColumns.SIZE, videoFile.length());
        return values;
    }


    /**
     * 从服务器获取文件
     */
    public static File getFileFromServer(String url, ProgressDialog progress) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();//建立连接
            conn.setConnectTimeout(5000);   //连接超时时间为5s
            // getContentLength returns -1 when the server sends no length header.
            progress.setMax(conn.getContentLength());//得到文件大小
            InputStream is = conn.getInputStream();         //获取输入流
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";//本地保存路径
            // The name is fixed, so each download overwrites the previous file in the same
            // directory.
            String fileName = "lfmf.mp4";
            File dir = new File(savePath);
            // mkdir creates only the last path level, which works here because the storage root
            // already exists.
            if (!dir.exists()) dir.mkdir();
            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            //初始化为0
            int len, total = 0;//total是已经下载的文件总大小
            while (true) {
                // read returns -1 at the end of the stream; each chunk of up to 1024 bytes is
                // written and then added to total.
                len = bis.read(buffer);
                if (len == -1)//如果下载完成
                    break;
                fos.write(buffer, 0, len);
                total += len;
                progress.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            // Returned only after the stream is fully written, so the size read in
            // getVideoContentValues sees the complete length.
            return file;
        } else return null;
    }
}
