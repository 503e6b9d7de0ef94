/*
 * Splash screen. It shows an extra image when the UMENG_CHANNEL meta-data contains "yingyongbao",
 * then runs one task. The task works out the login state through MyUtil.setLoginEnv and waits a
 * further second. Completion then opens home, sets up a tourist login and opens home, or opens the
 * welcome screen. It also has a helper that copies a file byte for byte.
 */
package com.zentavex.assistant.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.iaskuprimarymath.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class StartActivity extends BaseActivity{
	
	private static final int CHECK_LOGIN = 1;
	/**
	 * Written by check during the task and read in onTaskComplete to choose the next screen.
	 */
	private int state;
	public static final int LOGIN_OK = 1;
	public static final int LOGIN_FAILED = 2;
	private ImageView mYyb;
	public static final int LOGIN_FIRST = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		mYyb = (ImageView)this.findViewById(R.id.yyb);
		try{
			ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(
							getPackageName(),
							PackageManager.GET_META_DATA);
			String channel = applicationInfo.metaData.get("UMENG_CHANNEL").toString();
			if (channel.indexOf("yingyongbao")!=-1) {
				// 应用宝渠道
				mYyb.setVisibility(View.VISIBLE);
			}
		
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		startTask(CHECK_LOGIN);
	}
	
	public Status onTaskInBackground(int taskId, Bundle bundle) {
		check();
		try {
				// Keeps the splash visible at least one second beyond the time the check takes.
				Thread.sleep(1000l);
		} catch (InterruptedException e) {
		e.printStackTrace();
		}
		return super.onTaskInBackground(taskId, bundle);
	}
	
	/**
	 * Returns true only when the source exists and every chunk was written; a missing source or
	 * any exception gives false.
	 */
	public boolean    copy(String    oldPath, String    newPath)    { 
		 int    bytesum    =    0; 
		 int    byteread    = 0; 
		 try    { 
			 File    oldfile    =    new    File(oldPath); 
			 // When the source does not exist, nothing is opened and the destination is never
			 // created.
			 if    (oldfile.exists())    { 
				 try    (FileInputStream    inStream    =    new    FileInputStream(oldPath); 
					 FileOutputStream    fs    =    new    FileOutputStream(newPath))    { 
				 byte[]    buffer    =    new    byte[1444]; 
				 // Copies in chunks of up to 1444 bytes until read returns -1, printing the
				 // running total each pass.
				 while    (    (byteread    =    inStream.read(buffer))    !=    -1)    { 
					 bytesum    +=    byteread; 
					 System.out.println(bytesum); 
					 fs.write(buffer,    0,    byteread); 
		} 
		 } 
		 return    true; 
	} 
	 }    catch    (Exception    e)    { 
		 System.out.println("error    "); 
		 e.printStackTrace(); 
	} 
	 return    false; 
} 


	@Override
	public int onTaskComplete(int taskId, Status status) {
		// Any state other than LOGIN_OK or LOGIN_FAILED, including LOGIN_FIRST, goes to the
		// welcome screen.
		if (state == LOGIN_OK) {
			MyUtil.gotoHomeActivity(this);
			finish();
		}else if(state == LOGIN_FAILED){
			MyUtil.saveTouristLogin(this);
			MyUtil.gotoHomeActivity(this);
			finish();
		}else{ 
			MyUtil.gotoWelcomeActivity(this);
			finish();
		}
		return super.onTaskComplete(taskId, status);
	}

	private void check() {
		state = MyUtil.setLoginEnv(this);
	}

}
