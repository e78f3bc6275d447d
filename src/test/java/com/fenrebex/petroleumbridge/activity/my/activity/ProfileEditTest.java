/*
 * Drives the profile screen and its editors under Robolectric against the test backend, logged in
 * as seeded user 1. editor() taps a profile row and returns the activity it starts. save() types
 * into that editor, taps ok and waits for the request. Only if the editor finished does save()
 * pass its result code and data back to the profile, because Robolectric does not route results
 * between activities by itself. The avatar tests act as the gallery and the crop app by answering
 * the profile's pick and crop requests. Each test checks both the profile's text and the user
 * record in backend.data.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.AppTest;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.web2;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class ProfileEditTest extends AppTest {

    /** Logged in as the seeded user 1, the profile as the Me tab opens it (with the level), loaded. */
    private static InfoActivity open() {
        APP.uuid = "1";
        APP.username = "13800000001";
        // The extra key is spelled Leverl, and its value "3" is what the grade field later shows
        // as Lv 3.
        InfoActivity info = start(InfoActivity.class, new Intent().putExtra("Leverl", "3"));
        waitFor(() -> !info.progressBar.isShowing());
        return info;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject user1() {
        return backend.data.getJSONArray("users").getJSONObject(0);
    }

    /** Taps row on the profile and returns the editor it opens. */
    private static <A extends Activity> A editor(InfoActivity info, int row, Class<A> type) {
        info.findViewById(row).performClick();
        // next is given the expected type, so a tap that opens a different screen fails here
        // instead of later.
        return next(info, type);
    }

    /** Types text into field, saves, and hands the editor's result (if it finished) back to the profile. */
    private static void save(InfoActivity info, NoBarBaseActivity editor, int field, String text) {
        ((EditText) editor.findViewById(field)).setText(text);
        editor.findViewById(R.id.ok).performClick();
        // The editor may close only once the save request returns, so isFinishing is checked after
        // the wait.
        waitFor(() -> !editor.progressBar.isShowing());
        // A refused save leaves the editor open with no result to deliver. takenNicknameIsRefused
        // relies on this.
        if (editor.isFinishing()) {
            // The profile's result handler receives the editor's own code and data, just as an
            // Android result would be delivered.
            shadowOf(info).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                    shadowOf(editor).getResultIntent());
        }
    }

    /** Taps the avatar, picks a gallery picture and returns the crop the profile asks for. */
    private static ShadowActivity.IntentForResult cropOfPickedPicture(InfoActivity info) {
        info.findViewById(R.id.header).performClick();
        // The avatar tap opens a choice dialog, and its pick option starts the gallery with
        // ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered with a media content URI for item 7. The profile then starts the
        // crop action on it.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        return crop;
    }

    @Test
    public void profileShowsTheUsersDetails() {
        InfoActivity info = open();
        assertEquals("钻井老王", text(info, R.id.tv_name));
        assertEquals("安全第一，质量至上", text(info, R.id.saying_tv));
        assertEquals("13800000001", text(info, R.id.phone_tv));
        assertEquals("男", text(info, R.id.gender_tv));
        assertEquals("1978-6-15", text(info, R.id.birth_tv));
        assertEquals("定向井钻井", text(info, R.id.skill_tv));
        assertEquals("在油田做了二十年钻井，带过三个钻井队。", text(info, R.id.intro_tv));
        assertEquals("Lv 3", text(info, R.id.tv_grade));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        InfoActivity info = open();
        // The crop app writes the 400x400 crop where it is told to.
        ShadowActivity.IntentForResult crop = cropOfPickedPicture(info);
        // The crop request names an output URI that points at a file, and the profile reads the
        // cropped picture from there.
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream file = new FileOutputStream(out)) {
            // JPEG at quality 90 of a plain 400x400 blue image gives a real JPEG file for the
            // upload.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // An empty result intent is enough because the profile reads the picture from the output
        // file, not from the result data.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "上传照片成功".equals(latestToast()));

        String header = user1().getString("header");
        // The upload path is also the assertion message, so a failure shows what was stored.
        assertTrue(header, header.startsWith("uploads/h/"));
        // The stored file is fetched from the server at Connector.lll plus the path. Its first two
        // bytes are FF D8, the JPEG start marker, so the uploaded bytes are the JPEG written
        // above.
        byte[] served = new URL(Connector.lll + header).openStream().readAllBytes();
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    @Test
    public void avatarCropThatWroteNoPictureUploadsNothing() throws Exception {
        InfoActivity info = open();
        String before = user1().getString("header");
        ShadowActivity.IntentForResult crop = cropOfPickedPicture(info);
        // Removing the output file acts as a crop that saved nothing. The profile must report the
        // failure and keep the old header.
        new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).delete();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // No state change is expected here, so the test settles pending work instead of waiting on
        // a condition.
        settle();
        assertEquals("图片获取失败", latestToast());
        assertEquals(before, user1().getString("header"));
    }

    @Test
    public void genderChangeIsSaved() {
        InfoActivity info = open();
        info.findViewById(R.id.gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
        waitFor(() -> !info.progressBar.isShowing());
        assertEquals("女", text(info, R.id.gender_tv));
        // The screen shows the gender as text, but the server stores female as "0".
        assertEquals("0", user1().getString("gender"));
    }

    @Test
    public void birthdayPickedIsSaved() {
        InfoActivity info = open();
        info.findViewById(R.id.birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is February. The date is shown and stored
        // as 1980-2-5, with no zero padding.
        picker.updateDate(1980, 1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1980-2-5".equals(text(info, R.id.birth_tv)));
        assertEquals("修改成功！", latestToast());
        assertEquals("1980-2-5", user1().getString("birthday"));
    }

    @Test
    public void nicknameIsSavedAndShown() {
        InfoActivity info = open();
        save(info, editor(info, R.id.name, NameChangeActivity.class), R.id.name, "老王钻井");
        assertEquals("老王钻井", text(info, R.id.tv_name));
        // The static APP.nickname is updated too, not just the profile's text view.
        assertEquals("老王钻井", APP.nickname);
        assertEquals("老王钻井", user1().getString("nickname"));
    }

    @Test
    public void takenNicknameIsRefused() {
        InfoActivity info = open();
        NameChangeActivity editor = editor(info, R.id.name, NameChangeActivity.class);
        // This nickname belongs to the second seeded user, so the server refuses it and the editor
        // stays open.
        save(info, editor, R.id.name, "测井小李");
        assertEquals("该昵称已被使用！", latestToast());
        assertFalse(editor.isFinishing());
        assertEquals("钻井老王", user1().getString("nickname"));
    }

    @Test
    public void signatureIsSavedAndShown() {
        InfoActivity info = open();
        SayingChangeActivity editor = editor(info, R.id.saying, SayingChangeActivity.class);
        // The counter shows characters left. The seeded signature has 9 characters, and 24 − 9 =
        // 15.
        assertEquals("15/24", text(editor, R.id.counter));
        save(info, editor, R.id.saying, "稳字当头");
        assertEquals("稳字当头", text(info, R.id.saying_tv));
        assertEquals("稳字当头", user1().getString("autograph"));
    }

    @Test
    public void skillsAreSavedAndShown() {
        InfoActivity info = open();
        SkillChangeActivity editor = editor(info, R.id.skill, SkillChangeActivity.class);
        // Characters left for skills: the seeded 5-character skill gives 24 − 5 = 19.
        assertEquals("19/24", text(editor, R.id.conten));
        save(info, editor, R.id.skill, "套管开窗侧钻");
        assertEquals("套管开窗侧钻", text(info, R.id.skill_tv));
        assertEquals("套管开窗侧钻", user1().getString("goodat"));
    }

    @Test
    public void introIsSavedAndShown() {
        InfoActivity info = open();
        IntroChangeActivity editor = editor(info, R.id.intro, IntroChangeActivity.class);
        // Characters left for the intro: the seeded 19-character intro gives 140 − 19 = 121.
        assertEquals("121/140", text(editor, R.id.conten));
        save(info, editor, R.id.intro, "钻井工程师。");
        assertEquals("钻井工程师。", text(info, R.id.intro_tv));
        assertEquals("钻井工程师。", user1().getString("brief"));
    }

    @Test
    public void qrCodeCodesThePhoneNumber() throws Exception {
        ThreeActivity three = editor(open(), R.id.qrcode, ThreeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) three.findViewById(R.id.image_content)).getDrawable()).getBitmap();
        // The bitmap is read as 400x400 ARGB pixels and decoded with ZXing's QR reader. The
        // decoded text must be the logged-in phone number.
        int[] pixels = new int[400 * 400];
        code.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals("13800000001", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void levelRulesPageLoads() throws Exception {
        web2 page = editor(open(), R.id.grade, web2.class);
        // The WebView shadow only records the URL it was asked to load, so the page itself is
        // fetched separately below.
        assertEquals(Connector.grade, shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        try (Scanner served = new Scanner(new URL(Connector.grade).openStream(), StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the scanner return the whole response as one token.
            assertTrue(served.useDelimiter("\\A").next().contains("Lv 1"));
        }
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        // A wrong old password is refused by the server, the stored password stays unchanged, and
        // the editor stays open.
        PassChangeActivity pass = editor(open(), R.id.pass_change, PassChangeActivity.class);
        ((EditText) pass.findViewById(R.id.old_pass)).setText("000000");
        ((EditText) pass.findViewById(R.id.new_pass)).setText("abc123");
        ((EditText) pass.findViewById(R.id.again_pass)).setText("abc123");
        pass.findViewById(R.id.ok).performClick();
        waitFor(() -> !pass.progressBar.isShowing());
        assertEquals("原密码错误", latestToast());
        assertEquals("123456", user1().getString("password"));

        ((EditText) pass.findViewById(R.id.old_pass)).setText("123456");
        // Only the old password field is corrected, and the new fields still hold the earlier
        // text. A successful change closes the editor.
        pass.findViewById(R.id.ok).performClick();
        waitFor(pass::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("abc123", user1().getString("password"));
    }
}
