/*
 * Robolectric tests that drive the account screens as a user would, against the ExpressServer
 * started by AppTestBase: a personal-centre avatar upload, a password change followed by logins,
 * and the download QR code. Each test checks both the screen (texts, toasts, started intents) and
 * what the server now holds. It reads the server store inside synchronized blocks, because HTTP
 * threads write to that store while the test runs.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.foamtrace.photopicker.PhotoPickerActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.menuactivity.operation_act.PerSonalCenter_Act;
import com.valtavik.xywl.menuactivity.user_info.ChangePassword_Activity;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.menuactivity.user_info.MyQrCode_Activity;

import expressplatform.Req;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user's own data: personal centre and avatar, password change, the app's download QR code. */

public class AccountTest extends AppTestBase {

    @Test
    public void personalCentreShowsTheUserAndUploadsACompressedAvatar() throws Exception {
        // loginAs uses password "123456" and waits until the home screen has been started.
        loginAs("1002");
        PerSonalCenter_Act me = Robolectric.buildActivity(PerSonalCenter_Act.class).setup().get();
        waitFor("profile", () -> "李娜".equals(text(me, R.id.edName)));
        assertEquals("13800001002", text(me, R.id.edTel));

        // a large photo picked from the gallery
        Bitmap photo = Bitmap.createBitmap(1600, 2400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(me.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the avatar is clicked, so that the gallery pick can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The avatar is clicked only after this edit toggle.
        me.findViewById(R.id.tvDeleted).performClick(); // 编辑
        me.findViewById(R.id.ivHeads).performClick();
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Answers the picker as PhotoPickerActivity would, with the chosen paths under
        // "select_result".
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        me.findViewById(R.id.tvSure).performClick();
        waitToast("提交成功");

        Req.Part stored;
        synchronized (server.store()) {
            stored = server.store().avatars.get("1002");
        }
        Bitmap kept = BitmapFactory.decodeByteArray(stored.data, 0, stored.data.length);
        // The scale is min(1024/1600, 1920/2400) = min(0.64, 0.8) = 0.64, so 1600×2400 becomes
        // 1024×1536.
        assertEquals(1024, kept.getWidth()); // scaled to at most 1024 x 1920
        assertEquals(1536, kept.getHeight());
        // The bytes FF D8 are the JPEG start-of-image marker, which shows that the PNG was
        // re-encoded.
        assertEquals((byte) 0xFF, stored.data[0]); // JPEG
        assertEquals((byte) 0xD8, stored.data[1]);

        // next time the avatar comes back from the server
        PerSonalCenter_Act again = Robolectric.buildActivity(PerSonalCenter_Act.class).setup().get();
        ImageView head = (ImageView) again.findViewById(R.id.ivHeads);
        waitFor("avatar", () -> {
            Drawable d = head.getDrawable();
            // Glide can wrap the image in a crossfade TransitionDrawable, and its last layer is
            // the final picture.
            if (d instanceof TransitionDrawable) {
                d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
            }
            return d instanceof GlideDrawable; // the picture Glide fetched from the headUrl
        });
    }

    /**
     * Fills in all three password fields and submits them, then returns the screen so the caller
     * can check errors and whether it finished.
     */
    private static ChangePassword_Activity changePassword(String oldPwd, String newPwd, String surePwd) {
        ChangePassword_Activity change = Robolectric.buildActivity(ChangePassword_Activity.class).setup().get();
        ((EditText) change.findViewById(R.id.edOldPwd)).setText(oldPwd);
        ((EditText) change.findViewById(R.id.edNewPwd)).setText(newPwd);
        ((EditText) change.findViewById(R.id.edSurePwd)).setText(surePwd);
        change.findViewById(R.id.btChangePwd).performClick();
        return change;
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() {
        loginAs("1001");
        ChangePassword_Activity change = changePassword("111111", "abc123", "abc123");
        // The server rejects a wrong old password, and the screen reports it in a toast.
        waitToast("原密码错误");
        change = changePassword("123456", "abc123", "abc124");
        // A mismatched confirmation is caught on the screen itself and shown as an error on the
        // confirm field.
        assertEquals("两次输入的新密码不一致",
                String.valueOf(((EditText) change.findViewById(R.id.edSurePwd)).getError()));

        ChangePassword_Activity done = changePassword("123456", "abc123", "abc123");
        waitToast("密码修改成功");
        assertTrue(done.isFinishing());
        // A successful change also stores the new password in the "passwordfile" preferences.
        assertEquals("abc123", done.getSharedPreferences("passwordfile", 0).getString("PASSWORD", ""));

        // The saved preferences are cleared so that the logins that follow go through the form
        // with only the password typed here.
        done.getSharedPreferences("passwordfile", 0).edit().clear().commit();
        LoginActivity old = login("1001", "123456");
        waitToast("密码错误");
        // A failed login starts no screen.
        assertNull(shadowOf(old).getNextStartedActivity());
        LoginActivity login = login("1001", "abc123");
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeHoldsTheDownloadAddress() throws Exception {
        MyQrCode_Activity qr = Robolectric.buildActivity(MyQrCode_Activity.class).setup().get();
        ImageView img = (ImageView) qr.findViewById(R.id.img1);
        // The QR image can arrive after setup, so the test waits until it is set.
        waitFor("qr code", () -> img.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(600, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // zxing reads the ARGB pixels back through a luminance source, so the assertion checks the
        // encoded text, not the image.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String downPath;
        synchronized (server.store()) {
            downPath = server.store().version.get("downPath").getAsString();
        }
        assertEquals(downPath, content);
        // The browser-download button opens an ACTION_VIEW intent on the same address.
        qr.findViewById(R.id.tv_browser_download).performClick();
        Intent view = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(downPath, view.getDataString());
    }
}
