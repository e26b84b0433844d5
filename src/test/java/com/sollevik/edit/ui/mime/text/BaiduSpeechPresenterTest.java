/*
 * Runs BaiduSpeechPresenter against a local HTTP server started by SpeechStubServer, whose address
 * replaces ApiWrapper's base URL through a system property; Recorder captures every view callback.
 * Each presenter call is asynchronous, and await pumps the main looper until the Recorder has
 * counted n closed loading dialogs, so n goes up by one per request across a test. The first test
 * chains the calls: the key lookup feeds the token request, the token feeds recognition of a PCM
 * file, and synthesis writes a WAV that ffprobe inspects. The second checks that each kind of
 * failure still closes the dialog, and that it leaves the success fields unset or shows a toast.
 */
package com.sollevik.edit.ui.mime.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sollevik.edit.entitys.BaiDuKeyEntity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.speechstub.SpeechStubServer;
import com.viterbi.common.api.ApiWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduSpeechPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test starts with a fresh Recorder at zero
     * counts.
     */
    private final Recorder view = new Recorder();
    private SpeechStubServer server;
    private BaiduSpeechPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = SpeechStubServer.start();
        // Points ApiWrapper at the local server; tearDown clears the property so later tests do
        // not inherit it.
        System.setProperty(ApiWrapper.BASE_URL_PROPERTY, server.getBaseUrl());
        presenter = new BaiduSpeechPresenter(view);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(ApiWrapper.BASE_URL_PROPERTY);
    }

    @Test
    public void keyTokenRecognitionAndSynthesis() throws Exception {
        presenter.queryBaiduKey("asr");
        await(1);
        // Exactly one key record comes back for this type.
        assertEquals(1, view.keys.size());
        BaiDuKeyEntity key = view.keys.get(0);

        // Sends the returned key pair, so the token request succeeds.
        presenter.requestAccessToken(key.getApiKey(), key.getSecretKey());
        await(2);
        assertNotNull(view.token);

        // 3200 bytes of 16-bit mono PCM at 16000 Hz: the stand-in checks them against len.
        File pcm = new File(context.getCacheDir(), "speech.pcm");
        // 3200 zero bytes at 2 bytes per sample and 16000 samples per second last 3200 / 32000 =
        // 0.10 s.
        Files.write(pcm.toPath(), new byte[3200]);
        presenter.recognizeSpeech(context, view.token, pcm.getPath());
        await(3);
        // The single result line repeats what was received: 3200 bytes, 16000 Hz, one channel,
        // 0.10 s.
        assertEquals(List.of("3200 bytes of pcm, 16000 Hz, 1 channel(s), 0.10 s"), view.text);

        // The final true comes back as isPlayer in downloadAudioSuccess.
        presenter.synthesizeSpeech(context, view.token, "你好 hello", 5, "0", true);
        await(4);
        assertTrue(view.isPlayer);
        File wav = new File(view.path);
        // The WAV is saved directly in FileUtils' save folder, under a name that ends in digits.
        assertEquals(FileUtils.getSavePath(context), wav.getParent());
        assertTrue(wav.getName(), wav.getName().matches("文字转语音\\d+\\.wav"));
        // ffprobe must be on the PATH; with csv=p=0 it prints the format name and duration on one
        // comma-separated line.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration",
                "-of", "csv=p=0", wav.getPath()).start();
        String[] probed = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split(",");
        assertEquals(0, probe.waitFor());
        assertEquals("wav", probed[0]);
        assertTrue(Double.parseDouble(probed[1]) > 0.5);
    }

    @Test
    public void failuresReachTheView() throws Exception {
        // An empty type yields no keys: queryBaiduKeySuccess is never called, and a failure toast
        // is shown instead.
        presenter.queryBaiduKey("");
        await(1);
        assertNull(view.keys);
        assertEquals("百度账号信息查询失败", ShadowToast.getTextOfLatestToast());

        // An unknown key pair is refused with HTTP 401, and the code appears in the toast.
        presenter.requestAccessToken("unknown", "secret");
        await(2);
        assertNull(view.token);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("401"));

        // Answered with an error code and no result.
        File empty = new File(context.getCacheDir(), "empty.pcm");
        empty.createNewFile();
        // An empty file with an unknown token still reaches getTextSuccess, with a null result.
        presenter.recognizeSpeech(context, "unknown", empty.getPath());
        await(3);
        assertTrue(view.textAnswered);
        assertNull(view.text);

        // Nothing answers any more.
        server.close();
        // Reset, so the next assertion shows a new callback.
        view.textAnswered = false;
        presenter.recognizeSpeech(context, "unknown", empty.getPath());
        await(4);
        // Even when the connection fails, getTextSuccess is called with null.
        assertTrue(view.textAnswered);
        assertNull(view.text);

        // Drops earlier toasts, so the check below sees one from synthesis.
        ShadowToast.reset();
        presenter.synthesizeSpeech(context, "unknown", "hello", 5, "0", false);
        await(5);
        // isPlayer is still null, so downloadAudioSuccess never ran.
        assertNull(view.isPlayer);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the view has seen n requests end, each opened by its loading dialog. */
    private void await(int n) throws InterruptedException {
        // 20 s limit; on timeout the count assertions below fail rather than hang.
        long end = System.currentTimeMillis() + 20000;
        while (view.hidden < n && System.currentTimeMillis() < end) {
            // Sleeps so background work can finish, then runs whatever it posted to the main
            // looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both counts equal n: every request so far opened and closed exactly one dialog.
        assertEquals(n, view.shown);
        assertEquals(n, view.hidden);
    }

    /**
     * Keeps the last value from each callback; null or false means that callback has not run.
     */
    private static class Recorder implements SpeechView {
        int shown;
        int hidden;
        List<BaiDuKeyEntity> keys;
        String token;
        /**
         * Kept apart from text because getTextSuccess can be called with null.
         */
        boolean textAnswered;
        List<String> text;
        String path;
        /**
         * Boxed, so null can show that downloadAudioSuccess never ran.
         */
        Boolean isPlayer;

        @Override
        public void showLoadingDialog() {
            shown++;
        }

        @Override
        public void hideLoading() {
            hidden++;
        }

        @Override
        public void queryBaiduKeySuccess(List<BaiDuKeyEntity> baiDuKeyEntities) {
            keys = baiDuKeyEntities;
        }

        @Override
        public void getTokenSuccess(String token) {
            this.token = token;
        }

        @Override
        public void getTextSuccess(List<String> result) {
            textAnswered = true;
            text = result;
        }

        @Override
        public void downloadAudioSuccess(String path, boolean isPlayer) {
            this.path = path;
            this.isPlayer = isPlayer;
        }
    }
}
