package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list adapter; a state of 0 marks an unread message with an orange dot, and click results
 * are passed to ListClick.
 */
public class PushMessageAdapter extends BaseAdapter {
	private static final int STATE_READ = 0;
	private static final int STATE_READS = 1;
	private List<MessageBean> list;
	private ListClick listClick;
	private Activity act;
	
	public PushMessageAdapter(List<MessageBean> list, Activity act, ListClick listClick) {
		this.list = list;
		this.act = act;
		this.listClick = listClick;
	}

	/**
	 * Replaces a null list with an empty one, which also keeps the getCount and getView calls made
	 * after it from failing.
	 */
	public int getTotalNum() {
		if (list == null) {
			list = new ArrayList<MessageBean>();
		}
		return list.size();
	}
	
	@Override
	public int getCount() {		
		// Throws if the list is null and getTotalNum has not been called first.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(R.layout.news_item, null);
			viewHolder.tvDate = (TextView)convertView.findViewById(R.id.tvMessageDate);
			viewHolder.tvMessage = (TextView)convertView.findViewById(R.id.tvMessage);
			viewHolder.tvContent = (TextView)convertView.findViewById(R.id.tvMessageContent);
			viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tvMessageTitle);
			viewHolder.lay = (LinearLayout)convertView.findViewById(R.id.layClient);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		MessageBean bean = list.get(position);
		viewHolder.tvDate.setText(bean.getPushDate());
		viewHolder.tvContent.setText(bean.getPushContent());
		viewHolder.tvTitle.setText(bean.getPushTitle());
		bean.getInfoType();
		// 未读消息显示橙色标记
		if(bean.getState() == STATE_READ){
			viewHolder.tvMessage.setBackgroundResource(R.drawable.shap_orange_cir);
		}
		else{
			viewHolder.tvMessage.setBackgroundResource(R.drawable.shap_white);
		}
		// A new listener is bound on each bind so that the position captured is the current one
		// for a recycled row.
		viewHolder.lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listClick != null){
					// With an empty list there is no row to report, so no click is passed on.
					if(list.size() > 0)
					listClick.onClick(position, STATE_READS);
				}
			}
		});
		viewHolder.lay.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(listClick != null){
					if(list.size() > 0){
						// The delete confirmation is shown here, and the callback runs only when
						// the user confirms.
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setMessage(R.string.deleteInfoNoti);
						builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The type value 3 is passed to the long-click callback when
								// deletion is confirmed.
								listClick.onLongClick(position, 3);
							}
						});
						
						builder.setNegativeButton(R.string.cancel, null);
						builder.create().show();
					}
				}
				// Returns false, so the click listener may also run after the long press.
				return false;
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		private View itemView;
		private TextView tvDate;
		private TextView tvContent;
		private TextView tvTitle;
		private TextView tvMessage;
		private LinearLayout lay;
	}
	
	public interface ListClick{
		void onClick(int position, int inoiType);
		void onLongClick(int position, int inoiType);
	}

}
