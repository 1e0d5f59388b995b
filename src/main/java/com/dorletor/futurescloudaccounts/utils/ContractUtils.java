/*
 * Shared helpers for the calculator screens. load parses a bundled JSON array of contracts, and
 * pick lists them by label in a dialog and hands the tapped one to a callback. The remaining
 * methods read a lots field and turn doubles into display text.
 */
package com.dorletor.futurescloudaccounts.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.ContractBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * 计算器共用：读取合约(assets/contracts.json)、选择合约、数字显示
 */
public class ContractUtils {

    /**
     * The list from Arrays.asList has a fixed size, so callers cannot add or remove contracts. A
     * missing or unreadable asset is rethrown as an unchecked IllegalStateException, and
     * try-with-resources closes the reader in either case.
     */
    public static List<ContractBean> load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("contracts.json"), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(reader, ContractBean[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Row i of the dialog is label(contracts.get(i)), so the index the dialog reports maps
     * straight back to the same list entry. The list must not change while the dialog is open.
     */
    public static void pick(Context context, final List<ContractBean> contracts, final Action1<ContractBean> onPick) {
        String[] names = new String[contracts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(contracts.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_contract)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPick.call(contracts.get(which));
                    }
                })
                .show();
    }

    public static String label(ContractBean contract) {
        return contract.getCode() + " " + contract.getName();
    }

    // 手数，空为 0
    public static long lots(EditText editText) {
        // Non-digit text, or a number beyond the long range, throws NumberFormatException; only
        // empty text becomes 0.
        String text = editText.getText().toString();
        return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
    }

    public static String plain(double value) {
        // BigDecimal.valueOf uses the double's shortest string form, so 2.50 prints as 2.5.
        // toPlainString avoids exponent form, so 1E+3 prints as 1000.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String percent(double value) {
        // Moving the point two places turns a ratio into a percentage without floating-point
        // error: 0.12 gives 12% and 0.00015 gives 0.015%.
        return BigDecimal.valueOf(value).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }
}
