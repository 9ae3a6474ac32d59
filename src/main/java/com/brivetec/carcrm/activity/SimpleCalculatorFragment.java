package com.brivetec.carcrm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;

import java.util.Locale;

/**
 * 简易计算器: car loan repayment by equal monthly instalments. From the car price, the down
 * payment ratio, the number of monthly periods and the annual rate it shows the down payment, the
 * loan amount, the monthly payment and the total interest. For example 100000, 30%, 36 periods at
 * 6% give a loan of 70000 and a monthly payment of 2129.54.
 */
@LayoutContentId(R.layout.f_simple_calculator)
public class SimpleCalculatorFragment extends BaseFragment {

    @ViewInject(R.id.price_edit)
    private EditText priceEdit;
    @ViewInject(R.id.down_rate_edit)
    private EditText downRateEdit;
    @ViewInject(R.id.periods_edit)
    private EditText periodsEdit;
    @ViewInject(R.id.rate_edit)
    private EditText rateEdit;
    @ViewInject(R.id.down_payment_txt)
    private TextView downPaymentTxt;
    @ViewInject(R.id.loan_amount_txt)
    private TextView loanAmountTxt;
    @ViewInject(R.id.month_pay_txt)
    private TextView monthPayTxt;
    @ViewInject(R.id.interest_txt)
    private TextView interestTxt;

    @Onclick(R.id.calculate)
    public void calculate(View view) {
        double price, downRate, rate;
        int periods;
        try {
            price = Double.parseDouble(priceEdit.getText().toString().trim());
            downRate = Double.parseDouble(downRateEdit.getText().toString().trim());
            periods = Integer.parseInt(periodsEdit.getText().toString().trim());
            rate = Double.parseDouble(rateEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToastMsg("请填写车价、首付比例、期数和年利率");
            return;
        }
        if (periods <= 0) {
            showToastMsg("期数须大于0");
            return;
        }
        double downPayment = price * downRate / 100;
        double loan = price - downPayment;
        double monthRate = rate / 100 / 12;
        double monthPay = monthRate == 0 ? loan / periods
                : loan * monthRate * Math.pow(1 + monthRate, periods) / (Math.pow(1 + monthRate, periods) - 1);
        downPaymentTxt.setText(money(downPayment));
        loanAmountTxt.setText(money(loan));
        monthPayTxt.setText(money(monthPay));
        interestTxt.setText(money(monthPay * periods - loan));
    }

    private static String money(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SimpleCalculatorFragment";
    }
}
