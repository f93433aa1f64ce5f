/*
 * Checks PerSetting_Act, whose switches and two dialogs write a PerSetBean into preferences that
 * SharedPreferencesUtil.getSettingList reads back. The first test sets switches, enters a default
 * text and a payment side through their dialogs, and destroys the screen. It then checks both the
 * stored bean and a new screen built from it. The second test covers switches tied to a group: the
 * check switch turns on several fee fields, and the transfer block switch is linked to its company
 * and bill-number switches.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.valtavik.xywl.bean.PerSetBean;
import com.valtavik.xywl.menuactivity.operation_act.PerSetting_Act;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The form defaults (个性定制) that the registration screen reads: kept in preferences and read back. */
public class PerSettingTest extends AppTestBase {

    /**
     * Each call builds a new screen from an explicit Intent, so a second call shows what the first
     * one stored.
     */
    private static ActivityController<PerSetting_Act> open() {
        // as TransportReceipt_Act opens it
        return Robolectric.buildActivity(PerSetting_Act.class,
                new Intent(RuntimeEnvironment.getApplication(), PerSetting_Act.class)).setup();
    }

    private static Switch sw(Activity a, int id) {
        return (Switch) a.findViewById(id);
    }

    @Test
    public void switchesAndDefaultsAreKeptAndReadBack() {
        ActivityController<PerSetting_Act> c = open();
        PerSetting_Act set = c.get();
        sw(set, R.id.st_switchSend).setChecked(true);
        sw(set, R.id.st_switchMonthNo).setChecked(true);
        // Each switch maps to an int field of the bean, 1 when on and 0 when off. The code fee
        // switch is turned on and then off to check that the last state is the one stored.
        sw(set, R.id.st_switchRemark).setChecked(false);
        // 代收货款 switched on and off again is kept off
        sw(set, R.id.st_switchCodeFee).setChecked(true);
        sw(set, R.id.st_switchCodeFee).setChecked(false);

        // the default goods: switching it on asks for the text
        sw(set, R.id.st_switchDefault).setChecked(true);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edDefulat)).setText("  ");
        edit.findViewById(R.id.tvSure).performClick();
        assertEquals("输入不能为空", toast());
        ((EditText) edit.findViewById(R.id.edDefulat)).setText(" 文件 ");
        edit.findViewById(R.id.tvSure).performClick();
        assertFalse(edit.isShowing());
        assertEquals("文件", text(set, R.id.tvDefault));

        // the payment side: switching it on offers the choice
        sw(set, R.id.st_switchPaySide).setChecked(true);
        Dialog pay = ShadowDialog.getLatestDialog();
        // settle runs before and after setSelection, so the spinner is ready and the selection is
        // handled before tvSure is tapped.
        settle();
        Spinner spinner = (Spinner) pay.findViewById(R.id.spPaySide);
        // Spinner position 2 is expected to be stored as paySide 3 and shown as 寄付月结.
        spinner.setSelection(2);
        settle();
        pay.findViewById(R.id.tvSure).performClick();
        assertEquals("寄付月结", text(set, R.id.tvPaySide));
        // A changed setting sets RESULT_OK for the screen that opened this one.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        c.pause().stop().destroy();

        PerSetBean kept = SharedPreferencesUtil.getSettingList(RuntimeEnvironment.getApplication());
        assertEquals(1, kept.getSendAddr());
        assertEquals(1, kept.getSendMonth());
        assertEquals(0, kept.getRemark());
        assertEquals(0, kept.getCod());
        assertEquals(1, kept.getSetDefault());
        assertEquals("文件", kept.getStrDefault());
        assertEquals(1, kept.getSetPaySide());
        assertEquals(3, kept.getPaySide());

        PerSetting_Act again = open().get();
        assertTrue(sw(again, R.id.st_switchSend).isChecked());
        assertTrue(sw(again, R.id.st_switchMonthNo).isChecked());
        assertFalse(sw(again, R.id.st_switchRemark).isChecked());
        assertFalse(sw(again, R.id.st_switchCodeFee).isChecked());
        // st_switchDest was never touched, so it is expected to be off on the new screen.
        assertFalse(sw(again, R.id.st_switchDest).isChecked());
        assertTrue(sw(again, R.id.st_switchDefault).isChecked());
        assertEquals("文件", text(again, R.id.tvDefault));
        assertEquals("寄付月结", text(again, R.id.tvPaySide));
    }

    @Test
    public void checkSwitchSetsTheWholeFeeGroup() {
        PerSetting_Act set = open().get();
        sw(set, R.id.st_switchCheck).setChecked(true);
        PerSetBean kept = SharedPreferencesUtil.getSettingList(set);
        assertEquals(1, kept.getCheckSet());
        assertEquals(1, kept.getBtWeight());
        assertEquals(1, kept.getTransferFee());
        assertEquals(1, kept.getReceGoodsFee());
        assertTrue(sw(set, R.id.st_switchLoadFee).isChecked());

        // a transfer company switches the transfer block on; with both companies set, switching
        // the block off clears all four transfer fields
        sw(set, R.id.st_InCompany).setChecked(true);
        assertTrue(sw(set, R.id.st_switchTurnSet).isChecked());
        sw(set, R.id.st_OutCompany).setChecked(true);
        sw(set, R.id.st_InBillNo).setChecked(true);
        sw(set, R.id.st_switchTurnSet).setChecked(false);
        assertFalse(sw(set, R.id.st_InCompany).isChecked());
        assertFalse(sw(set, R.id.st_OutCompany).isChecked());
        assertFalse(sw(set, R.id.st_InBillNo).isChecked());
        // The bean is read again, because the one read above was taken before the transfer
        // switches changed.
        kept = SharedPreferencesUtil.getSettingList(set);
        assertEquals(0, kept.getTurnSet());
        assertEquals(0, kept.getTurnInCompany());
        assertEquals(0, kept.getTurnInBillNo());
    }
}
