/*
 * Keeps the app's settings, login details and in-progress scan lists in Android SharedPreferences,
 * using two access styles. The generic int, string and boolean methods share one lazily opened
 * "transport" file and one cached editor, which getInstance sets up on first use. Every other
 * method opens a preferences file by name on each call, usually one file per feature, so clearing
 * a feature wipes only that file. Bean lists and the settings object are turned into JSON with
 * Gson and kept as a single string under a key equal to the file name. Every write ends with a
 * synchronous commit.
 */
package com.valtavik.xywl.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavik.xywl.bean.CollectBean;
import com.valtavik.xywl.bean.PerSetBean;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.menuactivity.bean.ShiftInBean;
import com.valtavik.xywl.menuactivity.bean.WayBillNoBean;
import com.valtavik.xywl.menuactivity.bean.WayBillNoBean666;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.CollectNewBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {
    private static final String userInfo = "userInfo";
    private static final String listStr = "listStr";
    private static final String listShelfIn = "listShelfIn";
    private static final String WayBill = "WayBill";
    private static final String Start = "Start";
    /**
     * Set once by getInstance together with editor and then reused by getInt, getString and
     * getBoolean, so all generic keys live in one "transport" file shared by every caller.
     */
    private static SharedPreferences sharedpreferences = null;
    private static final String ArriveCar = "ArriveCar";
    private static final String DispatchingPkg = "DispatchingPkg";
    private static final String SetPacking = "SetPacking";
    private static final String Dismantling = "Dismantling";
    private static final String Setting = "Setting";
    private static final String WayBill666 = "WayBill666";
    /**
     * Volatile so the double-checked test in getInstance sees a fully built editor; because
     * sharedpreferences is assigned first, any thread that finds editor non-null can also read
     * sharedpreferences.
     */
    private static volatile SharedPreferences.Editor editor = null;

    /**
     * Only the context from the first call is used to open the file; later calls return at the
     * first null check without locking, so the lock is taken only until the editor exists.
     */
    private static void getInstance(Context context) {
        if (editor == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (editor == null) {
                    sharedpreferences = context.getSharedPreferences("transport", Context.MODE_PRIVATE);
                    editor = sharedpreferences.edit();
                }
            }
        }
    }

    /**
     * Writes through the shared editor and commits at once, so the value is on disk when this
     * returns; the commit's boolean result is not passed back.
     */
    public static void putInt(Context mContext, String key, int value) {
        getInstance(mContext);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context mContext, String key) {
        getInstance(mContext);
        // A missing key reads as -1, so a stored -1 cannot be told apart from a value that was
        // never saved.
        return sharedpreferences.getInt(key, -1);
    }


    /**
     * Each distinct title opens its own preferences file holding one string under "value"; saving
     * again with the same title replaces it.
     */
    public static void putIntReser(Context mContext, String title, String count) {
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("value", count);
        edit.commit();
    }

    public static String getIntReser(Context mContext, String title) {

        // Returns "" when nothing has been stored for this title.
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        return data_one.getString("value", "");
    }


    /**
     * Uses the same title-named file as putIntReser but the key "total", so both values for one
     * title sit side by side.
     */
    public static void putIntPreCount(Context mContext, String title, String count) {
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("total", count);
        edit.commit();
    }

    public static String getIntPreCount(Context mContext, String title) {
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        return data_one.getString("total", "");
    }


    /**
     * Same per-title file scheme, key "notRead"; getNoticeIndex returns "" until this is called
     * for that title.
     */
    public static void putNoticeIndex(Context mContext, String title, String count) {
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("notRead", count);
        edit.commit();
    }

    public static String getNoticeIndex(Context mContext, String title) {
        SharedPreferences data_one = mContext.getSharedPreferences(title, mContext.MODE_PRIVATE);
        return data_one.getString("notRead", "");
    }


    /**
     * Reads "USER_NAME" from the separate "passwordfile" file, not from the userInfo file that
     * getUserName reads.
     */
    public static String getUserNo(Context context) {
        SharedPreferences data_one = context.getSharedPreferences("passwordfile",
                context.MODE_PRIVATE);
        return data_one.getString("USER_NAME", "");
    }

    /**
     * Wipes only the "reservation" file; the transport file and the other named files keep their
     * data.
     */
    public static void clear(Context context) {
        SharedPreferences data_one = context.getSharedPreferences("reservation", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    public static void putString(Context mContext, String key, String value) {
        getInstance(mContext);
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context mContext, String key) {
        getInstance(mContext);
        // Missing keys read as null here, unlike the named-file getters in this class, which fall
        // back to "".
        return sharedpreferences.getString(key, null);
    }

    public static void putBoolean(Context mContext, String key, boolean value) {
        getInstance(mContext);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context mContext, String key) {
        getInstance(mContext);
        // A key that was never written reads as true, so callers that check this flag treat an
        // unset value as enabled.
        return sharedpreferences.getBoolean(key, true);
    }

    private static final String hehe = "hehe";

    /**
     * The int is stored as its decimal text, for example 2 becomes "2", and getHeheState hands
     * back that string, or "" if nothing was saved.
     */
    public static void saveHeheSate(Context mContext, int state) {
        SharedPreferences data_one = mContext.getSharedPreferences(hehe, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("heheState", state + "");
        edit.commit();
    }

    private static final String PRINTSTATE = "PRINTSTATE";

    /**
     * Returns "" until savePrint has stored a value.
     */
    public static String getPrintState(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(PRINTSTATE, mContext.MODE_PRIVATE);
        return data_one.getString("printState", "");
    }

    public static void savePrint(Context mContext, String state) {
        SharedPreferences data_one = mContext.getSharedPreferences(PRINTSTATE, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("printState", state);
        edit.commit();
    }

    private static final String log = "log";

    /**
     * Same pattern as saveHeheSate: 0 is stored as "0", read back as text by getLogState.
     */
    public static void saveLogSate(Context mContext, int state) {
        SharedPreferences data_one = mContext.getSharedPreferences(log, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("logState", state + "");
        edit.commit();
    }

    public static String getLogState(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(log, mContext.MODE_PRIVATE);
        return data_one.getString("logState", "");
    }

    private static final String BT = "BT";


    /**
     * The "BT" file holds just this one string, so clearBT and saving a new value both replace it.
     */
    public static void saveBT(Context mContext, String value) {
        SharedPreferences data_one = mContext.getSharedPreferences(BT, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("BT", value);
        edit.commit();
    }


    public static String getBT(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(BT, mContext.MODE_PRIVATE);
        return data_one.getString("BT", "");
    }


    /**
     * Clears the whole "BT" file, after which getBT returns "" again.
     */
    public static void clearBT(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(BT, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }


    /**
     * All ten values are applied in one commit, so readers see either the old set or the new one.
     * Android treats a null string as a removal, so a null argument makes the matching getter
     * return "". The parameter order differs from the order of the puts, so callers must follow
     * the signature.
     */
    public static void saveUserInfo(Context mContext, String nodeName, String userName, String empNo, String groupCode, String telWebAddr, String pubUrl, String pubName, String busiArea, String token, String baseUrl) {
        SharedPreferences data_one = mContext.getSharedPreferences(userInfo, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("userName", userName);
        edit.putString("nodeName", nodeName);
        edit.putString("empNo", empNo);
        edit.putString("groupCode", groupCode);
        edit.putString("telWebAddr", telWebAddr);
        edit.putString("pubUrl", pubUrl);
        edit.putString("pubName", pubName);
        edit.putString("busiArea", busiArea);
        edit.putString("token", token);
        edit.putString("baseUrl", baseUrl);
        edit.commit();
    }

    public static String getHeheState(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(hehe, mContext.MODE_PRIVATE);
        return data_one.getString("heheState", "");
    }

    /**
     * Each getter reopens the userInfo file by name; Android keeps one SharedPreferences instance
     * per name in the process, so this does not reread the disk each time.
     */
    public static String getUserName(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("userName", "");
    }

    public static String getTelWebAddr(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("telWebAddr", "");
    }

    public static String getPubUrl(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("pubUrl", "");
    }

    public static String getPubName(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("pubName", "");
    }

    public static String getBusiArea(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("busiArea", "");
    }

    public static String getGroupCode(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("groupCode", "");
    }

    public static String getNdeName(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("nodeName", "");
    }

    public static String getBaseUrl(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("baseUrl", "");
    }

    public static String getEmpNo(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("empNo", "");
    }

    public static String getToken(Context context) {
        SharedPreferences data_one = context.getSharedPreferences(userInfo, context.MODE_PRIVATE);
        return data_one.getString("token", "");
    }

    /**
     * Gson writes the list as a JSON array, for example ["A1","B2"], stored under the key
     * "listStr" in the file of the same name. A null list is written as the JSON text null and
     * reads back as null.
     */
    public static void saveList(Context mContext, List<String> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.listStr, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.listStr, text);
        mEditor.commit();
    }

    public static void saveShelfInList(Context mContext, List<ShiftInBean> shelfInBeanList) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.listShelfIn, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(shelfInBeanList);
        mEditor.putString(SharedPreferencesUtil.listShelfIn, text);
        mEditor.commit();
    }

    /**
     * With nothing saved the text is "", which Gson turns into null, so callers get null rather
     * than an empty list and must check for it.
     */
    public static List<String> getList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.listStr, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.listStr, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = gson.fromJson(text, listType);
        return list;
    }

    public static List<ShiftInBean> getShelfInList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.listShelfIn, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.listShelfIn, "");

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds ShiftInBean
        // objects instead of generic maps.
        Type listType = new TypeToken<List<ShiftInBean>>() {
        }.getType();
        List<ShiftInBean> list = gson.fromJson(text, listType);
        return list;
    }


    /**
     * Each save replaces the whole stored list, so callers persist the full current list rather
     * than single additions.
     */
    public static void saveWayBillNoList(Context mContext, List<WayBillNoBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.WayBill, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.WayBill, text);
        mEditor.commit();
    }


    public static List<WayBillNoBean> getWayBillList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.WayBill, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.WayBill, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<WayBillNoBean>>() {
        }.getType();
        List<WayBillNoBean> list = gson.fromJson(text, listType);
        return list;
    }

    /**
     * Kept in its own "WayBill666" file, apart from the WayBill list, so the two lists and their
     * clear methods do not affect each other.
     */
    public static void saveWayBillNoList666(Context mContext, List<WayBillNoBean666> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.WayBill666, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.WayBill666, text);
        mEditor.commit();
    }


    public static List<WayBillNoBean666> getWayBillList666(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.WayBill666, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.WayBill666, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<WayBillNoBean666>>() {
        }.getType();
        List<WayBillNoBean666> list = gson.fromJson(text, listType);
        return list;
    }


    /**
     * Removes the file's only key, so getWayBillList returns null afterwards.
     */
    public static void clearWayBill(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(WayBill, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    public static void clearWayBill666(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(WayBill666, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }


    public static void saveStartList(Context mContext, List<BillNoBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Start, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.Start, text);
        mEditor.commit();
    }


    public static List<BillNoBean> getStartList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Start, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.Start, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<BillNoBean>>() {
        }.getType();
        List<BillNoBean> list = gson.fromJson(text, listType);
        return list;
    }

    public static void clearStart(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(Start, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Uses an ArrayList parameter and an ArrayList TypeToken so getArriveCarList gets an ArrayList
     * from Gson directly, with no cast or copy.
     */
    public static void saveArriveCartList(Context mContext, ArrayList<BillNoBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.ArriveCar, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.ArriveCar, text);
        mEditor.commit();
    }


    public static ArrayList<BillNoBean> getArriveCarList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.ArriveCar, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.ArriveCar, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<BillNoBean>>() {
        }.getType();
        ArrayList<BillNoBean> list = gson.fromJson(text, listType);
        return list;
    }

    /**
     * After clearing, getArriveCarList returns null, since the stored text falls back to "".
     */
    public static void clearArriveCar(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(ArriveCar, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Same save, read and clear scheme as the arrival list, but in the "DispatchingPkg" file.
     */
    public static void saveDispatchingPkgList(Context mContext, ArrayList<BillNoBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.DispatchingPkg, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.DispatchingPkg, text);
        mEditor.commit();
    }


    public static ArrayList<BillNoBean> getDispatchingPkgList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.DispatchingPkg, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.DispatchingPkg, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<BillNoBean>>() {
        }.getType();
        ArrayList<BillNoBean> list = gson.fromJson(text, listType);
        return list;
    }

    public static void clearDispatchingPkg(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(DispatchingPkg, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }


    /**
     * The CollectBean and CollectNewBean variants share the "SetPacking" file and key, so the last
     * save of either kind is what both getters read back.
     */
    public static void saveSetPackingList(Context mContext, List<CollectBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.SetPacking, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.SetPacking, text);
        mEditor.commit();
    }


    public static List<CollectBean> getSetPackingList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.SetPacking, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.SetPacking, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CollectBean>>() {
        }.getType();
        List<CollectBean> list = gson.fromJson(text, listType);
        return list;
    }

    public static void saveSetPackingNewList(Context mContext, List<CollectNewBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.SetPacking, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.SetPacking, text);
        mEditor.commit();
    }


    /**
     * Gson skips JSON fields that CollectNewBean lacks and leaves its own missing fields at their
     * defaults, so reading a list saved as CollectBean still parses.
     */
    public static List<CollectNewBean> getSetPackingNewList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.SetPacking, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.SetPacking, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CollectNewBean>>() {
        }.getType();
        List<CollectNewBean> list = gson.fromJson(text, listType);
        return list;
    }

    /**
     * Clears both the old and the new packing list, since they share this file.
     */
    public static void clearSetPacking(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(SetPacking, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * As with packing, the old and new dismantling lists share the "Dismantling" file and key, so
     * each save overwrites whatever the other variant stored.
     */
    public static void saveDismantlingList(Context mContext, List<CollectBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Dismantling, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.Dismantling, text);
        mEditor.commit();
    }


    public static List<CollectBean> getDismantlingList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Dismantling, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.Dismantling, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CollectBean>>() {
        }.getType();
        List<CollectBean> list = gson.fromJson(text, listType);
        return list;
    }

    public static void saveDismantlingNewList(Context mContext, List<CollectNewBean> listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Dismantling, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.Dismantling, text);
        mEditor.commit();
    }


    public static List<CollectNewBean> getDismantlingNewList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Dismantling, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.Dismantling, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<CollectNewBean>>() {
        }.getType();
        List<CollectNewBean> list = gson.fromJson(text, listType);
        return list;
    }

    /**
     * Stores a single PerSetBean as a JSON object rather than a list, replacing any earlier
     * settings.
     */
    public static void saveSettingList(Context mContext, PerSetBean listStr) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Setting, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        Gson gson = new Gson();
        String text = gson.toJson(listStr);
        mEditor.putString(SharedPreferencesUtil.Setting, text);
        mEditor.commit();
    }


    /**
     * Returns null until settings have been saved or after clearSetting. The TypeToken here is the
     * same as passing PerSetBean.class, since the type is not generic.
     */
    public static PerSetBean getSettingList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesUtil.Setting, Context.MODE_PRIVATE);
        String text = sp.getString(SharedPreferencesUtil.Setting, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<PerSetBean>() {
        }.getType();
        PerSetBean list = gson.fromJson(text, listType);
        return list;
    }

    /**
     * Clears both dismantling variants at once, since they share one file.
     */
    public static void clearDismantling(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(Dismantling, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }

    public static void clearSetting(Context mContext) {
        SharedPreferences data_one = mContext.getSharedPreferences(Setting, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.clear();
        edit.commit();
    }


    /**
     * Like putIntReser, the tag picks the file, so each tag keeps its own "dispatchingCount"
     * value; getAllDispatchingCount returns "" for a tag that has none.
     */
    public static void putAllDispatchingCount(Context mContext, String tag, String count) {
        SharedPreferences data_one = mContext.getSharedPreferences(tag, mContext.MODE_PRIVATE);
        SharedPreferences.Editor edit = data_one.edit();
        edit.putString("dispatchingCount", count);
        edit.commit();
    }

    public static String getAllDispatchingCount(Context mContext, String tag) {
        SharedPreferences data_one = mContext.getSharedPreferences(tag, mContext.MODE_PRIVATE);
        return data_one.getString("dispatchingCount", "");
    }
}
