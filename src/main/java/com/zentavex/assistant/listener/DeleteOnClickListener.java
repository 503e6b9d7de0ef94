/*
 * Confirms and performs deletion of a list item picked by statusId: 1 an ask, 2 an answer inside
 * an ask, 3 a share, 4 a comment inside a share. A click builds and shows a confirmation dialog.
 * Its confirm button starts TASK_DELETE_ID, onTaskInBackground sends the matching DataManager
 * delete call, and onTaskComplete either removes the row at deletePosition from the adapter or
 * shows the returned message as a toast. The ids, and for statuses 2 and 4 the parent object and
 * activity, must be set through the setters before the dialog is confirmed.
 */
package com.zentavex.assistant.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.tools.widget.CustomDialog;
import com.zentavex.assistant.adapter.AskAdapter;
import com.zentavex.assistant.adapter.AskAnswerAdapter;
import com.zentavex.assistant.adapter.ShareAdapter;
import com.zentavex.assistant.adapter.ShareCommentAdapter;
import com.zentavex.assistant.manage.CircleManager;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.util.ZentavexUtil;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;

public class DeleteOnClickListener extends BaseOnClickListener {
	
	private Context ctx;
	/**
	 * Selects the dialog text, the DataManager call and the adapter cast; only 1 to 4 have
	 * handling.
	 */
	private int statusId;
	/**
	 * Held so the anonymous button listeners can dismiss the dialog that showDialog created.
	 */
	private CustomDialog customDialog;
	private static final int TASK_DELETE_ID=1;
	private static final int DELETE_ACTION=2;
	private CircleAsk ask;
	private CircleBase share;
	private int askId;
	private int answerId;
	private int answerAdopt;
	private int shareId;
	private int commentId;
	private int deletePosition;
	/**
	 * Must be the adapter type that statusId implies, since onTaskComplete casts it: AskAdapter,
	 * AskAnswerAdapter, ShareAdapter or ShareCommentAdapter for 1 to 4.
	 */
	private BaseAdapter baseAdapter;
	private FragmentActivity activity;
	
	
	public DeleteOnClickListener(Context context,BaseAdapter baseAdapter,int statusId,int deletePosition){
		this.ctx=context;
		this.baseAdapter=baseAdapter;
		this.statusId=statusId;
		this.deletePosition=deletePosition;
	}
	
	public void setAskId(int askId) {
		this.askId = askId;
	}
	
	public void setAnswerId(int answerId){
		this.answerId=answerId;
	}
	
public void setAnswerAdopt(int answerAdopt){
	this.answerAdopt=answerAdopt;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setCircleAsk(CircleAsk ask){
		this.ask=ask;
	}
	
	public void setShare(CircleBase share){
		this.share=share;
	}
	
	public void setActivity(FragmentActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown before the base class's click handling runs.
		initDeleteDialog(statusId);
    super.onClick(v);
	}
	
	private void initDeleteDialog(int statusId){
		CustomDialog.Builder builder=initBuilder();
		switch (statusId) {
		case 1:
			builder.setMessage(R.string.circle_delete_item2);
			break;
		case 2:
			// For an answer the message depends on answerAdopt: 1 gives circle_delete_item1_1 and
			// any other value gives circle_delete_item1. Both branches show the dialog and return,
			// so the shared call below is not reached a second time.
			switch (answerAdopt) {
			case 1:
				builder.setMessage(R.string.circle_delete_item1_1);
				showDialog(builder);
				return;
			default:
				builder.setMessage(R.string.circle_delete_item1);
				showDialog(builder);
				return;
			}
		case 3:
			builder.setMessage(R.string.circle_delete_item3);
			break;
		case 4:
			builder.setMessage(R.string.circle_delete_item4);
			break;
		}
		// Reached for statuses 1, 3 and 4, and also for any other status, which gets a dialog with
		// only the title set.
		showDialog(builder);
	}
	
	private CustomDialog.Builder initBuilder(){
		CustomDialog.Builder builder=new CustomDialog.Builder(ctx);
		builder.setTitle(R.string.circle_delete_item_title);
		return builder;
	}
	
	/**
	 * customDialog is assigned before show, so it is already set by the time either button can be
	 * pressed; the delete starts only from the confirm button.
	 */
	private void showDialog(CustomDialog.Builder builder){
		builder.setPositiveButton(R.string.circle_delete_item_confirm,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						customDialog.dismiss();
						startTask(TASK_DELETE_ID);
					}
				});
		
		builder.setNegativeButton(R.string.circle_delete_item_cancel,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						customDialog.dismiss();
					}
				});
		customDialog=builder.create();
		customDialog.show();
	}

	@Override
	public int onTaskStart(int task_id, Bundle param) {
		return super.onTaskStart(task_id, param);
	}

	@Override
	public ReturnData<?> onTaskInBackground(int task_id, Bundle param) {
		if(task_id==TASK_DELETE_ID){
			ReturnData<?> data;
			DataManager manager;
			// Statuses 1 and 3 take the id from the setter, while 2 and 4 read it from the parent
			// object, so setCircleAsk or setShare must have been called first. Every call passes
			// the child id and DELETE_ACTION.
			switch (statusId) {
			case 1:
				manager=DataManager.getInstance();
				data=manager.deleteAsk(askId,answerId, DELETE_ACTION);
				return data;
			case 2:
				manager=DataManager.getInstance();
				data=manager.deleteAsk(ask.getId(),answerId, DELETE_ACTION);
				return data;
			case 3:
				manager=DataManager.getInstance();
				data=manager.deleteShare(shareId,commentId, DELETE_ACTION);
				return data;
			case 4:
				manager=DataManager.getInstance();
				data=manager.deleteShare(share.getId(),commentId, DELETE_ACTION);
				return data;
			}
		}
		return super.onTaskInBackground(task_id, param);
	}

	@Override
	public int onTaskComplete(int task_id, ReturnData<?> data) {
		if(task_id==TASK_DELETE_ID){
			switch (statusId) {
			case 1:
				// A delete counts as done only when status is 0 and data is non-null; otherwise
				// the server message is toasted and the row stays.
				if(data.status==0&&data.getData()!=null){
				((AskAdapter)baseAdapter).refreshDelete(deletePosition);
				}else{
					showToast(data.msg);
				}
				break;
			case 2:
				if(data.status==0&&data.getData()!=null){
					deletAnswerOk();
					}else{
						showToast(data.msg);
					}
			break;
			case 3:
				if(data.status==0&&data.getData()!=null){
					((ShareAdapter)baseAdapter).refreshDelete(deletePosition);
					}else{
						showToast(data.msg);
					}
			break;
			case 4:
				if(data.status==0&&data.getData()!=null){
					deleteCommentOk();
					}else{
						showToast(data.msg);
					}
			break;
			}
		}
		return super.onTaskComplete(task_id, data);
	}
	
	/**
	 * Removes the row, decrements replyCount (for example 5 to 4), rewrites the count label held
	 * by CircleManager, and puts the updated share in the activity result under type share so the
	 * caller can refresh its copy.
	 */
	private void deleteCommentOk(){
		((ShareCommentAdapter)baseAdapter).refreshDelete(deletePosition);
		share.setReplyCount(share.getReplyCount()-1);
		CircleManager.getInstance().getShareCommentNumTv().setText(activity.getString(R.string.share_comment, share.getReplyCount()));
		Intent intent=new Intent();
    	intent.putExtra("type", "share");
    	intent.putExtra("data", share);
    	activity.setResult(Activity.RESULT_OK, intent);
	}
	
	/**
	 * Same steps for an answer: both answer-count labels get the decremented count and the ask
	 * goes into the result with type ask. Needs setActivity and setCircleAsk beforehand.
	 */
	private void deletAnswerOk(){
		((AskAnswerAdapter)baseAdapter).refreshDelete(deletePosition);
		ask.setReplyCount(ask.getReplyCount()-1);
		CircleManager.getInstance().getAskAnswerNumTv().setText(activity.getString(R.string.ask_answer_num, ask.getReplyCount()));
		CircleManager.getInstance().getAnswerNumTv().setText(activity.getString(R.string.ask_answer_num, ask.getReplyCount()));
		Intent intent=new Intent();
    	intent.putExtra("type", "ask");
    	intent.putExtra("data", ask);
    	activity.setResult(Activity.RESULT_OK, intent);
	}
	
	private void showToast(String msg){
		ZentavexUtil.showText(ctx, msg);
	}
}
