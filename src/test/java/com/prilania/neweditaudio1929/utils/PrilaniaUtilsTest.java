/*
 * Robolectric tests of the helpers VTBStringUtils, FontCache and JokerKeyboardUtil, all run
 * against the application context. They check image lookup by name, the permission prompt texts
 * and version name, reuse of a typeface loaded from the same path, and the soft keyboard being
 * held shut on focus and then shown on request.
 */
package com.prilania.neweditaudio1929.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrilaniaUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imagesByNameAreMipmapsOnly() {
        assertNotNull(VTBStringUtils.getImageByName(context, "ic_launcher"));
        // ic_launcher resolves but base_ic_back does not. An unknown name gives null rather than
        // throwing.
        assertNull(VTBStringUtils.getImageByName(context, "base_ic_back"));
        assertNull(VTBStringUtils.getImageByName(context, "no_such_image"));
    }

    @Test
    public void permissionPromptsAndVersion() {
        Map<String, String> prompts = VTBStringUtils.getPersmissionsPrompt(context);
        assertEquals(4, prompts.size());
        // Four prompts, with read and manage external storage sharing one text.
        assertEquals(prompts.get(Manifest.permission.READ_EXTERNAL_STORAGE), prompts.get(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        for (String prompt : prompts.values()) {
            // Each prompt ends in three newlines; the prompt is the message when one does not.
            assertTrue(prompt, prompt.endsWith("\n\n\n"));
        }
        assertEquals("1.0", VTBStringUtils.getVersionName(context));
    }

    @Test
    public void typefacesAreCachedByPathAndFailedLoadsGiveNull() {
        String path = context.getFilesDir() + "/font.ttf";
        // Two loads of the same path give the same instance, so typefaces are cached by path.
        assertSame(FontCache.getTypeface(path, context, 0), FontCache.getTypeface(path, context, 0));
        // A font that cannot be loaded gives null instead of throwing.
        assertNull(FontCache.getTypeface("fonts/missing.ttf", context, 1));
    }

    @Test
    public void keyboardStaysShutOnFocusAndOpensOnRequest() {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        JokerKeyboardUtil.hideSoftInput(editText);
        assertFalse(editText.getShowSoftInputOnFocus());
        // Hiding turns off showing the keyboard on focus and leaves the number input type as it
        // was.
        assertEquals(InputType.TYPE_CLASS_NUMBER, editText.getInputType());

        JokerKeyboardUtil.showSoftInput(editText);
        // The shadow input method manager reports the keyboard as shown after the request.
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
