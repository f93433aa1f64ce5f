/*
 * Shared helpers for server responses and screens. Each parsing method reparses the raw response
 * through toJson, which yields null for bad JSON, and maps every failure to a fixed default ("0",
 * 0, "" or an empty object), so callers never get an exception. getData1 and getNoti copy fields
 * into Dengji and Custom beans. The rest builds and sizes dialogs, handles yyyy-MM-dd dates
 * through TimeUtil, dials numbers, measures print width by byte size, throttles clicks with one
 * shared timestamp, compares version strings and formats the signing certificate's SHA-1.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtavik.xywl.bean.Custom;
import com.valtavik.xywl.bean.Dengji;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：解析服务器返回 {resultCode, errorMsg, result}、加载框、日期、拨号、打印文字宽度等
 */
public class Utils {

    /**
     * Time of the last accepted click, shared by every caller of isFastClick; it starts at 0, so
     * the first call is accepted.
     */
    private static long lastClickTime;

    // ###################### 返回值解析 ######################

    private static JSONObject toJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // Any parse error gives null, which every caller below turns into its default.
            return null;
        }
    }

    /**
     * 返回值状态：resultCode 的文字（"1" 成功，"0" 失败……），数字或字符串都可；
     * 解析不了时为 "0"，从不返回 null
     */
    public static String cheke(String json) {
        JSONObject obj = toJson(json);
        // isNull is true both for a missing key and for a JSON null, so both count as failure.
        if (obj == null || obj.isNull("resultCode")) {
            return "0";
        }
        Object code = obj.opt("resultCode");
        if (code instanceof Number) {
            // Numbers are truncated to int, so 1 and 1.0 both give "1"; strings are trimmed, so "
            // 1 " also gives "1".
            return String.valueOf(((Number) code).intValue());
        }
        return String.valueOf(code).trim();
    }

    /**
     * resultCode 的数值（-5 为 token 失效），解析不了时为 0
     */
    public static int checkCode(String json) {
        JSONObject obj = toJson(json);
        // optInt also converts numeric strings, so "-5" and -5 both yield -5; anything else gives
        // 0.
        return obj == null ? 0 : obj.optInt("resultCode", 0);
    }

    /**
     * 服务器返回的错误信息 errorMsg
     */
    public static String getReturnMsg(String json) {
        JSONObject obj = toJson(json);
        // Without the isNull check, a JSON null would come back as the text "null".
        if (obj == null || obj.isNull("errorMsg")) {
            return "";
        }
        return obj.optString("errorMsg");
    }

    /**
     * result 的值（文字），没有时为 ""
     */
    public static String result(String json) {
        JSONObject obj = toJson(json);
        if (obj == null || obj.isNull("result")) {
            return "";
        }
        // An object or array under result comes back as its JSON text, for the caller to parse
        // again.
        return obj.optString("result");
    }

    // 字段的文字：没有该键为 ""，JSON null 为 "null"
    private static String str(JSONObject obj, String key) {
        Object value = obj.opt(key);
        // Numbers and booleans come back as their text form, e.g. 12.5 becomes "12.5".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 运单查询（order/orderInfo）的运单信息，取 order（没有时取 result）；
     * 从不返回 null，文字字段不为 null；没有运单时 billNo 为 "null"
     */
    public static Dengji getData1(String json) {
        Dengji dengji = new Dengji();
        JSONObject obj = null;
        JSONObject root = toJson(json);
        if (root != null) {
            // order takes priority over result; with neither present, an empty object makes every
            // field below fall to its default.
            obj = root.optJSONObject("order");
            if (obj == null) {
                obj = root.optJSONObject("result");
            }
        }
        if (obj == null) {
            obj = new JSONObject();
        }
        // Because isNull is also true for a missing key, both absence and JSON null give "null".
        dengji.billNo = obj.isNull("billNo") ? "null" : obj.optString("billNo");
        dengji.sendCont = str(obj, "sendCont");
        dengji.sendTel = str(obj, "sendTel");
        dengji.sendAddr = str(obj, "sendAddr");
        dengji.destCont = str(obj, "destCont");
        dengji.destTel = str(obj, "destTel");
        dengji.destAddr = str(obj, "destAddr");
        dengji.fee = str(obj, "fee");
        dengji.advFee = str(obj, "advFee");
        dengji.inusFee = str(obj, "inusFee");
        dengji.cod = str(obj, "cod");
        dengji.codFee = str(obj, "codFee");
        dengji.feeAccno = str(obj, "feeAccno");
        dengji.orderId = str(obj, "orderId");
        // feeDisFlag stays null only when the key is absent, so callers can tell "not sent" from
        // 0; a JSON null value is present and gives 0.
        dengji.feeDisFlag = obj.has("feeDisFlag") ? obj.optInt("feeDisFlag") : null;
        dengji.operApplyDisFee = str(obj, "operApplyDisFee");
        // An absent payside or pickupType defaults to 1, and an absent fee defaults to 0.
        dengji.payside = obj.optInt("payside", 1);
        dengji.pickupType = obj.optInt("pickupType", 1);
        dengji.tranFee = obj.optDouble("tranFee", 0);
        dengji.delFee = obj.optDouble("delFee", 0);
        dengji.businessFee = obj.optDouble("businessFee", 0);
        dengji.loadFee = obj.optDouble("loadFee", 0);
        dengji.pkgFee = obj.optDouble("pkgFee", 0);
        dengji.receGoodsFee = obj.optDouble("receGoodsFee", 0);
        return dengji;
    }

    /**
     * 客户下单通知（push/qrySrvOrder）的 result 数组，从不返回 null
     */
    public static ArrayList<Custom> getNoti(String json) {
        ArrayList<Custom> list = new ArrayList<>();
        JSONObject root = toJson(json);
        JSONArray array = root == null ? null : root.optJSONArray("result");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects are skipped instead of failing the whole list.
            if (obj == null) {
                continue;
            }
            Custom custom = new Custom();
            custom.setState(str(obj, "state"));
            custom.setCustName(str(obj, "custName"));
            custom.setCustMobile(str(obj, "custMobile"));
            custom.setCustAddr(str(obj, "custAddr"));
            custom.setCreateDate(str(obj, "createDate"));
            list.add(custom);
        }
        return list;
    }

    // ###################### 对话框 ######################

    /**
     * 加载框（未显示，调用者自己 show / dismiss）
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // 16 dp converted to pixels, e.g. 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setPadding(pad, 0, 0, 0);
        layout.addView(tvMsg);

        Dialog dialog = new Dialog(context);
        // The title feature has to be removed before setContentView; requesting a window feature
        // after content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches don't close the dialog, but the back key still cancels it because
        // cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 对话框宽度设为屏幕的 0.8 并显示
     */
    public static void setWithDialog(Activity act, Dialog dialog) {
        // The dialog is shown first, so the width change is applied to a window that already
        // exists.
        dialog.show();
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // E.g. a screen 1080 px wide gives a dialog 864 px wide.
            p.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(p);
        }
    }

    /**
     * 日期选择，选中后以 yyyy-MM-dd 写到 textView
     */
    public static Calendar showDatePickerDialog(Activity act, final TextView textView, final Calendar calendar) {
        new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, as Calendar expects, so it passes straight through;
                // updating the same Calendar means the next opening starts from the picked date.
                calendar.set(year, month, dayOfMonth);
                textView.setText(TimeUtil.dateToString(calendar.getTime(), TimeUtil.dateFormatYMD));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        // Returns before the user picks; the caller's Calendar object changes later, when a date
        // is set.
        return calendar;
    }

    // ###################### 日期 ######################

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDateStr() {
        return TimeUtil.dateToString(new Date(), TimeUtil.dateFormatYMD);
    }

    /**
     * yyyy-MM-dd 当天 0 点的毫秒数，格式不对时为 0
     */
    public static long StringDateToLong(String date) {
        try {
            // Gives midnight of that day in the default time zone.
            return TimeUtil.stringToDate(date, TimeUtil.dateFormatYMD).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // ###################### 其它 ######################

    /**
     * 打开拨号界面
     */
    public static void openPhoneDial(Activity act, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; a null number opens an
        // empty dialer.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (tel == null ? "" : tel)));
        act.startActivity(intent);
    }

    /**
     * 打印宽度：汉字等双字节字符算 2，其它算 1
     */
    public static int String_length(String value) {
        int length = 0;
        if (value == null) {
            return 0;
        }
        for (int i = 0; i < value.length(); i++) {
            // Any char above 0xFF counts as width 2, e.g. two Chinese characters plus "ab" give 6.
            length += value.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /**
     * 按打印宽度截取，宽度不超过 maxLen
     */
    public static String length(String value, int maxLen) {
        if (value == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) > 0xFF ? 2 : 1;
            // The character that would cross maxLen is left out whole, e.g. two wide characters
            // with maxLen 3 reach width 4 at the second, so only the first is kept.
            if (length > maxLen) {
                return value.substring(0, i);
            }
        }
        return value;
    }

    /**
     * 防重复点击：距上次接受的点击 1 秒以上时返回 true（接受这次点击）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // E.g. clicks 500 ms and 1200 ms after an accepted one: the first is rejected and leaves
        // lastClickTime unchanged, so the second is accepted.
        if (time - lastClickTime >= 1000) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * 语音播报
     */
    public static void playMusic(Context context, String text) {
        PlaySound.playMusic(context, text);
    }

    /**
     * 已安装的版本是否不低于服务器版本（版本号为 a.b.c.d）
     */
    public static boolean isLastVersion(Context context, String version) {
        // Versions are compared part by part as numbers, so "1.10" is newer than "1.9"; missing
        // parts count as 0, making "1.2" equal to "1.2.0".
        String[] current = LazyUtil.getAppVersionName(context).split("\\.");
        String[] server = (version == null ? "" : version).split("\\.");
        for (int i = 0; i < Math.max(current.length, server.length); i++) {
            int c = i < current.length ? toInt(current[i]) : 0;
            int s = i < server.length ? toInt(server[i]) : 0;
            if (c != s) {
                // The first differing part decides, e.g. installed 1.3.0 against server 1.2.9
                // returns true at the second part.
                return c > s;
            }
        }
        // All parts equal means the installed version is current.
        return true;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // A part that is not a plain number, such as one with a suffix, counts as 0.
            return 0;
        }
    }

    /**
     * 签名证书的 SHA1（如 AB:CD:...），取不到时为 null
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                if (i > 0) {
                    hexString.append(":");
                }
                // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes 0x0A and
                // 0xFF give "0A:FF"; the & 0xFF keeps negative bytes from being sign-extended.
                hexString.append(String.format(Locale.US, "%02X", publicKey[i] & 0xFF));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing package, no signatures or no SHA1 algorithm, gives
            // null.
            return null;
        }
    }
}
