/*
 * Formats sizes and durations, builds FFmpeg argument arrays, writes silent WAV files and records
 * finished audio outputs. The record path runs through insert. It reads the file's length with a
 * MediaPlayer via getLocalVideoDuration and turns it into HH:MM:SS with millisecondsConvertToHMSS.
 * It then stores a RecordEntity through the database manager and calls updateGallery so the media
 * scanner indexes the file. createSilenceWav relies on the little-endian writers below it to lay
 * down a 44-byte RIFF header before the zeroed samples, and the other helpers keep no state
 * between calls.
 */
package com.sollevik.edit.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VTBVbaStringUtils {

    /**
     * getFFmpegCmd swaps this separator in for each space of a command template and then splits on
     * it, so an argument value that itself contains this token is split there too.
     */
    public static final String CMDKEY = "-789-456-";

    /**
     * Scales by steps of 1024 to one unit: 0 gives "0K", 1 to 1023 give "1K", 1536 gives "1.5K"
     * and 2621440 gives "2.5M", while gigabytes keep two decimals. String.format uses the default
     * locale, so the decimal mark can be a comma.
     */
    public static String bytesToString(long bytes) {
        if (bytes == 0) {
            return bytes + "K";
        }
        if (bytes < 1024) {
            return "1K";
        }
        String bytesString;
        if (bytes < 1048576) {//bytes < 1024 * 1024
            String stringKb = String.format("%.1f", bytes * 1f / 1024);
            bytesString = stringKb + "K";
        } else if (bytes < 1073741824) { // (bytes <1024*1024*1024)
            String stringMb = String.format("%.1f", bytes * 1f / 1024 / 1024);
            bytesString = stringMb + "M";
        } else {
            String stringGb = String.format("%.2f", bytes * 1f / 1024 / 1024 / 1024);
            bytesString = stringGb + "G";
        }
        return bytesString;
    }

    /**
     * context must be an Activity, because it is cast to read the focused view; with nothing
     * focused the keyboard is left as is.
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (((Activity) context).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    ((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Null or empty text returns before the clipboard is touched, so no toast appears for it.
     */
    public static void copyText(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.showShort(context.getString(R.string.vba_toast_37));
    }

    /**
     * Writes a 16-bit PCM WAV file filled with silence.
     */
    public static boolean createSilenceWav(String outputPath, int durationSeconds, int sampleRate,
            int channels) {
        FileOutputStream out = null;
        try {
            // Sizes follow 16-bit PCM. For 44100 Hz stereo, byteRate is 44100*2*2 = 176400, and 3
            // seconds give dataSize 529200 and chunkSize 529236, the 36 covering the header after
            // its first 8 bytes. Durations below 1 are raised to 1 second.
            int bitsPerSample = 16;
            int byteRate = sampleRate * channels * bitsPerSample / 8;
            int dataSize = sampleRate * channels * bitsPerSample / 8
                    * Math.max(1, durationSeconds);
            int chunkSize = 36 + dataSize;

            out = new FileOutputStream(outputPath);
            // The header is 12 bytes of RIFF/WAVE, then a 24-byte fmt chunk (format 1, channels,
            // rate, byte rate, block align, bits), then the 8-byte data chunk header, 44 bytes in
            // all.
            writeString(out, "RIFF");
            writeIntLE(out, chunkSize);
            writeString(out, "WAVE");

            writeString(out, "fmt ");
            writeIntLE(out, 16);
            writeShortLE(out, (short) 1); // PCM
            writeShortLE(out, (short) channels);
            writeIntLE(out, sampleRate);
            writeIntLE(out, byteRate);
            // Block align is the bytes per sample frame, 4 for 16-bit stereo.
            writeShortLE(out, (short) (channels * bitsPerSample / 8));
            writeShortLE(out, (short) bitsPerSample);

            writeString(out, "data");
            writeIntLE(out, dataSize);

            // Silence is written in 4096-byte blocks of zeros until dataSize is reached, with the
            // last block cut to what remains.
            byte[] zeros = new byte[4096];
            int remaining = dataSize;
            while (remaining > 0) {
                int write = Math.min(remaining, zeros.length);
                out.write(zeros, 0, write);
                remaining -= write;
            }
            out.flush();
            File file = new File(outputPath);
            // Success means the file exists and holds more than the 44-byte header; any exception
            // returns false, and the stream is closed in finally either way.
            return file.exists() && file.length() > 44;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the string's bytes in the platform default charset, which for the ASCII chunk tags is
     * one byte per character.
     */
    private static void writeString(FileOutputStream out, String value) throws Exception {
        out.write(value.getBytes());
    }

    /**
     * Writes the low byte first, as WAV requires, so 16 becomes the bytes 10 00 00 00 in hex.
     */
    private static void writeIntLE(FileOutputStream out, int value) throws Exception {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    /**
     * Two-byte little-endian counterpart of writeIntLE, used for the 16-bit header fields.
     */
    private static void writeShortLE(FileOutputStream out, short value) throws Exception {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Takes milliseconds and returns zero-padded MM:SS. Minutes are not wrapped into hours, so
     * 125000 gives "02:05" and 3725000 gives "62:05".
     */
    public static String durationToString(int duration) {
        int time = duration / 1000;
        int minute = time / 60;
        int second = time % 60;

        StringBuilder durationBuffer = new StringBuilder();
        if (minute < 10) {
            durationBuffer.append(0);
        }
        durationBuffer.append(minute).append(':');
        if (second < 10) {
            durationBuffer.append(0);
        }
        durationBuffer.append(second);
        return durationBuffer.toString();
    }

    /**
     * Non-positive input gives "00:00". Below an hour the result is MM:SS, otherwise HH:MM:SS, so
     * 3725000 ms gives "01:02:05".
     */
    public static String formatDuration(long ms) {
        if (ms <= 0) {
            return "00:00";
        }
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format("%02d:%02d", minutes, remainingSeconds);
        }
    }

    /**
     * format the time when include second
     *
     */
    public static String formatTime(int timeInSeconds) {
        // Input is in seconds: 7 gives "00:07", 42 gives "00:42" and 75 gives "01:15" through the
        // minute branch. Minutes are not wrapped into hours.
        String finalTimeString = "";
        String secondString = "";
        String minuteString = "";

        if (timeInSeconds < 10) {
            finalTimeString = "00:0" + timeInSeconds;
        } else if (timeInSeconds >= 10 && timeInSeconds < 60) {
            finalTimeString = "00:" + timeInSeconds;
        } else if (timeInSeconds >= 60) {

            int minutes = timeInSeconds / 60;
            int seconds = timeInSeconds % 60;
            if (minutes < 10) {
                minuteString = "0" + minutes + ":";
            } else {
                minuteString = minutes + ":";
            }
            if (seconds < 10) {
                secondString = "0" + seconds;
            } else {
                secondString = seconds + "";
            }
            finalTimeString = minuteString + secondString;

        }

        return finalTimeString;
    }

    /**
     * Resolves the label resource id from the package's ApplicationInfo. If the lookup or
     * getString throws, the failure is logged and the empty string is returned.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Returns the name of the first running process that is IMPORTANCE_FOREGROUND and whose hidden
     * processState field, read by reflection, equals 2, or null when none matches.
     */
    public static String getCurrentPkgName(Context context) {
        String processState = null;
        Field stateField = null;
        try {
            stateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<ActivityManager.RunningAppProcessInfo> appList =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        ActivityManager.RunningAppProcessInfo foregroundApp = null;
        for (int i = 0; i < appList.size(); i++) {
            final ActivityManager.RunningAppProcessInfo appInfo = appList.get(i);
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    // If the reflective lookup above failed, stateField is null and this call
                    // throws. The catch leaves state null, so that process is skipped.
                    state = stateField.getInt(appInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == 2) {
                    foregroundApp = appInfo;
                    break;
                }
            }
        }
        return foregroundApp != null ? foregroundApp.processName : processState;
    }

    /**
     * Each space in the template becomes CMDKEY before formatting, so spaces inside substituted
     * values survive the split. For example, "-i %s out.mp3" with "/a b.wav" yields ["-i", "/a
     * b.wav", "out.mp3"]. Two spaces in a row in the template yield an empty element.
     */
    public static String[] getFFmpegCmd(String cmd, Object... object) {
        VtbLogUtil.e("------------------", cmd);
        String format = String.format(cmd.replaceAll(" ", CMDKEY), object);
        VtbLogUtil.e("------------------", "cmd==" + format);
        return format.split(CMDKEY);
    }

    /**
     * Formats first and then tokenizes. A double-quoted run becomes one argument without its
     * quotes, and anything else splits on whitespace, so -i "/a b.wav" out.mp3 gives three
     * arguments.
     */
    public static String[] getFFmpegCmd2(String cmd, Object... object) {
        String format = String.format(cmd, object);
        VtbLogUtil.e("cmd==", format);
        // 使用正则表达式分割命令和参数
        List<String> argList = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|\\S+").matcher(format);
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                // 如果参数被引号包围，去掉引号
                argList.add(matcher.group(1));
            } else {
                argList.add(matcher.group());
            }
        }
        return argList.toArray(new String[0]);
    }

    /**
     * Matches the dotted extension case-sensitively, so ".MP3" and any other ending fall back to
     * ".wav".
     */
    public static String getFormat(String path) {
        String outputFormat;
        if (path.endsWith(".mp3")) {
            outputFormat = ".mp3";
        } else if (path.endsWith(".aac")) {
            outputFormat = ".aac";
        } else if (path.endsWith(".wav")) {
            outputFormat = ".wav";
        } else if (path.endsWith(".m4a")) {
            outputFormat = ".m4a";
        } else {
            outputFormat = ".wav";
        }
        return outputFormat;
    }

    /**
     * Lines are joined without their line breaks, which suits JSON. On an I/O error, whatever was
     * read so far is returned, possibly "".
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();

        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns MediaPlayer's duration in milliseconds. A failed setDataSource or prepare is only
     * logged before getDuration is called, and the player is released afterwards.
     */
    public static int getLocalVideoDuration(String localPath) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();

        return duration;
    }

    /**
     * Maps each requested permission to the explanation text shown for it; the two storage
     * permissions share one text.
     */
    public static Map<String, String> getPersmissionsPrompt(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "存储权限--\n  用于在音频编辑等场景中读取和写入相册和文件内容\n\n\n");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限--\n  用于在音频编辑等场景中读取和写入相册和文件内容\n\n\n");
        map.put(Manifest.permission.RECORD_AUDIO, "录音权限--\n  用于获取麦克风数据进行音频编辑\n\n\n");
        return map;
    }

    public static String getPictureSelectorPath(Context context, LocalMedia media) {
        String path;
        if (PictureMimeType.isContent(media.getPath())) {
            path = PictureFileUtils.getPath(context, Uri.parse(media.getPath()));
        } else {
            path = media.getPath();
        }
        return path;
    }

    /**
     * Removes every space from the name; null or empty input gives "".
     */
    public static String getSaveFileName(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.replaceAll(" ", "");
    }

    /**
     * Only an existing file is recorded. Its duration comes from getLocalVideoDuration in
     * milliseconds and is formatted as HH:MM:SS, the type is fixed to "type_audio" and the
     * function key is stored as given. updateGallery runs after the insert.
     */
    public static void insert(Context context, String path, String function) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            File file = new File(path);
            RecordEntity recordEntity = new RecordEntity();
            recordEntity.setName(file.getName());
            recordEntity.setPath(path);
            recordEntity.setDuration(millisecondsConvertToHMSS(getLocalVideoDuration(recordEntity.getPath())));
            recordEntity.setType("type_audio");
            recordEntity.setFunction(function);
            recordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            DatabaseManager.getInstance(context).getRecordDao().insert(recordEntity);
            updateGallery(context, path);
        } else {
            VtbLogUtil.e("--------------------", "insert skip, not exists: " + path);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the rest, so 3725999 gives
     * "01:02:05". Hours are not capped, so 100 hours print as "100:00:00".
     */
    public static String millisecondsConvertToHMSS(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long remainingMillis = milliseconds % (1000 * 60 * 60);
        long minutes = remainingMillis / (1000 * 60);
        remainingMillis %= (1000 * 60);
        long seconds = remainingMillis / 1000;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 发送广播，通知媒体库扫描该文件
     */
    public static void scanFile(Context context, String path) {
        // Broadcast-based alternative to updateGallery: it hands the file URI to the media scanner
        // with no MIME type and no completion callback.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Skips empty paths, missing files and zero-length files; any other file goes to
     * MediaScannerConnection with a MIME type from guessAudioMimeType.
     */
    public static void updateGallery(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            String mimeType = guessAudioMimeType(filePath);
            VtbLogUtil.e("--------------------", "scanFile");
            // Passing the application context keeps the scan from holding the caller's Activity. A
            // null MIME array leaves the type to the scanner, and the callback only logs the
            // resulting URI.
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{filePath},
                    mimeType == null ? null : new String[]{mimeType},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("-----------------", "Scanned " + path + ":");
                            Log.i("-----------------", "-> uri=" + uri);
                        }
                    });
        } else {
            VtbLogUtil.e("--------------------", "scanFile skip, not exists: " + filePath);
        }
    }

    /**
     * The match ignores case, unlike getFormat, so "SONG.MP3" gives "audio/mpeg"; an unknown
     * extension gives null.
     */
    private static String guessAudioMimeType(String filePath) {
        String lower = filePath.toLowerCase();
        if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (lower.endsWith(".wav")) {
            return "audio/wav";
        }
        if (lower.endsWith(".aac")) {
            return "audio/aac";
        }
        if (lower.endsWith(".m4a")) {
            return "audio/mp4";
        }
        if (lower.endsWith(".flac")) {
            return "audio/flac";
        }
        return null;
    }

}
