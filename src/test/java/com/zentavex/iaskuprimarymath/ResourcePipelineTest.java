package com.zentavex.iaskuprimarymath;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {

    @Test
    public void libraryIdsArePinnedToTheirValuesAndResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.zalmeto.androidlib.R.color.gray, R.color.gray);
        assertEquals(com.zalmeto.androidlib.R.drawable.common_loading, com.zentavex.pay.R.drawable.common_loading);
        assertEquals(0xff999999, context.getResources().getColor(com.zalmeto.androidlib.R.color.gray));
        assertEquals("取消", context.getString(com.zalmeto.androidlib.R.string.cancel));
    }
}
