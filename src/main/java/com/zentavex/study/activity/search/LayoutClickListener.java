/*
 * Dispatches by view id. One branch replaces the screen with the camera. The other sends the same
 * photo to the similar-question action, using the search reply type and a fresh SearchCallback.
 */
package com.zentavex.study.activity.search;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.crop.ReOpenCameraActivity;
import com.zentavex.study.common.net.HttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The choices after a failed search: take the photo again, or look for the nearest questions. */
public class LayoutClickListener implements View.OnClickListener {
    private final PicSearchActivity act;

    public LayoutClickListener(PicSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_again_phone_layout:
            act.startActivity(new Intent(act, ReOpenCameraActivity.class));
            // Finishing after the start takes the failed search off the back stack, so back from
            // the camera does not land on it.
            act.finish();
            break;
        case R.id.search_tran_study_layout:
            Map<String, String> params = new HashMap<String, String>();
            // The text field is the photo uri's host and path joined with a slash, while the
            // uploaded file is opened from the host followed directly by the path.
            params.put(ParamKeys.PIC, act.picUri.getHost() + "/" + act.picUri.getPath());
            params.put(ParamKeys.ACTION, ApiUrls.PIC_SIMILAR_ACTION);
            Map<String, File> files = new HashMap<String, File>();
            files.put(ParamKeys.PIC, new File(act.picUri.getHost() + act.picUri.getPath()));
            // SearchCallback is built before the request goes out; its constructor resets the
            // progress and shows the searching state.
            HttpClient.sendRequest(act, ApiUrls.PIC_SEARCH_URL, new SearchCallback(act),
                    new ReturnDataType(act).getType(), params, files);
            break;
        }
    }
}
