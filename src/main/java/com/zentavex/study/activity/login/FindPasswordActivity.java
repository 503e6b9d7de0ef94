/*
 * Checks the typed name on submit, then runs one task through MyBaseActivity's task hooks.
 * onTaskStart disables the button. onTaskInBackground looks the user up through FindPwdManager and
 * keeps the reply in mData. onTaskComplete re-enables the button, then either shows the failure
 * message or passes the user's mobile, uid and the name on to SetPasswordActivity. mUsername and
 * mData carry values between these hooks.
 */
package com.zentavex.study.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.activity.MyBaseActivity;
import com.zentavex.assistant.activity.SetPasswordActivity;
import com.zentavex.assistant.manage.FindPwdManager;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.User;
import com.zentavex.study.util.UsernameValidator;

/**
 * Forgot password, step 1: finds the account of the name typed in, then sets a new password on
 * SetPasswordActivity with a code sent to the account's mobile.
 */
public class FindPasswordActivity extends MyBaseActivity {

    private static final int TASK_FIND_USER = 1;

    private EditText mUsernameEt;
    private View mSubmitTv;
    /**
     * Set on the main thread before startTask and read in the background step. The disabled button
     * keeps a second submit from changing it while the task runs.
     */
    private String mUsername;
    /**
     * Written in the background step and read in onTaskComplete, so it is meaningful only after a
     * task has finished.
     */
    private ReturnData<User> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_layout);
        initTitleBar(R.string.find_password_string);
        mUsernameEt = (EditText) findViewById(R.id.findpassword_username);
        mSubmitTv = findViewById(R.id.findpassword_submit);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUsername = mUsernameEt.getText().toString().trim();
                if (UsernameValidator.checkUsername(mUsername)) {
                    startTask(TASK_FIND_USER);
                } else {
                    showToast(getString(R.string.username_error));
                }
            }
        });
    }

    @Override
    public int onTaskStart(int taskId, Bundle bundle) {
        // Disabling the button stops a second submit while the lookup runs.
        mSubmitTv.setEnabled(false);
        return super.onTaskStart(taskId, bundle);
    }

    @Override
    public Status onTaskInBackground(int taskId, Bundle bundle) {
        mData = FindPwdManager.getInstance().findUser(mUsername);
        // onTaskComplete reads a code of 0 in this status as success.
        return new Status(mData);
    }

    @Override
    public int onTaskComplete(int taskId, Status status) {
        mSubmitTv.setEnabled(true);
        // A nonzero code shows the status message and leaves the screen open for another try.
        if (status.code != 0) {
            showToast(status.msg);
        } else {
            User user = mData.getData();
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("phone", user.getMobile());
            intent.putExtra("uid", user.getUid());
            intent.putExtra("username", mUsername);
            startActivity(intent);
            // Finishing removes this step from the back stack.
            finish();
        }
        return super.onTaskComplete(taskId, status);
    }
}
