/*
 * Persists shipment records as rows of one SQLite table and reads them back as Dengji objects.
 * getMyDataHelper lazily builds one shared helper for database version 2. Each of the four data
 * methods opens its connection through that static helper rather than through this, so
 * getMyDataHelper must run before any of them. Each of them stores its connection in the db field.
 * The insert and both deletes wrap their work in a transaction and close the connection
 * afterwards, while the full-table read leaves it open.
 */
package com.valtavik.xywl.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.MyRegister;

import java.util.ArrayList;

public class MyDataHelper extends SQLiteOpenHelper {
    /**
     * Single shared instance. Once it is set, later calls with another context still return it, so
     * the helper keeps the context from the first call.
     */
    private static MyDataHelper helper;
    private static Context mContext;
    /**
     * Table name, which is the same text as the database name passed in getMyDataHelper. onCreate,
     * the insert, the query and both deletes all use it.
     */
    private  String tablename="myYFexpress";
    /**
     * Connection from the latest data method call. Each call replaces it with a fresh
     * getWritableDatabase result.
     */
    private SQLiteDatabase db;

    public MyDataHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static MyDataHelper getMyDataHelper(Context context){
        if (helper==null){
            // A null factory selects the default cursor. SQLiteOpenHelper compares version 2 with
            // the stored version to decide whether to call onCreate, onUpgrade or neither.
            helper=new MyDataHelper(context, "myYFexpress", null,2);
        }
        mContext=context;
        return helper;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer buffer=new StringBuffer();
        // Columns after _id are declared without types, so SQLite keeps each value with the type
        // it was put with, and the Cursor getters convert it on read. The column order here need
        // not match the put order in addExpress.
        buffer.append("create table ").append(tablename).append(" (")
                .append("_id integer primary key autoincrement,")
                .append("billNo,")
                .append("cargo,")
                .append("cargoCnt,")
                .append("weight,")
                .append("fee,")
                .append("payside,")
                .append("feeAccno,")
                .append("cod,")
                .append("codFee,")
                .append("sendCont,")
                .append("sendTel,")
                .append("sendAddr,")
                .append("sendCardno,")
                .append("sendName,")
                .append("destCont,")
                .append("destTel,")
                .append("destAddr,")
                .append("dispNode,")
                .append("imageFile,")
                .append("date,")
                .append("latitude,")
                .append("longitude,")
                .append("sendCity,")
                .append("sendProvince,")
                .append("destProvince,")
                .append("sendDistrict,")
                .append("destDistrict,")
                .append("signatureTel,")
                .append("receiver,")
                .append("problemType,")
                .append("askRtbill,")
                .append("feeDisFlag,")
                .append("regionName,")
                .append("regionNo,")
                .append("operApplyDisFee,")
                .append("preOrderId,")
                .append("remark,")
                .append("inusFee,")
                .append("destCity,")
                .append("type")
                .append(")");
        // Runs only when the database is created for the first time, so later changes to this
        // statement do not reach a database that already exists.
        db.execSQL(buffer.toString());
    }

    /**
     * Empty, so a database stored at a lower version is only stamped as version 2 and keeps
     * whatever table it already has.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes one Dengji as one row inside a transaction, then closes the shared connection. Any
     * exception is printed and swallowed; the row id is returned, or -1 when the insert failed.
     */
    public long addExpress(Dengji register) {
        // Holds the row id returned by insert, or -1 when the insert failed.
        long id = 0;
        // Opens the database through the shared helper, creating it via onCreate on first use.
        db = helper.getWritableDatabase();

        try {
            // The single insert runs inside a transaction that commits only if
            // setTransactionSuccessful is reached before endTransaction.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("billNo",register.billNo);
            values.put("cargo",register.cargo);
            values.put("cargoCnt",register.cargoCnt);
            values.put("weight",register.weight);
            values.put("fee",register.fee);
            values.put("payside",register.payside);
            values.put("feeAccno",register.feeAccno);
            values.put("cod",register.cod);
            values.put("codFee",register.codFee);
            values.put("sendCont",register.sendCont);
            values.put("sendTel",register.sendTel);
            values.put("sendAddr",register.sendAddr);
            values.put("sendCardno",register.sendCardno);
            values.put("sendName",register.sendName);
            values.put("destCont",register.destCont);
            values.put("destTel",register.destTel);
            values.put("destAddr",register.destAddr);
            values.put("dispNode",register.dispNode);
            values.put("imageFile",register.imageFile);
            values.put("type",register.type);
            values.put("date",register.date);
            // Field receiveLat goes to column latitude and receiveLong goes to longitude.
            // getAllDataExpress reverses this mapping, so both sides must change together.
            values.put("latitude",register.receiveLat);
            values.put("longitude",register.receiveLong);
            values.put("signatureTel",register.signatureTel);
            values.put("receiver",register.receiver);
            values.put("sendCity",register.sendCity);
            values.put("destCity",register.destCity);
            values.put("sendProvince",register.sendProvince);
            values.put("destProvince",register.destProvince);
            values.put("sendDistrict",register.sendDistrict);
            values.put("destDistrict",register.destDistrict);
            values.put("askRtbill",register.askRtbill);
            values.put("feeDisFlag",register.feeDisFlag);
            values.put("regionName",register.regionName);
            values.put("regionNo",register.regionNo);
            values.put("operApplyDisFee",register.operApplyDisFee);
            values.put("preOrderId",register.preOrderId);
            values.put("remark",register.remark);
            values.put("inusFee",register.inusFee);
            // SQLiteDatabase.insert reports SQL errors by returning -1 rather than throwing, so a
            // rejected row also yields -1 without reaching the catch block. The "_id" null-column
            // hack only applies when values is empty.
            id = db.insert(tablename, "_id", values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            id = -1;
            e.printStackTrace();
        } finally {
            // Commits when the transaction was marked successful and otherwise rolls back. The
            // close that follows means the next call reopens through getWritableDatabase.
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Returns every row mapped to a Dengji, or an empty list when the table is empty. It closes
     * the cursor but not the database.
     */
    public ArrayList<Dengji> getAllDataExpress() {
        db = helper.getWritableDatabase();
        String[] selects = new String[1];
        // A one-element projection of "*" returns every column, so getColumnIndex can find each
        // name read below.
        selects[0] = "*";
        ArrayList<Dengji> register = new ArrayList<>();
        // There is no selection, grouping or ordering, so all rows come back in SQLite's default
        // order, which is not guaranteed. An empty table gives a cursor with no rows.
        Cursor c = db.query(tablename, selects, null, null, null, null, null);
        while (c.moveToNext()) {
           Dengji dj = new Dengji();
            // Columns are looked up by name, so renaming a column in onCreate without changing
            // these reads makes getColumnIndex return -1.
            dj._id = c.getInt(c.getColumnIndex("_id"));
            dj.billNo = c.getString(c.getColumnIndex("billNo"));
            dj.cargo = c.getString(c.getColumnIndex("cargo"));
            dj.cargoCnt = c.getString(c.getColumnIndex("cargoCnt"));
            dj.weight = c.getString(c.getColumnIndex("weight"));
            dj.fee = c.getString(c.getColumnIndex("fee"));
            dj.feeAccno = c.getString(c.getColumnIndex("feeAccno"));
            // payside, type, askRtbill and feeDisFlag are read as ints; every other field is read
            // as a string.
            dj.payside = c.getInt(c.getColumnIndex("payside"));
            dj.cod = c.getString(c.getColumnIndex("cod"));
            dj.codFee = c.getString(c.getColumnIndex("codFee"));
            dj.sendCont = c.getString(c.getColumnIndex("sendCont"));
            dj.sendTel = c.getString(c.getColumnIndex("sendTel"));
            dj.sendAddr = c.getString(c.getColumnIndex("sendAddr"));
            dj.sendCardno = c.getString(c.getColumnIndex("sendCardno"));
            dj.sendName = c.getString(c.getColumnIndex("sendName"));
            dj.destCont = c.getString(c.getColumnIndex("destCont"));
            dj.destTel = c.getString(c.getColumnIndex("destTel"));
            dj.destAddr = c.getString(c.getColumnIndex("destAddr"));
            dj.dispNode = c.getString(c.getColumnIndex("dispNode"));
            dj.imageFile = c.getString(c.getColumnIndex("imageFile"));
            dj.type = c.getInt(c.getColumnIndex("type"));
            dj.date=c.getString(c.getColumnIndex("date"));
            dj.receiveLat=c.getString(c.getColumnIndex("latitude"));
            dj.receiveLong=c.getString(c.getColumnIndex("longitude"));
            dj.signatureTel =c.getString(c.getColumnIndex("signatureTel"));
            dj.receiver =c.getString(c.getColumnIndex("receiver"));
            dj.sendCity=c.getString(c.getColumnIndex("sendCity"));
            dj.destCity=c.getString(c.getColumnIndex("destCity"));
            dj.sendProvince =c.getString(c.getColumnIndex("sendProvince"));
            dj.destProvince=c.getString(c.getColumnIndex("destProvince"));
            dj.sendDistrict =c.getString(c.getColumnIndex("sendDistrict"));
            dj.destDistrict=c.getString(c.getColumnIndex("destDistrict"));
            dj.askRtbill =c.getInt(c.getColumnIndex("askRtbill"));
            dj.feeDisFlag=c.getInt(c.getColumnIndex("feeDisFlag"));
            dj.regionName=c.getString(c.getColumnIndex("regionName"));
            dj.operApplyDisFee=c.getString(c.getColumnIndex("operApplyDisFee"));
            dj.regionNo =c.getString(c.getColumnIndex("regionNo"));
            dj.preOrderId=c.getString(c.getColumnIndex("preOrderId"));
            dj.remark =c.getString(c.getColumnIndex("remark"));
            dj.inusFee =c.getString(c.getColumnIndex("inusFee"));

            register.add(dj);
        }
        c.close();
        return register;
    }


    /**
     * Deletes the row whose _id equals register._id and returns the number of rows removed. That
     * is 1 when the row existed, and 0 when none matched or an exception was caught. For example,
     * _id 7 binds "7" to the placeholder.
     */
    public int deleteExpress(MyRegister register) {
        int result = 0;
        db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            result = db.delete(tablename, "_id=?",
                    new String[]{register._id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return result;

    }

    //清空全表数据
    public int deleteAllContact() {
        // Removes rows in one transaction and returns what delete reports. AUTOINCREMENT keeps its
        // counter in sqlite_sequence, so later inserts continue after the highest id used rather
        // than restarting at 1.
        int result = 0;
        db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // A null where clause matches every row in the table.
            result = db.delete(tablename, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return result;

    }

}
