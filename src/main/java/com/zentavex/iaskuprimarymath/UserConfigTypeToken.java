/*
 * A fastjson TypeReference subclass that keeps Response<ArrayList<VipConfigDetail>> at runtime,
 * since erasure would otherwise lose the element type during parsing.
 */
package com.zentavex.iaskuprimarymath;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.VipConfigDetail;

import java.util.ArrayList;

/** The reply type of the user config that BaseApplication fetches. */
public class UserConfigTypeToken extends TypeReference<Response<ArrayList<VipConfigDetail>>> {

    public UserConfigTypeToken(BaseApplication app) {
    }
}
