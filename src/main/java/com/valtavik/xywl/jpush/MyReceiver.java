/*
 * Reacts to push broadcasts from the JPush library. For a received notification, it reads the
 * extras JSON, and when soundFlag is "1" it speaks a sentence built around the title through a
 * freshly created iFlytek cloud speech synthesizer. One fixed title also posts the integer 5 on
 * the default EventBus. An opened notification starts HomeActivity in a new task and reports the
 * open back to JPush. Each onReceive call stores its context in a field that the handler reads
 * when it speaks a queued message.
 */
package com.valtavik.xywl.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.until.LogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private Context contexts;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.contexts = context;
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras are ignored before the action is checked.
		if (bundle == null) {
			return;
		}
		String action = intent.getAction();
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			 
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			
			// 打开自定义的Activity
			Intent i = new Intent();
			i.setClass(context.getApplicationContext(), HomeActivity.class);
			// The application context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			context.getApplicationContext().startActivity(i);
			
				// Reports the open back to JPush using the message id from the extras.
				JPushInterface.reportNotificationOpened(context,
						bundle.getString(JPushInterface.EXTRA_MSG_ID));
			
		} else {
			Log.w("jPush", "其它的action行为 " + "Unhandled intent - " + action);
			
		}
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String bundleContent = bundle.getString(JPushInterface.EXTRA_EXTRA);

		LogUtils.w("jPush", "bundleContent = " + bundleContent + ", title = " + title
				+ ", message = " + message);
		String soundFlag;
		try {
			JSONObject jsonObject = new JSONObject(bundleContent);
			// getString throws JSONException when soundFlag is absent, and the catch below then
			// ends the method without any speech.
			soundFlag = jsonObject.getString("soundFlag");
			if ("1".equals(soundFlag)) {
				// Each branch speaks a fixed prefix, then the title, then a fixed suffix. The
				// first two branches spell out the same text the else branch would build from
				// those titles, and only the first also posts 5 to EventBus subscribers.
				if("抢单提醒".equals(title)) {
					EventBus.getDefault().post(5);
					playMusic(context, "您有新的" + "抢单提醒" + "请及时处理");
				}else if("预约收件".equals(title)){
					playMusic(context, "您有新的" + "预约收件" + "请及时处理");
				}else{
					playMusic(context, "您有新的" + title + "请及时处理");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void playMusic(Context context, String msg) {
		// A new synthesizer is created for each message, using the cloud engine at speed 50 and
		// volume 80. Both listeners are empty, so completion and errors are not acted on.
		final SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, initListener);
		mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
		mTts.setParameter(SpeechConstant.SPEED, "50");
		mTts.setParameter(SpeechConstant.VOLUME, "80");
		mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		mTts.startSpeaking(msg, synthesizerListener);
	}

	private InitListener initListener = new InitListener() {
		public void onInit(int code) {

		}
	};

	private SynthesizerListener synthesizerListener = new SynthesizerListener() {
		public void onSpeakBegin() {

		}

		public void onSpeakPaused() {

		}

		public void onSpeakResumed() {

		}

		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

		}

		public void onSpeakProgress(int percent, int beginPos, int endPos) {

		}

		public void onCompleted(SpeechError error) {


		}

		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Speaks msg.obj as the title, using the context saved by the latest
					// onReceive.
					playMusic(contexts, "您有新的" + (String) msg.obj + "请及时处理");
					break;
				default:
					break;
			}
		}
	};
}
