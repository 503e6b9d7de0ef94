/*
 * Passes the type Response<Status> of the logout report reply to fastjson through its generic
 * superclass. The activity argument is not stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/**
 * The reply type of the logout report.
 */
class SubmitLogoutRequestType extends TypeReference<Response<Status>> {

    SubmitLogoutRequestType(SettingActivity act) {
    }
}
