/*
 * Binds AnswerDetail rows with the view-holder pattern and routes their taps back to
 * AskDetailActivity. Playback and the popup go to the activity's methods; adopting sends
 * ACCEPT_ANSWER here, and AcceptRequestListener handles the reply. askUser, ask and accept are
 * pushed in from outside and only decide whether adopt shows, so the list must be redrawn after
 * they change.
 */
package com.zentavex.study.activity.student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.util.DateUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.student.audio.AudioPlayer;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.Answer;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.User;
import com.zentavex.study.widget.ClickImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers of an ask: the answerer, the text, picture and recording, the adopted and recommended
 * marks; the asker gets "adopt" on others' answers while none is adopted. "More" opens the answer's
 * popup, the play button plays its recording.
 */
public class AnswerListAdapter extends BaseAdapter {

    private final AskDetailActivity activity;
    private final List<AnswerDetail> answerDetails;
    /**
     * The ask's author; while it is null, no row shows adopt.
     */
    private User askUser;
    private Ask ask;
    /**
     * When true, adopt is hidden on every row.
     */
    private boolean accept;

    public AnswerListAdapter(AskDetailActivity activity, List<AnswerDetail> answerDetails) {
        this.activity = activity;
        this.answerDetails = answerDetails;
    }

    public void setAskUser(User askUser) {
        this.askUser = askUser;
    }

    public void setAsk(Ask ask) {
        this.ask = ask;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    @Override
    public int getCount() {
        return answerDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return answerDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AnswerViewHolder holder;
        // The row is inflated against parent without attaching, since the list attaches rows
        // itself. The holder rides in the view's tag so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.answer_list_item, parent, false);
            holder = new AnswerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        final AnswerDetail detail = answerDetails.get(position);
        final Answer answer = detail.getAnswer();
        User user = detail.getUserDetail().getUser();
        ImageLoaderManager.getInstance(activity).getImageLoader().displayImage(user.getAvatar(), holder.photo);
        // A new listener is set on every bind, so a recycled row never opens its previous
        // answerer's profile.
        holder.photo.setOnClickListener(new UserPhotoClickListener(activity, detail.getUserDetail()));
        holder.nick.setText(user.getNick());
        // create_time is in seconds and multiplied by 1000 for milliseconds, e.g. 90 becomes
        // 90000. The long literal makes the product a long.
        holder.time.setText(DateUtil.parseDate2Str(answer.getCreate_time() * 1000L, "MM-dd HH:mm"));
        holder.content.setText(answer.getContent());
        // Every optional part is set both ways, visible and gone, because a recycled row may carry
        // another answer's state.
        holder.image.setVisibility(answer.getPic() == null ? View.GONE : View.VISIBLE);
        if (answer.getPic() != null) {
            holder.image.setImage(answer.getPic().getSmall_url(), answer.getPic().getUrl());
        }
        holder.audioLayout.setVisibility(answer.getAudio() == null ? View.GONE : View.VISIBLE);
        if (answer.getAudio() != null) {
            holder.timeText.setText(AudioPlayer.timeText(answer.getAudio().getSeconds()));
        }
        holder.accepted.setVisibility(answer.getAccept() == 1 ? View.VISIBLE : View.GONE);
        // Adopted wins over recommended: with accept 1 and recommend 1, only the adopted mark
        // shows.
        holder.recommended.setVisibility(answer.getRecommend() == 1 && answer.getAccept() != 1 ? View.VISIBLE : View.GONE);
        // Adopt shows only when me asked the question, did not write this answer, accept is false,
        // and the ask is loaded with answer_id still 0.
        int me = BaseApplication.getApplication().getLoginUser().getUid();
        holder.adopt.setVisibility(askUser != null && askUser.getUid() == me && user.getUid() != me && !accept
                && ask != null && ask.getAnswer_id() == 0 ? View.VISIBLE : View.GONE);
        // One listener per row tells its three views apart by identity. position, holder, answer
        // and detail are captured final so a click uses this row's values.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == holder.playButton) {
                    activity.playAnswerItemAudio(answer.getAudio(), holder, position);
                } else if (v == holder.more) {
                    activity.showAnswerPopup(detail, v);
                } else {
                    activity.showDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    // The ask id comes from the activity's current ask, not from this row.
                    params.put(ParamKeys.ASK_ID, "" + activity.getAsk().getId());
                    params.put(ParamKeys.ANSWER_ID, "" + answer.getId());
                    HttpClient.sendRequest(activity, ApiUrls.ACCEPT_ANSWER, new AcceptRequestListener(activity, detail),
                            new AskDetailResultType(activity).getType(), params);
                }
            }
        };
        holder.playButton.setOnClickListener(listener);
        holder.more.setOnClickListener(listener);
        holder.adopt.setOnClickListener(listener);
        return convertView;
    }

    /** The views of one answer row. */
    public static class AnswerViewHolder {
        CircleImageView photo;
        TextView nick;
        TextView time;
        TextView content;
        ClickImageView image;
        View audioLayout;
        View more;
        View accepted;
        View recommended;
        View adopt;
        public View playButton;
        public View playIcon;
        public TextView timeText;
        public SeekBar seekBar;

        AnswerViewHolder(View view) {
            photo = UIUtil.find(view, R.id.answer_user_photo);
            nick = UIUtil.find(view, R.id.answer_nick);
            time = UIUtil.find(view, R.id.answer_time);
            content = UIUtil.find(view, R.id.answer_text);
            image = UIUtil.find(view, R.id.answer_img);
            audioLayout = UIUtil.find(view, R.id.answer_audio_layout);
            more = UIUtil.find(view, R.id.answer_more);
            accepted = UIUtil.find(view, R.id.answer_accepted);
            recommended = UIUtil.find(view, R.id.answer_recommended);
            adopt = UIUtil.find(view, R.id.answer_adopt);
            playButton = UIUtil.find(view, R.id.answer_play);
            playIcon = UIUtil.find(view, R.id.answer_play_icon);
            timeText = UIUtil.find(view, R.id.answer_audio_seconds);
            seekBar = UIUtil.find(view, R.id.answer_seekbar);
        }
    }
}
