/*
 * Shows a screen of switches that decide which fields and fees are preset, plus a default item
 * text and a payment-side code, and saves the whole PerSetBean each time one changes. init copies
 * the stored bean onto the switches before event attaches any listener, so restoring state does
 * not trigger a save. After that, every listener edits the shared bean field and calls saveData.
 * Some switches also drive others: the check switch sets the whole fee group, and the in and out
 * company switches drive the transfer switch. Two dialogs edit the default text and the payment
 * side, and both are shown through dialogWide.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.PerSetBean;
import com.valtavik.xywl.until.GsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;

/**
 * 个性定制--
 */

public class PerSetting_Act extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.st_switchSend)
    Switch stSwitchSend;                    //设置寄方地址
    @BindView(R.id.st_switchDest)
    Switch stSwitchDest;                    //设置目的地
    @BindView(R.id.st_switchSendAddr)
    Switch stSwitchSendAddr;                //设置寄件地址信息
    @BindView(R.id.st_switchMonthNo)
    Switch stSwitchMonthNo;                 //设置月结账号
    @BindView(R.id.st_switchSendTel)
    Switch stSwitchSendTel;                 //设置寄方电话
    @BindView(R.id.st_switchDefault)
    Switch stSwitchDefault;                 //设置默认物品
    @BindView(R.id.st_switchPaySide)
    Switch stSwitchPaySide;                 //设置付款方式
    @BindView(R.id.st_switchPichUp)
    Switch stSwitchPichUp;                  //设置取件方式
    @BindView(R.id.st_switchBtWeight)
    Switch stSwitchBtWeight;                //是否使用计泡重量
    @BindView(R.id.st_switchVolume)
    Switch stSwitchVolume;                  //是否使用体积
    @BindView(R.id.st_switchDeclaredValue)
    Switch stSwitchDeclaredValue;           //设置声明价值
    @BindView(R.id.st_switchCodeFee)
    Switch stSwitchCodeFee;                 //设置代收货款
    @BindView(R.id.st_switchTransferFee)
    Switch stSwitchTransferFee;             //设置中转费开关
    @BindView(R.id.st_switchOtherFee)
    Switch stSwitchOtherFee;                //设置其它费用开关
    @BindView(R.id.st_switchDeliveryFee)
    Switch stSwitchDeliveryFee;             //设置送货费用开关
    @BindView(R.id.st_switchBusinessFee)
    Switch stSwitchBusinessFee;             //设置保价费用开关
    @BindView(R.id.st_switchLoadFee)
    Switch stSwitchLoadFee;                 //设置装卸费开关
    @BindView(R.id.st_switchPkgFee)
    Switch stSwitchPkgFee;                  //设置包装费开关
    @BindView(R.id.st_switchRebateFee)
    Switch stSwitchRebateFee;               //设置回扣费开关
    @BindView(R.id.st_switchReceGoodsFee)
    Switch stSwitchReceGoodsFee;            //设置接货费开关
    @BindView(R.id.st_switchCheck)
    Switch stSwitchCheck;                   //是否使用校验重量
    @BindView(R.id.st_switchPkg)
    Switch stSwitchPkg;                     //是否使用包装
    @BindView(R.id.st_switchTypeCode)
    Switch stSwitchTypeCode;                //设置业务类型
    @BindView(R.id.st_switchRemark)
    Switch stSwitchRemark;                  //设置备注开关
    @BindView(R.id.st_switchTurnSet)
    Switch stSwitchTurnSet;                 //设置中转开关
    @BindView(R.id.st_InCompany)
    Switch stInCompany;                     //转入公司名称开关
    @BindView(R.id.st_InBillNo)
    Switch stInBillNo;                      //转入单号开关
    @BindView(R.id.st_OutCompany)
    Switch stOutCompany;                    //转出公司名称开关
    @BindView(R.id.st_OutBillNo)
    Switch stOutBillNo;                     //转出单号开关
    @BindView(R.id.tvDefault)
    TextView tvDefault;
    @BindView(R.id.tvPaySide)
    TextView tvPaySide;

    private Dialog editDialog;  //默认物品dialog
    private Dialog paySideDialog;   //付款方式dialog
    /**
     * In-memory copy of the settings that every listener edits and saveData writes out; flags hold
     * 1 for on and 0 for off. init and the spinner listener replace it with the stored copy.
     */
    private PerSetBean bean = new PerSetBean();
    /**
     * Spinner of the payment-side dialog; a new one is bound each time initPaySideDialog builds
     * the dialog.
     */
    private Spinner spPaySide;
    /**
     * Payment-side code from 1 to 3, matching spinner index plus one; it starts at 1 until a
     * stored value or a spinner pick replaces it.
     */
    private int paySide = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personalsetting);
        // Views must be bound before init and event touch the annotated fields. init must also run
        // before event, because listeners attached first would fire on every restored switch and
        // save repeatedly.
        ButterKnife.bind(this);
        init();
        event();
    }

    /**
     * Copies the stored settings onto the switches and labels; each switch is on only when its
     * flag equals exactly 1, so 0 or any other stored value shows it off.
     */
    private void init() {
        titleText.setText("个性定制");

        // Replaces the field's initial bean with the stored one, which can be null when nothing
        // has been saved yet.
        bean = SharedPreferencesUtil.getSettingList(this);

        if (bean != null) {

            System.out.println("bean:" + GsonUtils.toJson(bean));

            stSwitchSend.setChecked(bean.getSendAddr() == 1);
            stSwitchDest.setChecked(bean.getDestAddr() == 1);
            stSwitchSendAddr.setChecked(bean.getSendAddrInfo() == 1);
            stSwitchSendTel.setChecked(bean.getSendTel() == 1);
            stSwitchDefault.setChecked(bean.getSetDefault() == 1);
            stSwitchPaySide.setChecked(bean.getSetPaySide() == 1);
            stSwitchPichUp.setChecked(bean.getPickUpSide() == 1);
            stSwitchMonthNo.setChecked(bean.getSendMonth() == 1);
            stSwitchVolume.setChecked(bean.getVolume() == 1);
            stSwitchBusinessFee.setChecked(bean.getBusinessFee() == 1);
            stSwitchTypeCode.setChecked(bean.getTypeCode() == 1);
            stSwitchPkg.setChecked(bean.getPkg() == 1);

            stSwitchCheck.setChecked(bean.getCheckSet() == 1);
            stSwitchBtWeight.setChecked(bean.getBtWeight() == 1);
            stSwitchDeclaredValue.setChecked(bean.getDeclaredValue() == 1);
            stSwitchCodeFee.setChecked(bean.getCod() == 1);
            stSwitchTransferFee.setChecked(bean.getTransferFee() == 1);
            stSwitchOtherFee.setChecked(bean.getOtherFee() == 1);
            stSwitchPkgFee.setChecked(bean.getPkgFee() == 1);
            stSwitchLoadFee.setChecked(bean.getLoadFee() == 1);
            stSwitchRebateFee.setChecked(bean.getRebateFee() == 1);
            stSwitchReceGoodsFee.setChecked(bean.getReceGoodsFee() == 1);

            stInCompany.setChecked(bean.getTurnInCompany() == 1);
            stInBillNo.setChecked(bean.getTurnInBillNo() == 1);
            stOutBillNo.setChecked(bean.getTurnOutBillNo() == 1);
            stOutCompany.setChecked(bean.getTurnOutCompany() == 1);
            stSwitchRemark.setChecked(bean.getRemark() == 1);
            stSwitchTurnSet.setChecked(bean.getTurnSet() == 1);
            stSwitchDeliveryFee.setChecked(bean.getDeliveryFee() == 1);

            // Takes the payment side from the stored bean, so both the label and the next dialog
            // preselection start from it.
            paySide = bean.getPaySide();
            tvPaySide.setText(setPaySide(paySide));
            // Falls back to a fixed item name when no default text has been stored or it is empty.
            tvDefault.setText(TextUtils.isEmpty(bean.getStrDefault()) ? "衣服" : bean.getStrDefault());
        } else {
            // With nothing stored, the switches keep their layout states and the listeners work on
            // a fresh bean.
            bean = new PerSetBean();
        }

    }

    /**
     * Maps a payment-side code to its display label: 1, 2 and 3 each get their own text, and any
     * other value, such as 0, falls through to the label for 1.
     */
    private String setPaySide(int paySide) {
        String str = "寄付现结";
        switch (paySide) {
            case 1:
                str = "寄付现结";
                break;

            case 2:
                str = "到付现结";
                break;

            case 3:
                str = "寄付月结";
                break;
            default:
                break;

        }

        return str;

    }


    /**
     * Attaches the click handlers and one change listener per switch; each listener writes its
     * flag into bean and, directly or through a cascade, calls saveData so the change is stored at
     * once.
     */
    private void event() {
        titleBack.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        tvPaySide.setOnClickListener(this);

        stSwitchSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setSendAddr(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchDest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setDestAddr(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchSendAddr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setSendAddrInfo(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchMonthNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setSendMonth(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchSendTel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setSendTel(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchPkg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setPkg(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the check switch on or off sets the whole weight and fee group to match,
                // in both the bean and the switches.
                bean.setCheckSet(b ? 1 : 0);
                setAllCheckSet(b);
            }
        });
        stSwitchBtWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning this switch on also turns on the check flag in the bean, but only in the
                // bean, because the check switch itself is not moved. Turning it off leaves the
                // check flag as it is. The fee switches below follow the same rule.
                bean.setBtWeight(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setVolume(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });

        stSwitchDeclaredValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setDeclaredValue(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchCodeFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setCod(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchTransferFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setTransferFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchDeliveryFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setDeliveryFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchOtherFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setOtherFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchPkgFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setPkgFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchLoadFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setLoadFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchRebateFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setRebateFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchReceGoodsFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setReceGoodsFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchBusinessFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setBusinessFee(b ? 1 : 0);
                if (b)
                    bean.setCheckSet(1);
                saveData();
            }
        });
        stSwitchRemark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setRemark(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchTurnSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setTurnSet(b ? 1 : 0);
                // The four transfer switches follow this switch only when both the in and out
                // company flags are already 1. Otherwise only the transfer flag changes, and
                // it is saved here.
                if (bean.getTurnInCompany() == 1 && bean.getTurnOutCompany() == 1) {
                    setAllTurnSet(b);
                } else {
                    saveData();
                }

            }
        });
        stSwitchTypeCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setTypeCode(b ? 1 : 0);
                saveData();
            }
        });
        stInCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setTurnInCompany(b ? 1 : 0);
                // Turning on either company switch forces the transfer switch on. When the out
                // company flag is already 1, that switch's listener then calls setAllTurnSet(true)
                // and checks all four transfer switches. For example, with out company at 1,
                // turning in company on checks both bill number switches too.
                if (b) {
                    bean.setTurnSet(1);
                    stSwitchTurnSet.setChecked(true);
                } else {
                    // The transfer switch goes off only when both company flags are 0. Its
                    // listener then sees the company flags are not both 1 and does not cascade.
                    if (bean.getTurnInCompany() == 0 && bean.getTurnOutCompany() == 0) {
                        bean.setTurnSet(0);
                        stSwitchTurnSet.setChecked(false);
                    }
                }

                saveData();

            }
        });
        stOutCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setTurnOutCompany(b ? 1 : 0);
                if (b) {
                    bean.setTurnSet(1);
                    stSwitchTurnSet.setChecked(true);
                } else {
                    if (bean.getTurnInCompany() == 0 && bean.getTurnOutCompany() == 0) {
                        bean.setTurnSet(0);
                        stSwitchTurnSet.setChecked(false);
                    }
                }
                saveData();
            }
        });


        stSwitchPaySide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only switching on opens the payment-side dialog, preselected with the current
                // paySide. The flag below is saved whether or not the dialog is later confirmed.
                if (b) {

                    initPaySideDialog(paySide);
                }
                bean.setSetPaySide(b ? 1 : 0);
                saveData();
            }
        });
        stSwitchPichUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setPickUpSide(b ? 1 : 0);
                saveData();
            }
        });

        stSwitchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setSetDefault(b ? 1 : 0);
                // Stores the label text currently shown as the default item before the dialog
                // opens, so the flag has text even if the dialog is cancelled; confirming the
                // dialog replaces it with the trimmed input.
                bean.setStrDefault(tvDefault.getText().toString());
                if (b) {

                    initEditDialog(tvDefault.getText().toString().trim());
                }

                saveData();
            }
        });
    }

    /**
     * Handles the back arrow and taps on the two labels; tapping a label reopens its dialog
     * without changing the matching switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.tvDefault://初始默认物品

                initEditDialog(tvDefault.getText().toString().trim());
                break;

            case R.id.tvPaySide://付款方式

                initPaySideDialog(paySide);

                break;

        }

    }

    /**
     * Writes every flag in the group to the bean and saves, then moves the switches. Each
     * setChecked that really changes a switch fires that switch's own listener, which writes its
     * flag again and saves again. A switch already in the target state fires nothing.
     */
    private void setAllCheckSet(boolean b) {
        bean.setBtWeight(b ? 1 : 0);
        bean.setDeclaredValue(b ? 1 : 0);
        bean.setCod(1);
        bean.setTransferFee(b ? 1 : 0);
        bean.setOtherFee(b ? 1 : 0);
        bean.setDeliveryFee(b ? 1 : 0);
        bean.setBusinessFee(b ? 1 : 0);
        bean.setLoadFee(b ? 1 : 0);
        bean.setPkgFee(b ? 1 : 0);
        bean.setRebateFee(b ? 1 : 0);
        bean.setReceGoodsFee(b ? 1 : 0);

        bean.setVolume(b ? 1 : 0);
        bean.setTypeCode(b ? 1 : 0);
        bean.setPkg(b ? 1 : 0);
        saveData();

        // These calls run after saveData, so the stored copy already holds the group state before
        // the per-switch listeners save again.
        stSwitchBtWeight.setChecked(b);
        stSwitchDeclaredValue.setChecked(b);
        stSwitchCodeFee.setChecked(true);
        stSwitchTransferFee.setChecked(b);
        stSwitchDeliveryFee.setChecked(b);
        stSwitchOtherFee.setChecked(b);

        stSwitchVolume.setChecked(b);
        stSwitchTypeCode.setChecked(b);
        stSwitchPkg.setChecked(b);
        stSwitchLoadFee.setChecked(b);

        stSwitchPkgFee.setChecked(b);
        stSwitchRebateFee.setChecked(b);
        stSwitchReceGoodsFee.setChecked(b);
        stSwitchBusinessFee.setChecked(b);


    }

    /**
     * Sets the four transfer flags together, saves, and then moves the four switches; the in and
     * out company listeners fire for switches that change state.
     */
    private void setAllTurnSet(boolean b) {
        bean.setTurnInCompany(b ? 1 : 0);
        bean.setTurnInBillNo(b ? 1 : 0);
        bean.setTurnOutCompany(b ? 1 : 0);
        bean.setTurnOutBillNo(b ? 1 : 0);

        // The save happens before the switches move, because the company listeners read bean to
        // decide whether the transfer switch must follow.
        saveData();

        stInCompany.setChecked(b);
        stInBillNo.setChecked(b);
        stOutCompany.setChecked(b);
        stOutBillNo.setChecked(b);
    }

    /**
     * Every change goes through here: the stored settings are cleared and the whole bean is
     * written back, so the stored copy always matches the in-memory one.
     */
    private void saveData() {
        SharedPreferencesUtil.clearSetting(this);
        SharedPreferencesUtil.saveSettingList(this, bean);

        // Marks this activity's result as OK on every save, so the screen that opened it is told
        // that settings changed even if the user then presses back.
        setResult(RESULT_OK);

    }

    /**
     * Builds a fresh untitled dialog each time it is called, prefilled with the given text, and
     * shows it through dialogWide.
     */
    private void initEditDialog(String titlels) {
        editDialog = new Dialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.ed_default, null);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(rootView);

        final EditText edInfo = (EditText) rootView.findViewById(R.id.edDefulat);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);

        edInfo.setText(titlels);

        // Puts the cursor after the last character, for example at position 2 for a two-character
        // text; an empty text skips this.
        if (!TextUtils.isEmpty(titlels)) {
            edInfo.setSelection(titlels.length());
        }

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = edInfo.getText().toString().trim();
                // A blank or all-space input is rejected with a toast and the dialog stays open.
                if (LazyUtil.isEmpty(str)) {
                    ToastUtil.showToast(PerSetting_Act.this, "输入不能为空");
                } else {
                    tvDefault.setText(edInfo.getText().toString().trim());

                    bean.setStrDefault(str);
                    saveData();
                    // The label, the bean text and the stored copy are updated before the dialog
                    // closes.
                    editDialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        dialogWide(editDialog);
    }


    /**
     * Builds a fresh payment-side dialog. The spinner sets paySide, and the confirm button copies
     * paySide to the label, the bean and storage.
     */
    private void initPaySideDialog(int paySides) {
        paySideDialog = new Dialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.payside_default, null);
        paySideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paySideDialog.setContentView(rootView);

        TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        spPaySide = (Spinner) rootView.findViewById(R.id.spPaySide);

        // The code is one more than the spinner index, so code 3 selects index 2. Codes of 0 or
        // less leave the spinner at its first entry.
        if (paySides > 0) {
            spPaySide.setSelection(paySides - 1, true);

        }

        // The listener is attached after the preselection, and from then on every pick updates
        // paySide.
        spPaySide.setOnItemSelectedListener(new OnItemSlectedListenerImpl());


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvPaySide.setText(setPaySide(paySide));

                // Saves whatever paySide the spinner listener last set.
                bean.setPaySide(paySide);
                saveData();

                paySideDialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paySideDialog.dismiss();
            }
        });

        dialogWide(paySideDialog);
    }

    /**
     * 自定义Dialog宽度
     *
     * @param dialog
     */
    private void dialogWide(Dialog dialog) {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog width is nine tenths of the display width, truncated; a 1080 px display gives
        // 972 px.
        p.width = (int) (d.getWidth() * 0.9);   //宽度设置为屏幕的0.9
        Window window = dialog.getWindow();
        window.setAttributes(p);
        // Showing is done here, so both dialog builders rely on this being their last call.
        dialog.show();
    }


    /**
     * Turns a spinner pick into a payment-side code by adding one to the index, so index 0 gives
     * code 1.
     */
    private class OnItemSlectedListenerImpl implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

            // Reloads bean from storage before taking the pick, so the object edited afterwards is
            // the stored copy rather than the one held before.
            bean = SharedPreferencesUtil.getSettingList(PerSetting_Act.this);

            // When no stored copy exists a fresh bean is made; the pick always changes paySide.
            if (bean == null) {
                bean = new PerSetBean();
            }
            paySide = i + 1;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
