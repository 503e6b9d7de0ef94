/*
 * A fastjson TypeReference subclass that keeps the full generic type Response<List<AskDetail>> at
 * runtime, so parsing yields typed asks.
 */
package com.zentavex.iaskuprimarymath;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

import java.util.List;

/** The reply type of the ask list that BaseApplication fetches. */
public class AskListTypeToken extends TypeReference<Response<List<AskDetail>>> {

    public AskListTypeToken(BaseApplication app) {
    }
}
