/*
 * A fastjson TypeReference subclass. getType() yields Response<List<UserDetail>>, so the candidate
 * reply can be parsed with its element type intact.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

import java.util.List;

/** The reply type of the invite candidates. */
public class InviteListType extends TypeReference<Response<List<UserDetail>>> {

    public InviteListType(AskEditTwoActivity activity) {
    }
}
