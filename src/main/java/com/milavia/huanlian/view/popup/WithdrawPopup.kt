/*
 * A centered popup collects a withdrawal amount and, for payout type 1, payee details, then passes
 * them to WithdrawCallback.onWithdraw and closes. onCreate calls initView, which binds the views
 * and wires the click handlers and a text watcher. All handlers share the mutable type field,
 * which decides which checks run and whether payee fields are sent. The bankcard and alipay flags
 * ("Y" or "N") decide which payout tabs show and the starting type. The amount watcher clamps
 * input to two decimals and to crystalCount, and refreshes the estimate text using rate and
 * withdrawalFee.
 */
package com.milavia.huanlian.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.beltavik.interfaces.callback.WithdrawCallback
import com.beltavik.base.utils.ClickGuard

/**
 * crystalCount caps the amount the user can enter. rate converts an amount into money.
 * withdrawalFee is multiplied onto that money to get the fee. name, nameId, alipayAccount and
 * phone are earlier payee values that the back button can refill.
 */
class WithdrawPopup(
    context: Context,
    val crystalCount: Float,
    val withdrawalFee: Float,
    val rate: Float,
    val alipay: String,
    private val bankcard: String,
    private val name: String,
    private val nameId: String,
    private val alipayAccount: String,
    private val phone: String,
    val callback: WithdrawCallback) : CenterPopupView(context) {
    private lateinit var et_content: EditText
    private lateinit var et_alipay_phone: EditText
    private lateinit var et_alipay_number: EditText
    private lateinit var et_alipay_name: EditText
    private lateinit var et_alipay_name_id: EditText
    private lateinit var btn_confim: TextView
    private lateinit var tvBack: TextView
    private lateinit var tv_all_withdrawal: TextView
    private lateinit var tv_tishi: TextView
    private lateinit var iv_close: ImageView
    private lateinit var tv_union_pay: TextView
    private lateinit var tv_alipay: TextView
    private lateinit var tv_tips: TextView
    private lateinit var ll_alipay: LinearLayout
    private lateinit var v_seat: View
    /**
     * Starts at 0, the path that needs no payee fields. Only the tab clicks and the alipay-only
     * branch in initView change it.
     */
    private var type: Int? = 0

    override fun getMaxWidth(): Int {
        // 返回自定义弹窗的宽度
        return (com.lxj.xpopup.util.XPopupUtils.getAppWidth(context) * 1f).toInt()
    }

    override fun getImplLayoutId(): Int {
        // 绑定已有布局
        return io.rong.callkit.R.layout.popup_withdraw
    }

    override fun onCreate() {
        super.onCreate()
        // The lateinit views are first assigned in initView, so no handler or view field can be
        // used before onCreate runs.
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        et_content = findViewById(io.rong.callkit.R.id.et_content)
        tv_tishi = findViewById(io.rong.callkit.R.id.tv_tishi)
        btn_confim = findViewById(io.rong.callkit.R.id.btn_confim)
        tv_union_pay = findViewById(io.rong.callkit.R.id.tv_union_pay)
        tv_alipay = findViewById(io.rong.callkit.R.id.tv_alipay)
        ll_alipay = findViewById(io.rong.callkit.R.id.ll_alipay)
        v_seat = findViewById(io.rong.callkit.R.id.v_seat)
        et_alipay_number = findViewById(io.rong.callkit.R.id.et_alipay_number)
        et_alipay_phone = findViewById(io.rong.callkit.R.id.et_alipay_phone)
        tv_tips = findViewById(io.rong.callkit.R.id.tv_tips)
        tvBack = findViewById(io.rong.callkit.R.id.tv_back)
        tv_all_withdrawal = findViewById(io.rong.callkit.R.id.tv_all_withdrawal)
        iv_close = findViewById(io.rong.callkit.R.id.iv_close)
        et_alipay_name = findViewById(io.rong.callkit.R.id.et_alipay_name)
        et_alipay_name_id = findViewById(io.rong.callkit.R.id.et_alipay_name_id)

        et_content.gravity = Gravity.CENTER_HORIZONTAL

        btn_confim.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Only emptiness is checked here, because the text watcher already enforces the
            // two-decimal limit and the crystalCount cap.
            if (et_content.text.toString().isEmpty()) {
                ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入提现金额")
                return@setOnClickListener
            }
            // Any type other than 0 needs every payee field. The checks run in order, and the
            // first failure shows a toast and returns with the popup still open.
            if (type != 0) {
                if (et_alipay_phone.text.toString().isEmpty()) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入正确的手机号码")
                    return@setOnClickListener
                }
                // Counts the untrimmed text, so 11 or more characters pass, spaces included.
                if (et_alipay_phone.text.toString().length < 11) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入正确的手机号码")
                    return@setOnClickListener
                }
                if (et_alipay_number.text.toString().isEmpty()) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入支付宝账号")
                    return@setOnClickListener
                }
                if (et_alipay_name.text.toString().isEmpty()) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入姓名")
                    return@setOnClickListener
                }
                if (et_alipay_name_id.text.toString().isEmpty()) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入身份证号码")
                    return@setOnClickListener
                }
                // The payee fields are sent as typed, trimmed.
                val withdrawalAccount = et_alipay_number.text.toString().trim()
                val idLength = et_alipay_name_id.text.toString().length
                // An ID number must have exactly 15 or 18 characters.
                if (idLength != 15 && idLength != 18) {
                    ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("请输入正确的身份证号码")
                    return@setOnClickListener
                }
                // The argument order is type, amount, account, phone, name, ID number.
                callback.onWithdraw(
                    type!!,
                    et_content.text.toString().trim(),
                    withdrawalAccount,
                    et_alipay_phone.text.toString().trim(),
                    et_alipay_name.text.toString().trim(),
                    et_alipay_name_id.text.toString().trim()
                )
            } else {
                // Type 0 sends the amount with four empty payee strings.
                callback.onWithdraw(
                    type!!,
                    et_content.text.toString().trim(),
                    "",
                    "",
                    "",
                    ""
                )
            }
            // Reached only after a callback call, because every failed check returns first.
            dismiss()
        }
        tv_all_withdrawal.setOnClickListener {
            // Fills in the full balance rounded to two decimals, for example 12.345 becomes
            // "12.35". This also fires the text watcher, which updates the estimate.
            et_content.setText(String.format("%.2f", crystalCount))
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        // A tab shows only when its flag is exactly "Y".
        tv_union_pay.visibility = if (bankcard == "Y") View.VISIBLE else View.GONE
        tv_alipay.visibility = if (alipay == "Y") View.VISIBLE else View.GONE
        // When alipay is the only option, type 1 is preselected, the payee form is shown, that tab
        // is highlighted and the tips are hidden.
        if (bankcard == "N" && alipay == "Y") {
            v_seat.visibility = GONE
            type = 1
            ll_alipay.visibility = View.VISIBLE
            tv_alipay.background = ContextCompat.getDrawable(
                context,
                io.rong.callkit.R.drawable.bg_charge_item_p
            )
            tv_union_pay.background = null
            tv_tips.visibility = GONE
        }
        // When bankcard is the only option, type stays 0 and only the spacer is hidden.
        if (bankcard == "Y" && alipay == "N") {
            v_seat.visibility = GONE
        }
        // Each tab click swaps the highlight, the payee form, the tips and type together, so these
        // four always stay in step.
        tv_union_pay.setOnClickListener {
            ll_alipay.visibility = GONE
            tv_union_pay.background = ContextCompat.getDrawable(
                context,
                io.rong.callkit.R.drawable.bg_charge_item_p
            )
            tv_alipay.background = null
            type = 0
            tv_tips.visibility = View.VISIBLE
        }
        tv_alipay.setOnClickListener {
            ll_alipay.visibility = VISIBLE
            tv_alipay.background = ContextCompat.getDrawable(
                context,
                io.rong.callkit.R.drawable.bg_charge_item_p
            )
            tv_union_pay.background = null
            type = 1
            tv_tips.visibility = GONE
        }

        // The hint shows the maximum amount in the same two-decimal format.
        et_content.hint = String.format("%.2f", crystalCount)

        et_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any exception, such as a failed float parse, is caught, so the text and the
                // estimate keep their previous values.
                try {
                    var result = s.toString()

                    // Keeps at most two digits after the point. For "3.456", point is 1 and 1 + 3
                    // = 4 < 5, so the text becomes "3.45". The setText call runs this watcher
                    // again on the shorter text.
                    if (result.contains(".")) {
                        val point = result.indexOf(".")
                        if (point + 3 < result.length) {
                            result = result.substring(0, point + 3)
                            et_content.setText(result)
                            et_content.setSelection(result.length)
                        }
                    }

                    // A leading point is replaced by "0.", with the cursor at the end.
                    if (result.startsWith(".")) {
                        et_content.setText("0.")
                        et_content.setSelection(et_content.text.toString().length)
                    }

                    if (!et_content.text.isNullOrBlank()) {
                        // An amount above the balance is replaced by crystalCount.toString(), for
                        // example "50.0". The return skips the estimate here, and the setText call
                        // triggers a second pass that computes it.
                        if (et_content.text.toString().toFloat() > crystalCount) {
                            et_content.setText(crystalCount.toString())
                            et_content.setSelection(crystalCount.toString().length)
                            return
                        }
                    }

                    if (!et_content.text.startsWith(".")) {
                        if (et_content.text.isNotEmpty()) {
                            // The amount is multiplied by rate, and the fee is that result times
                            // withdrawalFee. For example, 100 with rate 0.1 and withdrawalFee 0.05
                            // gives 10.00 and 0.50.
                            tv_tishi.text = "你提现的水晶为" + String.format("%.2f", et_content.text.toString()
                                .toFloat() * rate) + "元，其中手续费为" + String.format(
                                "%.2f",
                                et_content.text.toString().toFloat() * rate * withdrawalFee
                            ) + "元。此信息仅供参考，具体金额以实际到账为主。"
                            return
                        }
                    }
                    // Reached when the text is empty or starts with a point, so the estimate
                    // resets to zero.
                    tv_tishi.text = "你提现的水晶为0元，其中手续费为0元。此信息仅供参考，具体金额以实际到账为主。"
                } catch (e: Exception) {

                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
            }
        })
        tvBack.setOnClickListener {
            // The toast appears only when all four stored values are empty. Otherwise only the
            // non-empty ones overwrite their fields, and the others keep what the user typed. type
            // is not changed.
            if (name.isEmpty() && nameId.isEmpty() && alipayAccount.isEmpty() && phone.isEmpty()) {
                ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show("未找到上次信息")
                return@setOnClickListener
            }
            if (name.isNotEmpty()) et_alipay_name.setText(name)
            if (nameId.isNotEmpty()) et_alipay_name_id.setText(nameId)
            if (phone.isNotEmpty()) et_alipay_phone.setText(phone)
            if (alipayAccount.isNotEmpty()) et_alipay_number.setText(alipayAccount)
        }
    }

    override fun onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy()
    }
}
