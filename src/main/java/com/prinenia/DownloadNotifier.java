package com.prinenia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.donhtirado.muse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadNotifier {

    public BrowserContract application;
    public HandlerThread workerThread;
    public DownloadNotifier.ProgressHandler handler;
    public NotificationManagerCompat notificationManager;
    private static final String CHANNEL_ID = "deerrose_download";
    private static final String CHANNEL_ID_COMPLETE = "deerrose_download_completed";
    public Uri soundUri;

    public DownloadNotifier(RequestContext context) {
        application = (BrowserContract) context.getApplicationContext();
        notificationManager = NotificationManagerCompat.from(application);

        workerThread = new HandlerThread("download");
        workerThread.start();
        handler = new DownloadNotifier.ProgressHandler(workerThread.getLooper());
        soundUri = Uri
                .parse("android.resource://" + application.getPackageName() + "/2131689472");
    }

    public void onMessage(Message msg) {
        createChannels();
        switch (msg.what) {
            case R.id.o7:
            case R.id.ms:
            case R.id.o6: {
                final DownloadItem task = (DownloadItem) msg.obj;
                if (task != null) {
                    showStartedNotification(task);
                }
                if (!getActiveDownloads().isEmpty()) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            }
            case R.id.mr:
            case R.id.mq:
            case R.id.kz:
            case R.id.l4:
            case R.id.o0:
            case R.id.l3:
            case R.id.o2: {
                final DownloadItem task = (DownloadItem) msg.obj;
                if (task != null) {
                    // hide this task's notification if it exists
                    cancelNotification(task);
                }
                break;
            }

            case R.id.o1: {
                final DownloadItem task =
                        (DownloadItem) msg.obj;
                if (task != null) {
                    cancelNotification(task);
                    showCompletedNotification(task);
                }
                break;
            }
        }
    }

    public final void showStartedNotification(DownloadItem task) {
        int id = (int) task.getId();

        Intent intent = new Intent(application, ActivityRoutes.getHomeActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("video_id", 0);
        intent.putExtra("from", 2);
        intent.putExtra("show_style", 1);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID);
        applyDefaults(builder);
        builder.setContentTitle(task.getName()).setContentIntent(pendingIntent);
        builder.setProgress(100, 0, false);
        notificationManager.notify(id, builder.build());
    }

    public final void showProgressNotification(DownloadItem task) {
        int id = (int) task.getId();

        Intent intent = new Intent(application, ActivityRoutes.getHomeActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("video_id", task.getId());
        intent.putExtra("from", 2);
        intent.putExtra("show_style", 1);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder ntfBuilder = new NotificationCompat.Builder(application, CHANNEL_ID);
        applyDefaults(ntfBuilder);
        ntfBuilder.setContentTitle(task.getName()).setContentIntent(pendingIntent);

        ntfBuilder.setProgress(100, getProgressPercent(task), false);
        notificationManager.notify(id, ntfBuilder.build());
    }

    /**
     * @return percentage 0 - 100
     */
    public final int getProgressPercent(DownloadItem task) {
        double downloaded = 0;
        long total = 0;
        if (task instanceof TransferTask) {
            TransferTask downloading = (TransferTask) task;
            downloaded = downloading.getDownloadedBytes();
            total = downloading.getTotalBytes();

        } else if (task instanceof TaskRecord) {
            TaskRecord parent = (TaskRecord) task;
            downloaded = parent.getProgress();
            total = parent.getPageCount();
        }
        if (total == 0) {
            return 0;
        } else {
            return (int) ((downloaded / (double) total) * 100.0f);
        }
    }

    /**
     * handle sound and vibration when download finished
     */
    public final void showCompletedNotification(DownloadItem task) {
        if (task == null) {
            return;
        }

        if (task instanceof TaskRecord) {
            TaskRecord record = (TaskRecord) task;
            record.getUrl();
        } else if (task instanceof ChunkItem) {
            ChunkItem chunk = (ChunkItem) task;
            chunk.getSourceUrl();
        }

        Intent intent = new Intent(application, ActivityRoutes.getHomeActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_style", 2);

        // assume that no notification id equal Integer.MAX_VALUE
        int id = (int) (Integer.MAX_VALUE - task.getId());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder ntfBuilder =
                new NotificationCompat.Builder(application, CHANNEL_ID_COMPLETE);
        ntfBuilder.setContentTitle(task.getName()).setContentIntent(pendingIntent);
        ntfBuilder.setContentText(application.getResources().getString(R.string.fh));
        ntfBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        ntfBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        ntfBuilder.setSmallIcon(R.drawable.h2);
        ntfBuilder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT < 26) {
            try {
                playCompletionSound();
                vibrate();
            } catch (Exception ignore) {
            }
        }

        notificationManager.notify(id, ntfBuilder.build());
    }

    public final void playCompletionSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(application, soundUri);
        ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
        ringtone.play();
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    public final void cancelNotification(DownloadItem task) {
        int id = (int) task.getId();
        notificationManager.cancel(id);
    }

    public final void applyDefaults(NotificationCompat.Builder builder) {
        builder
                .setContentText("")

                .setSmallIcon(R.drawable.h2)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
    }

    public final List<DownloadItem> getActiveDownloads() {
        TransferManager transferManager = application.getTransferManager();
        LocalTaskManager localTaskManager =
                application.getLocalTaskManager();
        List<DownloadItem> active = new ArrayList<>();
        active.addAll(transferManager.getTasksByState(5));
        active.addAll(localTaskManager.getTasksByState(2));

        return active;
    }

    public final void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = Strings.formatString(application, R.string.bz);
            String description = Strings.formatString(application, R.string.c3);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);
            NotificationChannel channelComplete =
                    new NotificationChannel(CHANNEL_ID_COMPLETE, name, NotificationManager.IMPORTANCE_HIGH);
            channelComplete.setLightColor(Color.GRAY);
            channelComplete.enableVibration(true);
            channelComplete.enableLights(true);
            channelComplete.setDescription(description);
            channelComplete.setVibrationPattern(new long[]{1000, 500});
            channelComplete.setShowBadge(false);

            AudioAttributes audioAttributes =
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .build();
            channelComplete.setSound(soundUri, audioAttributes);

            NotificationManager notificationManager =
                    application.getSystemService(NotificationManager.class);
            List<NotificationChannel> channels = Arrays.asList(channelComplete, channel);
            notificationManager.createNotificationChannels(channels);
        }
    }

    public class ProgressHandler extends Handler {

        public ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            List<DownloadItem> downloads = getActiveDownloads();
            for (DownloadItem task : downloads) {
                showProgressNotification(task);
            }
            if (!downloads.isEmpty()) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }
}
