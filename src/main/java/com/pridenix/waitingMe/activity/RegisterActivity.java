/*
 * Runs a two-step phone registration on one screen: the user requests an SMS code and submits
 * phone and code for checking, then the same screen swaps to password and invite fields and
 * submits the registration. The current step is held in isWhere (1, then 2), while isSendCode and
 * isAgree decide whether a register click does anything. loadValidateCode and loadData each
 * rebuild the shared request list and run a MyAsyncTask whose after callback hands the result to
 * initValidateCode, checkCode or toRegister. checkCodeShowView swaps the visible fields between
 * the steps. A 60-second CountDownTimer locks the send-code button after each request and is
 * cancelled on send failures, when the phone is cleared, and in onDestroy.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.ValidateCodeVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.CustomToastUtil;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.ValidUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: RegisterActivity
 * @Description: 注册界面
 * 
 */
public class RegisterActivity extends SinoBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context mContext; // 上下文对象
    private Intent mIntent; // intent对象
    private EditText edPhone; // 手机号码输入框
    private EditText edPassword; // 密码输入框
    private EditText edValidate; // 验证码
    private EditText edInvite; // 邀请码（选填）
    private ImageView imgRegisterTop; // 上方输入框图标
    private ImageView imgRegisterBottom; // 下方输入框图标
    private TextView tvRegister; // 注册按钮
    private LinearLayout llRegisterLayout;
    /**
     * Mirrors the agreement checkbox. Only step-2 register clicks read it, and
     * checkCodeShowView(false) resets it together with the box.
     */
    private boolean isAgree = false; // 是否可以点击注册按钮
    /**
     * Set true only when the send-code response has code "1". It is cleared by
     * recycleCountDownTimer and by checkCodeShowView(false); while it is false, register clicks
     * are ignored in both steps.
     */
    private boolean isSendCode = false; // 验证码是否已发送
    private int isWhere = 1; // 当前步骤：1校验验证码，2设置密码
    private TextView tvValidateCode; // 获取验证码
    private String strCheckCode = "/validateLoginCode"; // 验证验证码
    private String strRegister = "/registeredUser"; // 注册
    private TextView tvClause; // 条款
    private CheckBox ckbAgree; // 是否同意协议
    /**
     * Holds the phone number captured by toValidateCode or toFirstStep; loadData sends it as
     * userName in both steps.
     */
    private String strEdTop; // 输入框内容
    /**
     * In step 1 this holds the SMS code, and toSecondStep overwrites it with the invite text.
     */
    private String strEdBottom; // 输入框内容
    private String strPwd; // 输入密码
    /**
     * Each request assigns a new list here, and the task's before() reads this field when it runs
     * rather than a copy taken earlier.
     */
    private ArrayList<NameValuePair> list; // 请求参数
    private TextView tvPrompt; // 校验提示
    private ImageView imgDelPhone; // 删除图标1
    private ImageView imgDelPassword; // 删除图标2
    private ImageView imgShowpwd; // 显示密码
    /**
     * Null after recycleTimer; startTimer assigns a new one on each send-code request.
     */
    private CountDownTimer timer; // 计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the template's right-side image and text before the content view is set, then sets
        // the title to the register string.
        hideViewForGone(mTemplateRightImg);
        hideViewForGone(mTemplateRightText);
        setContentView(R.layout.activity_register);
        mTemplateTitleText.setText(getResources().getString(R.string.register));
        initView();
        initClick();
    }

    /**
     * @Title: initView() 
     * @Description: 初始化控件
     */
    private void initView() {
        // Kept for showCustomToast, which passes it to CustomToastUtil.
        mContext = this;
        mIntent = new Intent();
        tvRegister = (TextView) findViewById(R.id.tv_act_register_register);
        edPhone = (EditText) findViewById(R.id.ed_act_register_phone);
        edPassword = (EditText) findViewById(R.id.ed_act_register_pwd);
        edValidate = (EditText) findViewById(R.id.ed_act_register_validate);
        edInvite = (EditText) findViewById(R.id.ed_act_register_invite);
        imgRegisterTop = (ImageView) findViewById(R.id.img_act_register_top);
        imgRegisterBottom = (ImageView) findViewById(R.id.img_act_register_bottom);
        imgDelPhone = (ImageView) findViewById(R.id.img_act_register_deletephone);
        imgDelPassword = (ImageView) findViewById(R.id.img_act_register_deletepwd);
        imgShowpwd = (ImageView) findViewById(R.id.img_act_register_showpwd);
        tvValidateCode = (TextView) findViewById(R.id.tv_act_register_validatecode);
        llRegisterLayout = (LinearLayout) findViewById(R.id.ll_act_register_layout);
        ckbAgree = (CheckBox) findViewById(R.id.ckb_act_register_agree);
        tvClause = (TextView) findViewById(R.id.tv_act_register_clause);
        tvPrompt = (TextView) findViewById(R.id.tv_act_register_prompt);
    }

    /**
     * @Title: initClick() 
     * @Description: 初始化点击事件
     */
    private void initClick() {
        tvRegister.setOnClickListener(this);
        tvValidateCode.setOnClickListener(this);
        tvClause.setOnClickListener(this);
        imgDelPhone.setOnClickListener(this);
        imgDelPassword.setOnClickListener(this);
        imgShowpwd.setOnClickListener(this);
        ckbAgree.setOnCheckedChangeListener(this);
        // Each step shows two fields. The top pair (phone, password) share imgDelPhone and the
        // bottom pair (code, invite) share imgDelPassword, and onClick picks which field to clear
        // from isWhere.
        edWatcher(edPhone, imgDelPhone);
        edWatcher(edPassword, imgDelPhone);
        edWatcher(edValidate, imgDelPassword);
        edWatcher(edInvite, imgDelPassword);
    }

    /**
     * @Title: loadData 
     * @Description: 加载数据
     * @param @param msg 加载内容
     * @param @param url 链接
     */
    private void loadData(String msg, final String url) {
        // Hides the keyboard and clears any visible prompt before building the request parameters
        // for the current step.
        hideKeyboard();
        if (tvPrompt.getVisibility() == View.VISIBLE) {
            tvPrompt.setText("");
            tvPrompt.setVisibility(View.INVISIBLE);
        }
        list = new ArrayList<NameValuePair>();
        // In step 2 userName still comes from strEdTop as captured in step 1, because
        // checkCodeShowView(true) has already emptied the phone field.
        list.add(new BasicNameValuePair("userName", strEdTop));
        list.add(new BasicNameValuePair("proIden",
                "YOUR_PRO_IDEN"));
        // Step 1 adds vcode and type 1 for the code check; step 2 adds pwd, channel android and
        // type 2 for registration.
        if (isWhere == 1) {
            list.add(new BasicNameValuePair("vcode", strEdBottom));
            list.add(new BasicNameValuePair("type", "1"));
        } else if (isWhere == 2) {
            list.add(new BasicNameValuePair("pwd", strPwd));
            list.add(new BasicNameValuePair("channel", "android"));
            list.add(new BasicNameValuePair("type", "2"));
        }
        // msg is shown while the task runs. exception() reports a network problem, before()
        // fetches the result through RemoteImpl for the given url, and after() routes a non-null
        // result by the value isWhere has when the response arrives.
        MyAsyncTask<ValidateCodeVo> myAsyncTask = new MyAsyncTask<ValidateCodeVo>(
                RegisterActivity.this, msg, true) {
            @Override
            public void exception() {
                showToast("当前网络状况异常...");
            }

            @Override
            public ValidateCodeVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getUserCenterResultData(list,
                        url);
            }

            @Override
            public void after(ValidateCodeVo result) {
                if (result != null) {
                    if (isWhere == 1) {
                        checkCode(result);
                    } else if (isWhere == 2) {
                        toRegister(result);
                    }
                } else {
                    showToast("服务器出现异常");
                }
            }
        };
        myAsyncTask.execute();
    }

    /**
     * @Title: toRegister 
     * @Description: 注册
     * @param @param result
     */
    protected void toRegister(ValidateCodeVo result) {
        // Code "1" opens LogInActivity and finishes this screen. Every other code shows a message
        // and calls checkCodeShowView(false), which sends the user back to step 1 with the fields,
        // the checkbox and isSendCode cleared, so a new SMS code must be requested.
        if (result.getCode().equals("1")) {
            showToast("注册成功，为您跳转登录页面");
            goIntent(LogInActivity.class);
            finish();
        } else if (result.getCode().equals("0")) {
            showCustomToast("服务器繁忙\n请稍后重试");
            checkCodeShowView(false);
        } else if (result.getCode().equals("101")) {
            showCustomToast("该用户已经注册");
            checkCodeShowView(false);
        } else {
            showCustomToast("网络状况异常");
            checkCodeShowView(false);
        }
    }

    /**
     * @Title: checkCode 
     * @Description: 校验验证码
     * @param @param result
     */
    private void checkCode(ValidateCodeVo result) {
        // On code "1" this moves to step 2: isWhere becomes 2, the button reads register and is
        // styled disabled until the box is checked, and checkCodeShowView(true) swaps the fields.
        // Any other code only shows a message and stays in step 1 with isSendCode still set, so
        // the same code can be corrected and checked again.
        if (result.getCode().equals("1")) {
            showToast("校验成功，请设置密码");
            isWhere = 2;
            tvRegister.setText(getResources().getString(R.string.register));
            tvRegister
                    .setBackgroundResource(R.drawable.login_btn_button_disabled);
            tvRegister.setTextColor(getResources().getColor(R.color.c5));
            checkCodeShowView(true);
        } else if (result.getCode().equals("0")) {
            showCustomToast("验证码错误！\n请核对您的验证码");
        } else if (result.getCode().equals("100")) {
            showCustomToast("该用户不存在");
        } else if (result.getCode().equals("2")) {
            showCustomToast("验证码校验失败\n该账号已被锁定！");
        } else {
            showCustomToast("验证码校验失败\n系统异常");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The top delete icon clears the phone in step 1 and the password in step 2.
        case R.id.img_act_register_deletephone:
            tvPrompt.setText("");
            tvPrompt.setVisibility(View.INVISIBLE);
            // Clearing the phone in step 1 also stops the countdown and clears isSendCode, so a
            // new code must be requested before register clicks do anything.
            if (isWhere == 1) {
                edPhone.setVisibility(View.VISIBLE);
                edPhone.setText("");
                recycleCountDownTimer();
            } else if (isWhere == 2) {
                edPassword.setVisibility(View.VISIBLE);
                edPassword.setText("");
            }
            break;
        case R.id.img_act_register_showpwd:
            pwdShow(edPassword, imgShowpwd);
            break;
        case R.id.tv_act_register_validatecode:
            toValidateCode();
            break;
        // The bottom delete icon clears the code in step 1 and the invite in step 2.
        case R.id.img_act_register_deletepwd:
            tvPrompt.setText("");
            tvPrompt.setVisibility(View.INVISIBLE);
            if (isWhere == 1) {
                edValidate.setVisibility(View.VISIBLE);
                edValidate.setText("");
            } else if (isWhere == 2) {
                edInvite.setVisibility(View.VISIBLE);
                edInvite.setText("");
            }
            break;
        case R.id.tv_act_register_clause:
            goIntent(SinoClauseActivity.class);
            break;
        // Ignored until a code has been sent. In step 2 it is also ignored while the agreement box
        // is unchecked.
        case R.id.tv_act_register_register:
            if (isSendCode) {
                if (isWhere == 1) {
                    toFirstStep();
                } else if (isWhere == 2 && isAgree) {
                    toSecondStep();
                }
            }
            break;
        case R.id.noData:
            // loadError receives true only when there is no network.
            if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) != NetWorkUtil.NETWORK_NONE) {
                loadError(false);
            } else {
                loadError(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 回收计时器与按钮复位
     */
    private void recycleCountDownTimer() {
        // Re-enables the send-code button with its default label, cancels any countdown, and
        // styles register as disabled because no sent code is outstanding.
        updateSendCodeTriggerState(true);
        recycleTimer();
        isSendCode = false;
        tvRegister.setBackgroundResource(R.drawable.login_btn_button_disabled);
        tvRegister.setTextColor(getResources().getColor(R.color.c5));
    }

    /**
     * 获取短信验证码
     */
    private void toValidateCode() {
        // The phone is checked first. For a valid number, the send-code button is disabled and the
        // 60-second countdown started before the request goes out, so further taps are blocked
        // while it is pending; loadValidateCode then reads strEdTop.
        strEdTop = edPhone.getText().toString().trim();
        if (strEdTop.equals("")) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("手机号不能为空哦！");
        } else if (!ValidUtil.isMobileNO(strEdTop)) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("请输入正确手机号码");
        } else {
            tvValidateCode
                    .setBackgroundResource(R.drawable.pop_bg_selector_disabled);
            tvValidateCode.setTextColor(getResources().getColor(R.color.gray));
            updateSendCodeTriggerState(false);
            startTimer();
            loadValidateCode();
        }
    }

    /**
     * @Title: toFirstStep 
     * @Description: 第一次点击注册时，验证信息的完整性
     */
    private void toFirstStep() {
        // The phone is read again because it may have been edited after the code was sent. A
        // non-empty result from validCheckCode is shown as the prompt; only an empty result
        // together with a non-empty code sends the check request.
        strEdTop = edPhone.getText().toString().trim();
        if (strEdTop.equals("")) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("手机号不能为空哦！");
        } else if (!ValidUtil.isMobileNO(strEdTop)) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("请输入正确手机号码");
        } else {
            strEdBottom = edValidate.getText().toString().trim();
            if (ValidUtil.validCheckCode(strEdBottom).length() > 0) {
                tvPrompt.setVisibility(View.VISIBLE);
                tvPrompt.setText(ValidUtil.validCheckCode(strEdBottom));
            } else if (strEdBottom.equals("")) {
                tvPrompt.setVisibility(View.VISIBLE);
                tvPrompt.setText("验证码不能为空哦！");
            } else {
                loadData("验证中...", strCheckCode);
            }
        }
    }

    /**
     * @Title: toSecondStep 
     * @Description: 第二次点击注册时，验证信息的完整性
     */
    private void toSecondStep() {
        // The password length must be 6 to 20 after trimming; for example, "abc12" (5) is rejected
        // and "abc123" (6) is accepted. The only check made here is on length.
        strPwd = edPassword.getText().toString().trim();
        strEdBottom = edInvite.getText().toString().trim();
        if (strPwd.equals("")) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("密码不能为空哦！");
        } else if (strPwd.length() < 6 || strPwd.length() > 20) {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("密码应为6-20位数字或英文字母");
        } else {
            loadData("正在为您注册\n请稍候...", strRegister);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.ckb_act_register_agree:
            // isAgree follows the box, and so does the button style.
            if (!isChecked) {
                tvRegister
                        .setBackgroundResource(R.drawable.login_btn_button_disabled);
                tvRegister.setTextColor(getResources().getColor(R.color.c5));
            } else {
                tvRegister
                        .setBackgroundResource(R.drawable.login_btn_button_normal);
                tvRegister.setTextColor(getResources().getColor(R.color.c1));
            }
            isAgree = isChecked;
            break;
        default:
            break;
        }
    }

    /**
     * @Title: edWatcher 
     * @Description: 监听输入框
     * @param @param ed 输入框
     * @param @param img 删除图标
     */
    private void edWatcher(EditText ed, final ImageView img) {
        // The icon is shown while the field has text and set to GONE when it is empty. Because two
        // fields share each icon, the most recently edited field decides its visibility.
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (s.length() > 0) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @Title: pwdShow 
     * @Description: 密码显示
     * @param @param ed
     */
    private void pwdShow(EditText ed, ImageView img) {
        // Toggles between visible-password input with the selected icon and hidden-password input
        // with the original icon.
        if ((ed.getInputType() & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img.setImageResource(R.drawable.login_btn_show_selected);
        } else {
            ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img.setImageResource(R.drawable.login_btn_show_normal);
        }
    }

    /**
     * @Title: loadValidateCode 
     * @Description: 获取短信验证码
     * @param 
     * @return void
     */
    private void loadValidateCode() {
        // Sends userName and type 1 to /findCode. A network exception also recycles the countdown,
        // but a null result only shows a message and leaves the countdown running until it ends.
        hideKeyboard();
        if (tvPrompt.getVisibility() == View.VISIBLE) {
            tvPrompt.setText("");
            tvPrompt.setVisibility(View.INVISIBLE);
        }
        list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("userName", strEdTop));
        list.add(new BasicNameValuePair("type", "1"));
        MyAsyncTask<ValidateCodeVo> myAsyncTask = new MyAsyncTask<ValidateCodeVo>(
                RegisterActivity.this, "短信验证码获取中...", true) {

            // A network failure shows a message and cancels the countdown, so the send button
            // comes back at once.
            @Override
            public void exception() {
                showToast("当前网络状况异常...");
                recycleCountDownTimer();
            }

            @Override
            public ValidateCodeVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getUserCenterResultData(list,
                        "/findCode");
            }

            @Override
            public void after(ValidateCodeVo result) {
                if (result != null) {
                    initValidateCode(result);
                } else {
                    showToast("服务器出现异常");
                }
            }
        };
        myAsyncTask.execute();
    }

    /**
     * @Title: initValidateCode 
     * @Description: 处理验证码发送结果
     * @param @param result
     */
    private void initValidateCode(ValidateCodeVo result) {
        // Only code "1" sets isSendCode and styles register as enabled. Every other code shows its
        // message and recycles the countdown, so the user can request a code again at once.
        if (result.getCode().equals("1")) {
            isSendCode = true;
            tvRegister
                    .setBackgroundResource(R.drawable.login_btn_button_normal);
            tvRegister.setTextColor(getResources().getColor(R.color.c1));
            showCustomToast("短信验证码已发送");
        } else if (result.getCode().equals("99")) {
            showCustomToast("该账号超过\n当天最大发送次数");
            recycleCountDownTimer();
        } else if (result.getCode().equals("101")) {
            recycleCountDownTimer();
            showCustomToast("该用户已注册");
        } else if (result.getCode().equals("0")) {
            showCustomToast("验证码发送失败\n请检查您的手机号码！");
            recycleCountDownTimer();
        } else {
            showCustomToast("验证码发送失败\n系统异常");
            recycleCountDownTimer();
        }
    }

    private void showCustomToast(String msg) {
        // Inflates login_popshow and sizes its text view from the px360 by px120 dimensions. It
        // then sets msg, which may contain a line break for two lines, and passes the view to
        // CustomToastUtil.
        int height = getResources().getDimensionPixelSize(R.dimen.px120);
        int wight = getResources().getDimensionPixelSize(R.dimen.px360);
        View view = LayoutInflater.from(this).inflate(R.layout.login_popshow,
                null);
        TextView tvPop = (TextView) view.findViewById(R.id.tv_login_popshow);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wight, height);
        tvPop.setLayoutParams(params);
        tvPop.setText(msg);
        CustomToastUtil.showToast(mContext, view);
    }

    /**
     * @Title: checkCodeShowView 
     * @Description: 切换到设置密码界面（true）或恢复到校验验证码界面（false）
     * @param @param isShow true
     */
    private void checkCodeShowView(boolean isShow) {
        // true hides the phone, code and send-code views and shows the password, invite,
        // llRegisterLayout and show-password views, all emptied and with step-2 icons. false
        // restores step 1 and also resets isSendCode, isAgree, the checkbox and isWhere.
        if (isShow) {
            edPhone.setText("");
            edPhone.setVisibility(View.GONE);
            edValidate.setText("");
            edValidate.setVisibility(View.GONE);
            tvValidateCode.setVisibility(View.GONE);
            imgRegisterTop.setImageResource(R.drawable.login_ico_cipher);
            imgRegisterBottom.setImageResource(R.drawable.login_ico_invite);
            edPassword.setVisibility(View.VISIBLE);
            edPassword.setText("");
            edInvite.setVisibility(View.VISIBLE);
            edInvite.setText("");
            llRegisterLayout.setVisibility(View.VISIBLE);
            imgShowpwd.setVisibility(View.VISIBLE);
        } else {
            isSendCode = false;
            // Unchecking fires onCheckedChanged if the box was checked, which restyles the button
            // as disabled; isAgree is then set directly for the case where it was already
            // unchecked.
            ckbAgree.setChecked(false);
            isAgree = false;
            isWhere = 1;
            tvRegister.setText("校验验证码");
            edPhone.setText("");
            edPhone.setVisibility(View.VISIBLE);
            edValidate.setText("");
            edValidate.setVisibility(View.VISIBLE);
            tvValidateCode.setVisibility(View.VISIBLE);
            imgRegisterTop.setImageResource(R.drawable.login_ico_tel);
            imgRegisterBottom.setImageResource(R.drawable.login_ico_verify);
            edPassword.setVisibility(View.GONE);
            edPassword.setText("");
            edInvite.setVisibility(View.GONE);
            edInvite.setText("");
            llRegisterLayout.setVisibility(View.GONE);
            imgShowpwd.setVisibility(View.GONE);
        }
    }

    /**
     * @Title: updateSendCodeTriggerState 
     * @Description: 设置获取验证码按钮是否可用，可用时复位其文字与样式
     * @param @param 
     */
    private void updateSendCodeTriggerState(boolean enable) {
        // Disabling leaves the label to the countdown. Enabling restores the default text, the
        // normal background and the c1 colour.
        tvValidateCode.setEnabled(enable);
        if (enable) {
            tvValidateCode.setText("获取验证码");
            tvValidateCode.setBackgroundResource(R.drawable.pop_bg_selector_nomal);
            tvValidateCode.setTextColor(getResources().getColor(R.color.c1));
        }
    }

    /**
     * @Title: startTimer 
     * @Description: 获取验证码验证码定时器
     * @param 
     * @return void
     */
    private void startTimer() {
        // Counts down 60000 ms with a tick every 1000 ms. onFinish re-enables the send button but
        // leaves isSendCode as it is, so a code already sent can still be checked.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerUI(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateSendCodeTriggerState(true);
            }
        };
        timer.start();
    }

    /**
     * 计时器触发
     * @param 
     * @return void
     */
    private void updateTimerUI(long millisUntilFinished) {
        // Integer division drops the remainder; for example, 59999 ms shows 59, so the label
        // counts down from 59.
        tvValidateCode.setText(String.format(" %s 秒后重获",
                millisUntilFinished / 1000));
    }

    /**
     * 回收计时器
     */
    private void recycleTimer() {
        // Does nothing when no timer is held, so recycleCountDownTimer and onDestroy can both call
        // it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from updating this screen's views.
        recycleTimer();
        super.onDestroy();
    }
}
