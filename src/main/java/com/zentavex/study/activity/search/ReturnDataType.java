/*
 * Subclassing fastjson's TypeReference keeps the full generic type, so getType() yields
 * ReturnData<ArrayList<QuestionDetail>> for the parser.
 */
package com.zentavex.study.activity.search;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;

import java.util.ArrayList;

/** The type of the picture search's reply. */
public class ReturnDataType extends TypeReference<ReturnData<ArrayList<QuestionDetail>>> {

    public ReturnDataType(PicSearchActivity owner) {
    }
}
