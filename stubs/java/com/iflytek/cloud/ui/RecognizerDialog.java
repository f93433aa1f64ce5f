/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.ui.RecognizerDialog (not served by any
 * registry): a dictation dialog without a speech engine. It shows a text field for what the user
 * says; "确定" delivers that text to the listener as the recognized words, in the dictation JSON
 * form {"sn":1,"ls":false,...,"ws":[{"bg":0,"cw":[{"sc":0,"w":TEXT}]}]} (isLast false), followed
 * by the empty final piece (isLast true). Confirming an empty field reports SpeechError 10118
 * (nothing said) instead. "取消" closes the dialog without a result.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {

    /** Code of a session in which nothing was said. */
    private static final int ERROR_NO_SPEECH = 10118;

    private final EditText input;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("请说话");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(context);
        hint.setText("语音输入");
        root.addView(hint);

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(input.getText().toString().trim());
            }
        });
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    /** Accepted for the call shape: the text field needs no language or accent. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        input.setText("");
        super.show();
    }

    private void deliver(String text) {
        RecognizerDialogListener l = listener;
        if (l == null) {
            dismiss();
            return;
        }
        if (text.length() == 0) {
            l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            return;
        }
        l.onResult(new RecognizerResult(piece(1, false, text)), false);
        l.onResult(new RecognizerResult(piece(2, true, null)), true);
    }

    /** One piece of a dictation result: serial number sn, last flag ls, words ws. */
    private static String piece(int sn, boolean last, String word) {
        try {
            JSONArray ws = new JSONArray();
            if (word != null) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
