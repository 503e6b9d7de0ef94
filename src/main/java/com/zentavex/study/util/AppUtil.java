/*
 * Turns the ids used by the server and by the filters into display texts and school years,
 * compares version strings, builds a guest UserDetail, and wraps device services for pictures, the
 * camera, a tone and dialogs. Grade, subject and state names map 1-based ids onto fixed arrays
 * through item(), and 0 is kept for the "all" cell. The overloads that take a Context read
 * resource arrays instead. All number texts go through parseNumber, so null or malformed input
 * becomes 0 and never an exception. All members are static and keep no state besides constants.
 */
package com.zentavex.study.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tools.util.LogUtil;
import com.tools.util.StorageUtil;
import com.umeng.message.PushAgent;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the study screens: names of grades, subjects and answer states, number texts,
 * versions, the visitor, pictures, the camera and the coin sound.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /*
     * The texts of the filter cells (StudentScheduleActivity), as in R.array.grade_array,
     * R.array.subject_all and R.array.answer_state: grade ids 1-3, subject ids 1-10, answer
     * states 1-2; id 0 is the "all" cell.
     */
    private static final String ALL = "全部";
    /**
     * item() reads GRADE_NAMES[id - 1], so these entries must stay in id order. The same holds for
     * the two arrays below.
     */
    private static final String[] GRADE_NAMES = {"小学", "初中", "高中"};
    private static final String[] SUBJECT_NAMES = {"语文", "数学", "英语", "物理", "化学", "生物", "政治",
            "历史", "地理", "科学"};
    private static final String[] STATE_NAMES = {"待解决", "已解决"};

    /** positions in R.array.kgrade_array of the first school years of junior and senior high */
    private static final int KGRADE_JUNIOR = 6;
    /**
     * getKSubjectByKGrade treats positions 0-5 as primary, 6-8 as junior high and 9 onward as
     * senior high. getKGradeByGradeId adds 1 to these to give a 1-based year.
     */
    private static final int KGRADE_SENIOR = 9;

    /**
     * ToneGenerator takes a volume from 0 to 100.
     */
    private static final int COIN_SOUND_VOLUME = 80;
    /**
     * The generator is released after twice this time, so the tone can finish playing before it is
     * freed.
     */
    private static final int COIN_SOUND_MS = 150;

    /**
     * @param gradeId 1 = primary, 2 = junior high, 3 = senior high
     * @return the grade's name, "" for another id
     */
    public static String getGradeById(Context context, int gradeId) {
        // This overload has no "all" case: id 0 gives "" because item() only accepts ids from 1 to
        // the array's length.
        return item(context.getResources().getStringArray(R.array.grade_array), gradeId, "");
    }

    /**
     * @return the grade's name as the filter shows it, "全部" for 0 and "" for an unknown id
     */
    public static String getGradeById(int gradeId) {
        // For example, 2 gives GRADE_NAMES[1], "初中"; 4 is outside 1-3 and gives "".
        return gradeId == 0 ? ALL : item(GRADE_NAMES, gradeId, "");
    }

    /**
     * @return the subject of the id, with its name
     */
    public static Subject getSubjectById(Context context, int subjectId) {
        Subject subject = new Subject();
        subject.setId(subjectId);
        // The name comes from the static SUBJECT_NAMES, so id 0 gives a subject named "全部" and an
        // unknown id gives an empty name.
        subject.setName(getSubjectById(subjectId));
        return subject;
    }

    /**
     * @param subjectId 1 = 语文, 2 = 数学, ... 10 = 科学
     * @return the subject's name as the filter shows it, "全部" for 0 and "" for an unknown id
     */
    public static String getSubjectById(int subjectId) {
        return subjectId == 0 ? ALL : item(SUBJECT_NAMES, subjectId, "");
    }

    /**
     * @param stateId 1 = not solved, 2 = solved (an answer was adopted)
     * @return the state's name as the filter shows it, "全部" for 0 and "" for an unknown id
     */
    public static String getStateById(int stateId) {
        return stateId == 0 ? ALL : item(STATE_NAMES, stateId, "");
    }

    /**
     * @param gradeId 1 = primary, 2 = junior high, 3 = senior high
     * @return the school year (1-based position in R.array.kgrade_array) that the grade starts
     *         with: 一年级, 初一 or 高一; 1 for an unknown grade
     */
    public static int getKGradeByGradeId(int gradeId) {
        // 2 gives 7 (KGRADE_JUNIOR 6 + 1, 初一) and 3 gives 10 (高一). Any other id, including 1,
        // falls through to 1.
        if (gradeId == 2) {
            return KGRADE_JUNIOR + 1;
        }
        if (gradeId == 3) {
            return KGRADE_SENIOR + 1;
        }
        return 1;
    }

    /**
     * @param position the position of a school year in R.array.kgrade_array
     * @return the names of the subjects taught in that year, in the order of their ids
     */
    public static String[] getKSubjectByKGrade(Context context, int position) {
        // The length is read on every call, so any position outside the resource array, including
        // a negative one, falls back to R.array.subject_all.
        int years = context.getResources().getStringArray(R.array.kgrade_array).length;
        int array;
        // This position is 0-based, while getKGradeByGradeId returns a 1-based year. For example,
        // position 7 is below 9, so it picks subject_cn_2.
        if (position < 0 || position >= years) {
            array = R.array.subject_all;
        } else if (position < KGRADE_JUNIOR) {
            array = R.array.subject_cn_1;
        } else if (position < KGRADE_SENIOR) {
            array = R.array.subject_cn_2;
        } else {
            array = R.array.subject_cn_3;
        }
        return context.getResources().getStringArray(array);
    }

    /**
     * Compares two versions part by part as numbers, e.g. "1.10" is newer than "1.9" and "1.2"
     * equals "1.2.0".
     *
     * @return 0 when they are equal, 1 when first is newer, 2 when second is newer
     */
    public static int compareVersion(String first, String second) {
        // first and second must not be null. trim drops surrounding spaces, and the split is on a
        // literal dot.
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        // Missing parts count as 0, so "1.2" against "1.2.0" compares 0 with 0 in the third round
        // and returns 0. For "1.10" against "1.9", the second round finds 10 > 9 and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // leadingNumber keeps only the leading digits, so a part "3-beta" counts as 3 and a
            // part with no leading digit counts as 0.
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                // A newer second is reported as 2, not as a negative number, so callers must test
                // for the value 2 and not for the sign.
                return x > y ? 1 : 2;
            }
        }
        return 0;
    }

    /**
     * @return a guest who has no account: uid 0, no coins, and this build's grade and subject
     */
    public static UserDetail createVisitor(Context context) {
        User user = new User();
        user.setNick(context.getString(R.string.visitor_nick));
        // R.string.grade and R.string.subject must hold integer text, or parseInt throws
        // NumberFormatException.
        int gradeId = Integer.parseInt(context.getString(R.string.grade));
        List<Subject> subjects = new ArrayList<Subject>();
        subjects.add(getSubjectById(context, Integer.parseInt(context.getString(R.string.subject))));
        Coin coin = new Coin();
        // Coin keeps its count as text, and StringFormatFloat or StringFormatInt turn "0" back
        // into 0.
        coin.setCoins("0");

        // Only user, grade, subjects, vip and coin are set, so a guest UserDetail has null token,
        // usertype, stats, attention and userRelated.
        UserDetail detail = new UserDetail();
        detail.setUser(user);
        detail.setGrade(new Grade(gradeId, getGradeById(context, gradeId)));
        detail.setSubjectArray(subjects);
        detail.setVip(new Vip());
        detail.setCoin(coin);
        return detail;
    }

    /**
     * @return the device token of Umeng push, "" while the device is not registered
     */
    public static String getDeviceToken(Context context) {
        String token = PushAgent.getInstance(context).getRegistrationId();
        return token == null ? "" : token;
    }

    /**
     * @return the screen's density: pixels per dp
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return value rounded to a whole number, as text, e.g. "5" for 5.0
     */
    public static String StringFormatDouble(float value) {
        // Math.round on a float rounds half up to an int: 2.5 gives "3" and -2.5 gives "-2".
        return String.valueOf(Math.round(value));
    }

    /**
     * @param value a number as text, e.g. "12.5"
     * @return it with two decimals, e.g. "12.50"; "0.00" when it is no number
     */
    public static String StringFormatDouble00(String value) {
        // Locale.US keeps the decimal point a dot on devices whose language writes a comma.
        return String.format(Locale.US, "%.2f", parseNumber(value));
    }

    /**
     * @return the number of the text, 0 when it is no number
     */
    public static float StringFormatFloat(String value) {
        return (float) parseNumber(value);
    }

    /**
     * @return the whole part of the number of the text, e.g. 12 for "12.50"; 0 when it is no number
     */
    public static int StringFormatInt(String value) {
        // The (int) cast truncates toward zero, so "-1.9" gives -1. parseDouble also accepts forms
        // such as "1e3", which gives 1000.
        return (int) parseNumber(value);
    }

    /**
     * Appends the items of array to list.
     */
    public static void stringArrayToList(String[] array, List<String> list) {
        // array must not be null, and list must support add.
        Collections.addAll(list, array);
    }

    /**
     * @return the day days days before today, e.g. "2015-05-25"
     */
    public static String getDisparityDay(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar.add carries over month and year ends, and a negative days gives a date in the
        // future. The date is in the device's time zone.
        day.add(Calendar.DAY_OF_MONTH, -days);
        // A new formatter is made on each call, because a SimpleDateFormat must not be shared
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /**
     * @param uri a picture: a file, or an item of the media store (e.g. chosen in the gallery)
     * @return the path of its file, or null when it has none
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI that is not a content URI, such as a file URI, returns its path directly. That
        // path is null when the URI has none.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested. A provider that returns no row or lacks the
            // column leads to null, and one that throws is logged and also leads to null.
            cursor = context.getContentResolver().query(uri,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "getImagePath " + uri + ": " + e);
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @return the folder for voice recordings (created if missing)
     */
    public static String getAudioDir() {
        File dir = new File(StorageUtil.getTempDir(), "audio");
        // mkdirs returns false when the folder already exists or cannot be made. The result is not
        // checked, so the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Opens the camera for a photo; the result comes to activity's onActivityResult with
     * requestCode.
     *
     * @return the file the camera writes the photo to, or null when the app has no pictures
     *         folder (the camera then keeps the photo to itself)
     */
    public static File openCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        // getExternalFilesDir returns null when external storage is unavailable. In that case no
        // EXTRA_OUTPUT is set and the method returns null.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            // Every call reuses temp.jpg, so a new photo overwrites the previous one.
            file = new File(dir, "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * Plays a short tone for coins gained, unless the phone is silenced.
     */
    public static void gainCoinPlaySound(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes both differ from RINGER_MODE_NORMAL, so neither plays a sound.
        // A missing AudioManager does not stop the tone.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        final ToneGenerator tone;
        try {
            // The ToneGenerator constructor throws a RuntimeException when the audio system cannot
            // create a generator, and the method then gives up quietly.
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, COIN_SOUND_VOLUME);
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "gainCoinPlaySound: " + e);
            return;
        }
        // startTone returns at once, so the release below is delayed to 300 ms, twice the tone's
        // length. The handler uses the main looper, so this works when called from any thread.
        tone.startTone(ToneGenerator.TONE_PROP_ACK, COIN_SOUND_MS);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tone.release();
            }
        }, COIN_SOUND_MS * 2);
    }

    /**
     * Shows the coins gained; when the user closes it, the screen's coinFinish() runs, if it has
     * one.
     */
    public static void showGainCoinDialog(final Activity activity, float coins, int width, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(activity);
        // The coins are rounded by StringFormatDouble before they go into R.string.gain_coin, so
        // 2.5 shows as 3.
        text.setText(activity.getString(R.string.gain_coin, StringFormatDouble(coins)));
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        // The content is half the given width and a quarter of the given height, both in pixels;
        // for example, 1080 by 1920 gives 540 by 480.
        dialog.setContentView(text, new ViewGroup.LayoutParams(width / 2, height / 4));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                try {
                    // getMethod finds only a public method named coinFinish with no parameters,
                    // including an inherited one. Touching outside the dialog also dismisses it
                    // and triggers this call.
                    activity.getClass().getMethod("coinFinish").invoke(activity);
                } catch (ReflectiveOperationException e) {
                    // A missing or non-public coinFinish raises NoSuchMethodException, and an
                    // exception thrown inside coinFinish arrives wrapped in
                    // InvocationTargetException. Both are only logged.
                    LogUtil.d(TAG, "no coinFinish: " + e);
                }
            }
        });
        dialog.show();
    }

    /**
     * Tells the user, in a dialog, that the account may not post for now.
     *
     * @param message the notice, e.g. until when the account is forbidden
     */
    public static void showForbidden(Activity activity, String message) {
        // No dialog is shown for an activity that is already finishing, since its window may be
        // going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens the page of the rules for asking. */
    public static void gotoWebActivity(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.URL_EXTRA, AppConstants.ASK_RULE_URL);
        intent.putExtra(WebActivity.TITLE_EXTRA, activity.getString(R.string.ask_rule));
        intent.putExtra(WebActivity.CONTENT_EXTRA, "");
        // Besides the URL and the title, the intent carries an empty content and the title's
        // resource id as an int under "ask_rule".
        intent.putExtra("ask_rule", R.string.ask_rule);
        activity.startActivity(intent);
    }

    /**
     * @return items[id - 1], or other when id is out of the items
     */
    private static String item(String[] items, int id, String other) {
        // The bounds check lets any int id, including 0 and negative ones, fall back to other
        // instead of throwing.
        return id >= 1 && id <= items.length ? items[id - 1] : other;
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, which parseInt accepts as well. A run of
     * more than nine digits can exceed int and throw NumberFormatException.
     */
    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    private static double parseNumber(String value) {
        // null and unparsable text both map to 0, so a caller cannot tell "0" apart from bad
        // input.
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Takes the question's number ("3.", "12、", "(2)") off the start of its content.
     *
     * @param html whether the content is HTML: the number then follows the leading tags
     */
    public static void makeContentNoIndex(QuestionDetail question, boolean html) {
        String content = question.getContent();
        if (content != null) {
            // Group 1 keeps any leading tags (only when html is true), and $1 puts them back. The
            // number forms matched are digits followed by . or ． with no digit after, digits
            // followed by 、 ) or ）, or digits in parentheses; spaces around the number are removed
            // too. For example, "<p>3. Find x" becomes "<p>Find x", while "3.5 apples" stays as it
            // is because (?!\d) rejects a decimal. Only a match at the very start is removed, and
            // null content is left alone.
            question.setContent(content.replaceFirst("^(" + (html ? "(?:\\s*<[^>]+>)*" : "")
                    + ")\\s*(?:\\d+[.．](?!\\d)|\\d+[、)）]|[(（]\\d+[)）])\\s*", "$1"));
        }
    }
}
