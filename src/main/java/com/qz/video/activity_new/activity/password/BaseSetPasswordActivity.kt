/*
 * Collects a new password twice, checks it, and submits it through AppgwRepository.initPassword.
 * The IS_FROM_SETTING extra picks the header. From settings, the screen shows a title and back
 * button. Otherwise it shows a next-step action and a first-time hint, and that action, like the
 * hardware back key, closes the screen after writing user_show_set_password=false. A shared
 * TextWatcher keeps the confirm button enabled only while both fields are non-blank. A successful
 * submit writes user_set_password=true and closes the screen. Every view is reached through a
 * findViewById-backed getter, so each access looks the view up again and may yield null.
 */
package com.qz.video.activity_new.activity.password

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.legacy.widget.Space
import com.easyvaas.common.util.NumberUtils
import com.facial.spring.R
import com.furo.network.repository.appgw.AppgwRepository
import com.qz.video.activity_new.base.BaseInjectActivity
import com.qz.video.app.YZBApplication
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.utils.ToastUtils
import lib.core.base.prefs.AppPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置密码
 */
open class BaseSetPasswordActivity : BaseInjectActivity(), View.OnClickListener {

    companion object {
        private var TAG = BaseSetPasswordActivity::class.java.simpleName
    }

    /**
     * Read once in initViews; it decides which header elements are visible.
     */
    private var isFromSetting = false
    /**
     * Both flags start false to match the hidden-text transformation; each toggle tap flips one
     * flag along with its icon and transformation.
     */
    private var isPasswordVisible = false
    private var isConfirmPasswordVisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_password
    }


    override fun loadData() {
    }

    /**
     * 检查输入的数据是否没问题
     */
    private fun checkInputNotBlank(): Boolean {
        // Trimming with it <= ' ' drops spaces and control characters at both ends, so "   "
        // counts as blank while " ab " becomes "ab" and passes.
        if (TextUtils.isEmpty(passwordInput?.text.toString().trim { it <= ' ' }) ||
            TextUtils.isEmpty(
                confirmPasswordInput?.text.toString().trim { it <= ' ' })
        ) {
            return false
        }
        return true
    }

    private fun setPassword(password: String) {
        // onNext carries the server verdict. Success closes the screen and records the password
        // flag; failure toasts the server message. Transport errors go to onError and show the
        // network-retry toast only while the activity is alive.
        AppgwRepository.initPassword(password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    if (!isFinishing) {
                        ToastUtils.show(
                            YZBApplication.getContext(),
                            R.string.msg_network_bad_check_retry
                        )
                    }
                },
                onComplete = {},
                onNext = {
                    if (it.isSuccess) {
                        if (!isFinishing) {
                            finish()
                            // finish() only schedules the close, so the preference write below it
                            // still runs.
                            AppPrefs.getInstance().putBoolean("user_set_password", true)
                        }
                    } else {
                        ToastUtils.show(this, it.message)
                    }
                }

            )
    }

    /**
     * @description 提交密码
     */
    private fun submitPassword() {
        // Trimmed the same way as checkInputNotBlank, so surrounding spaces never become part of
        // the submitted password.
        var password: String =
            passwordInput?.text.toString().trim { it <= ' ' }
        var confirmPassword: String =
            confirmPasswordInput?.text.toString().trim { it <= ' ' }
        //两次密码不一致
        if (confirmPassword != password) {
            ToastUtils.show(
                applicationContext,
                R.string.msg_inconsistent_password
            )
            return
        }
        // Checks run in a fixed order: mismatch, then NumberUtils.isValidPassword, then length.
        // Only the first failure is toasted.
        if (!NumberUtils.isValidPassword(password)) {
            ToastUtils.show(
                applicationContext,
                R.string.msg_password_invalid
            )
            return
        }
        // Example: "abc12" typed twice passes the match check; if NumberUtils accepts it, its
        // length of 5 is below 6, so the length toast shows and nothing is sent.
        if (password.length < 6 || confirmPassword.length < 6) {
            ToastUtils.show(
                applicationContext,
                R.string.msg_password_length
            )
            return
        }
        setPassword(password)
    }

    override fun onClick(view: View?) {
        // Each branch re-runs a getter's findViewById and compares the result with the clicked
        // view, which works because the same view instance is returned each time.
        when (view) {
            // The next-step action skips setting a password and records that the prompt should not
            // show again.
            functionView -> {
                finish()
                AppPrefs.getInstance(applicationContext)
                    .putBoolean("user_show_set_password", false)
            }
            confirmButton -> {
                submitPassword()
            }
            backButton -> {
                finish()
            }
            passwordToggle -> {
                if (!isPasswordVisible) {
                    passwordToggle?.setImageResource(R.drawable.icon_show_psd)
                    isPasswordVisible = true
                    // Swapping the transformation method switches between plain and masked text;
                    // setSelection afterwards puts the cursor back at the end of the input.
                    passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance() // 显示密码
                    passwordInput?.setSelection(passwordInput?.text.toString().length)
                } else {
                    passwordToggle?.setImageResource(R.drawable.icon_close_psd)
                    isPasswordVisible = false
                    passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance() // 隐藏密码
                    passwordInput?.setSelection(passwordInput?.text.toString().length)
                }
            }
            confirmPasswordToggle -> {
                if (!isConfirmPasswordVisible) {
                    confirmPasswordToggle?.setImageResource(R.drawable.icon_show_psd)
                    isConfirmPasswordVisible = true
                    confirmPasswordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance() // 显示密码
                    confirmPasswordInput?.setSelection(confirmPasswordInput?.text.toString().length)
                } else {
                    confirmPasswordToggle?.setImageResource(R.drawable.icon_close_psd)
                    isConfirmPasswordVisible = false
                    confirmPasswordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
                    confirmPasswordInput?.setSelection(confirmPasswordInput?.text.toString().length)
                }
            }
            else -> {
            }
        }
    }

    /**
     *  EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMessage(message: EventBusMessage?) {
        if (isFinishing) return
        if (message == null) return
        when (message.what) {
            else -> {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down event is handled, and returning true consumes it, so the default back
        // handling does not also run; the same preference is written as for the next-step action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            AppPrefs.getInstance(applicationContext).putBoolean("user_show_set_password", false)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun initViews() {
        confirmButton?.setOnClickListener(this)
        functionView?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        passwordToggle?.setOnClickListener(this)
        confirmPasswordToggle?.setOnClickListener(this)
        setStatusHeight(statusSpace)
        titleView?.setText(R.string.msg_login_set_password)
        functionView?.setText(R.string.splash_next_step)
        // Missing extra defaults to false, giving the first-time layout.
        isFromSetting = intent.getBooleanExtra("IS_FROM_SETTING", false)
        if (isFromSetting) {
            functionView?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            backButton?.visibility = View.VISIBLE
            firstSetHint?.visibility = View.GONE
        } else {
            functionView?.visibility = View.VISIBLE
            titleView?.visibility = View.GONE
            backButton?.visibility = View.GONE
            firstSetHint?.visibility = View.VISIBLE
        }
        // One watcher serves both inputs, so an edit in either field re-checks both.
        val passwordWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                confirmButton?.isEnabled = checkInputNotBlank()
            }
        }
        passwordInput?.addTextChangedListener(passwordWatcher)
        confirmPasswordInput?.addTextChangedListener(passwordWatcher)
    }

    /**
     * Computed on every read rather than cached; each view getter below follows the same pattern
     * and is nullable.
     */
    val backButton: AppCompatImageView?
        get() = findViewById<AppCompatImageView>(R.id.iv_common_back)

    val confirmPasswordToggle: ImageView?
        get() = findViewById<ImageView>(R.id.show_confirm_password_iv)

    val passwordToggle: ImageView?
        get() = findViewById<ImageView>(R.id.show_password_iv)

    val titleView: AppCompatTextView?
        get() = findViewById<AppCompatTextView>(R.id.tv_common_title)

    val functionView: AppCompatTextView?
        get() = findViewById<AppCompatTextView>(R.id.tv_title_fun)

    val statusSpace: Space?
        get() = findViewById<Space>(R.id.v_status_space)

    val confirmButton: Button?
        get() = findViewById<Button>(R.id.confirm_btn)

    val passwordInput: EditText?
        get() = findViewById<EditText>(R.id.et_input)

    val confirmPasswordInput: EditText?
        get() = findViewById<EditText>(R.id.et_input_agagin)

    val firstSetHint: TextView?
        get() = findViewById<TextView>(R.id.first_set_psd_tv)

}
