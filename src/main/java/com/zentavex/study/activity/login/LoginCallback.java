/*
 * One listener serves two screens. Exactly one of the two activity fields is set, by whichever
 * constructor was used, and onResponse picks its branch by which field is non-null. Both branches
 * dismiss that screen's loading dialog. On success both set the login flags before handing the
 * user detail on, to handleUserDetail or to saveUserDetail. A failure only shows the reply's
 * message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** Hears LOGIN: a login from LoginActivity, or the automatic login after SignInActivity's registration. */
public class LoginCallback implements Listener<Response<UserDetail>> {

    private LoginActivity loginActivity;
    private SignInActivity signInActivity;

    public LoginCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    public LoginCallback(SignInActivity activity) {
        this.signInActivity = activity;
    }

    @Override
    public void onResponse(Response<UserDetail> response) {
        if (loginActivity != null) {
            loginActivity.loadingDialog.dismiss();
            if (response.result == Response.SUCCESS) {
                markLoggedIn(loginActivity.app);
                loginActivity.handleUserDetail(response.info);
            } else {
                loginActivity.showToast(response.message);
            }
        } else {
            signInActivity.loadingDialog.dismiss();
            if (response.result == Response.SUCCESS) {
                markLoggedIn(signInActivity.app);
                signInActivity.saveUserDetail(response.info);
            } else {
                signInActivity.showToast(response.message);
            }
        }
    }

    /** A real (not a guest's) login. */
    public static void markLoggedIn(com.zentavex.iaskuprimarymath.BaseApplication app) {
        app.setShareValues(AppConstants.IS_LOGIN, true);
        app.setShareValues(AppConstants.IS_GUEST, false);
    }
}
