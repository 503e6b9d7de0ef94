/*
 * Checks that the ids of resources shared with the libraries match the app's own ids and resolve
 * to real values.
 */
package com.zentavex.iaskuprimarymath;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zentavex.AppTestCase;

import org.junit.Test;

public class ResourcePipelineTest extends AppTestCase {

    @Test
    public void libraryIdsArePinnedToTheirValuesAndResolve() {
        Context context = app();
        assertEquals(com.zalmeto.androidlib.R.color.gray, R.color.gray);
        assertEquals(com.zalmeto.androidlib.R.drawable.common_loading, com.zentavex.pay.R.drawable.common_loading);
        // The shared gray resolves to the colour 0xff999999.
        assertEquals(0xff999999, context.getResources().getColor(com.zalmeto.androidlib.R.color.gray));
        assertEquals("取消", context.getString(com.zalmeto.androidlib.R.string.cancel));
    }
}
