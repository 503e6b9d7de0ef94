/*
 * Hosts one list fragment of questions or answers, chosen by the operatorType and stateType intent
 * extras, and offers a popup filter that switches that list between two accept values.
 * operatorType 1 and 3 add an AskFragment, 2 and 4 an AnswerFragment; 3 and 4 set the
 * application's isHers flag to true, where 1 and 2 set it to false. stateType is shared by
 * onCreate, the popup buttons and showSelectedFragment, which restyles the buttons, retitles the
 * bar and asks the fragment to reload with the matching accept value. Only modes 1 and 2 get the
 * filter icon in the title bar.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.tools.util.UIUtil;

public class MyAskAnswerActivity extends BaseActivity implements OnClickListener {


    /**
     * Always created in onCreate, even in modes where it is never added.
     */
    AskFragment askFragment;
    /**
     * Created only for operatorType 2 and 4; showSelectedFragment reaches reloadAnswers only in
     * mode 2, where this field is set.
     */
    AnswerFragment answerFragment;
    private ImageView rightImage;


    /**
     * PopupWindow
     */
    protected PopupWindow popupWindow;//popupwindow控件

    protected View popupView;//popupwindow的布局
    private Button tabButton1;
    private Button tabButton2;


    /**
     * Both default to 1 when the intent lacks the extras.
     */
    private int operatorType = 1;
    private int stateType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_myask_activity);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        askFragment=new AskFragment();
        operatorType = getIntent().getIntExtra("operatorType", 1);
        stateType = getIntent().getIntExtra("stateType", 1);

        // Must come after operatorType is read, since the filter icon is added only for modes 1
        // and 2.
        setupTitleBar();
        titleBar.link(this);

        // An operatorType outside 1–4 adds no fragment.
        if (operatorType == 1) {
            app.setIsHers(false);
            // stateType 1 keeps the fragment's own default accept value; any other stateType
            // filters questions with accept 2.
            if (stateType == 1) {
                titleBar.setCenterText(R.string.tab_ask_my);
                ft.add(R.id.student_layout, askFragment);
            } else {
                titleBar.setCenterText(R.string.noaccpet);
                askFragment.setAccept(2);
                ft.add(R.id.student_layout, askFragment);
            }
        } else if (operatorType == 2) {
            app.setIsHers(false);
            if (stateType == 1) {
                titleBar.setCenterText(R.string.tab_answer_my);
                answerFragment = new AnswerFragment();
                ft.add(R.id.student_layout, answerFragment);
            } else {
                // For answers, a stateType other than 1 filters with accept 1, not 2 as for
                // questions.
                titleBar.setCenterText(R.string.accept_answer);
                answerFragment = new AnswerFragment();
                answerFragment.setAccept(1);
                ft.add(R.id.student_layout, answerFragment);
            }
        }else if (operatorType == 3) {
            app.setIsHers(true);
            titleBar.setCenterText(R.string.ta_questions);
            ft.add(R.id.student_layout, askFragment);

        } else if (operatorType == 4) {
            app.setIsHers(true);
            titleBar.setCenterText(R.string.ta_answer);
            answerFragment = new AnswerFragment();
            ft.add(R.id.student_layout, answerFragment);
        }

        ft.commit();

    }

     /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        //自定义标题栏
        initTitleBar(R.string.tab_ask_my);
        titleBar.setLeftImageView(R.drawable.common_back, new BackClickListener(this));
        if(operatorType == 1||operatorType == 2) {
            rightImage = titleBar.addRightImageView(R.drawable.icon_pyq_shx, new FilterClickListener(this));
        }
        }

    /*显示popwindow*/
    protected void showPopupWindow() {
        // The popup view is inflated once and reused; on that first inflation showSelectedFragment
        // runs, reloading the list with the current stateType before the popup appears.
        if (popupView == null) {
            popupView = LayoutInflater.from(MyAskAnswerActivity.this).inflate(R.layout.pubwins, null);
            View view = popupView.findViewById(R.id.rootlayout);
            view.setOnClickListener(this);

            tabButton1 = (Button) UIUtil.find(popupView, R.id.tbn1);
            tabButton1.setOnClickListener(this);
            tabButton2 = (Button) UIUtil.find(popupView, R.id.tbn2);
            tabButton2.setOnClickListener(this);

            showSelectedFragment();
        }


        if (popupView != null) {
            // 创建一个PopuWidow对象
            if (popupWindow == null) {
                // Built once and reshown below the title bar on each call; it fills the parent,
                // takes focus, and its background is set to alpha 70 of 255.
                popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
                popupWindow.setTouchable(true);
                // 需要设置一下此参数，点击外边可消失
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popuwindow));
                //设置背景透明度
                popupWindow.getBackground().setAlpha(70);
            }
            // 设置好参数之后再show
            popupWindow.showAsDropDown(titleBar, 0, 0);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the dimmed area around the buttons dismisses the popup.
            case R.id.rootlayout:
                if (popupWindow != null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tbn1:
                // The buttons act only while the popup is showing; stateType is set before
                // showSelectedFragment so the reload, title and button colours all follow the new
                // choice.
                if (popupWindow != null && popupWindow.isShowing()) {
                    stateType = 1;
                    showSelectedFragment();
                    popupWindow.dismiss();

                }
                break;
            case R.id.tbn2:
                if (popupWindow != null && popupWindow.isShowing()) {
                    stateType = 2;
                    showSelectedFragment();
                    popupWindow.dismiss();

                }
                break;
            default:
                break;
        }

    }

    /**
     * 切换fragment1
     */
    public void reloadAsks(int accept) {
        // Stores the accept filter on the fragment and asks it to reload with the same value;
        // showSelectedFragment passes 0 or 2 here.
        askFragment.setAccept(accept);
        askFragment.taskListAsk(accept);
    }

    /**
     * 切换fragment2
     */
    public void reloadAnswers(int accept) {
        answerFragment.setAccept(accept);
        answerFragment.taskListAsk(accept);
    }
    /**
     * 设置切换后的文字颜色/背景
     */
    public void update_Back_textColor() {
        // The selected button gets the my_shape background with white text and the other a white
        // background with black text; the second button's label depends on the mode, and in modes
        // 3 and 4 neither button is restyled.
        tabButton1.setText(R.string.all);
        if (operatorType == 1) {
            tabButton2.setText(R.string.noaccpet_info);
            if (stateType == 1) {
                tabButton1.setBackgroundResource(R.drawable.my_shape);
                tabButton1.setTextColor(getResources().getColor(R.color.white));
                tabButton2.setBackgroundColor(getResources().getColor(R.color.white));
                tabButton2.setTextColor(getResources().getColor(R.color.black));
            } else {
                tabButton2.setBackgroundResource(R.drawable.my_shape);
                tabButton2.setTextColor(getResources().getColor(R.color.white));
                tabButton1.setBackgroundColor(getResources().getColor(R.color.white));
                tabButton1.setTextColor(getResources().getColor(R.color.black));
            }
        } else if (operatorType == 2) {
            tabButton2.setText(R.string.accept_answer_info);
            if (stateType == 1) {
                tabButton1.setBackgroundResource(R.drawable.my_shape);
                tabButton1.setTextColor(getResources().getColor(R.color.white));
                tabButton2.setBackgroundColor(getResources().getColor(R.color.white));
                tabButton2.setTextColor(getResources().getColor(R.color.black));
            } else {
                tabButton2.setBackgroundResource(R.drawable.my_shape);
                tabButton2.setTextColor(getResources().getColor(R.color.white));
                tabButton1.setBackgroundColor(getResources().getColor(R.color.white));
                tabButton1.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }
    /**
     * 显示Fragment
     */
    private void showSelectedFragment() {
        update_Back_textColor();
        // Accept values per case: questions use 0 for stateType 1 and 2 otherwise, answers use 0
        // and 1; other modes change nothing beyond the first button's label.
        if (operatorType == 1) {
            if (stateType == 1) {
                titleBar.setCenterText(R.string.tab_ask_my);
                reloadAsks(0);
            } else {
                titleBar.setCenterText(R.string.noaccpet);
                reloadAsks(2);
            }
        } else if (operatorType == 2) {
            if (stateType == 1) {
                titleBar.setCenterText(R.string.tab_answer_my);
                reloadAnswers(0);
            } else {
                titleBar.setCenterText(R.string.accept_answer);
                reloadAnswers(1);
            }
        }
    }

}
