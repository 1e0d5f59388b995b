/*
 * Checks the margin and fee calculators end to end. Each test opens a web page activity in URL
 * mode and calls a JavascriptInterface method on its "android" bridge, as the page's script would.
 * It then follows the calculator that starts, picks a contract from its dialog, types lot counts
 * and reads the result views. Clearing the lots field must blank both results, and choosing
 * another contract must recompute them using the lots already typed.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.BailCalculatorActivity;
import com.dorletor.futurescloudaccounts.ui.activity.FeeCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The margin and fee calculators, opened from the web page bridge. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void marginForCompanyAndExchangeFollowsContractAndLots() throws Exception {
        // Totals scale linearly with lots: 83844.00 for 2 lots becomes 83844 / 2 × 3 = 125766.00
        // for 3. The exchange column goes from 55896.00 to 83844.00 the same way. Company over
        // exchange stays 1.5, the ratio of 12% to 8%.
        Activity calc = open("openBailCalculatorActivity", BailCalculatorActivity.class);
        pick(calc, "cu2405 沪铜");
        assertEquals("12%", text(calc, R.id.tv_company_bail_proportion));
        assertEquals("8%", text(calc, R.id.tv_exchange_bail_proportion));
        assertEquals("69870", text(calc, R.id.tv_now_price));
        lots(calc, "2");
        assertEquals("83844.00 元", text(calc, R.id.tv_company_bail));
        assertEquals("55896.00 元", text(calc, R.id.tv_exchange_bail));
        lots(calc, "3");
        assertEquals("125766.00 元", text(calc, R.id.tv_company_bail));
        assertEquals("83844.00 元", text(calc, R.id.tv_exchange_bail));
        // The 3 lots typed before stay in the field, so the new contract's results appear without
        // retyping.
        pick(calc, "i2405 铁矿石");
        assertEquals("46008.00 元", text(calc, R.id.tv_company_bail));
        assertEquals("37381.50 元", text(calc, R.id.tv_exchange_bail));
        // Zero lots gives empty text, not 0.00, the same as an empty field.
        lots(calc, "0");
        assertEquals("", text(calc, R.id.tv_company_bail));
        lots(calc, "");
        assertEquals("", text(calc, R.id.tv_company_bail));
        assertEquals("", text(calc, R.id.tv_exchange_bail));
    }

    @Test
    public void feeByValueAndPerLotForCompanyAndExchange() throws Exception {
        // au2406 is charged per lot: 12 × 3 = 36.00 and 10 × 3 = 30.00, then 12 × 5 = 60.00 after
        // the lots change.
        Activity calc = open("openFeeCalculatorActivity", FeeCalculatorActivity.class);
        pick(calc, "au2406 沪金");
        assertEquals("12 元/手", text(calc, R.id.tv_company_bail_proportion));
        assertEquals("10 元/手", text(calc, R.id.tv_exchange_bail_proportion));
        lots(calc, "3");
        assertEquals("36.00 元", text(calc, R.id.tv_company_bail));
        assertEquals("30.00 元", text(calc, R.id.tv_exchange_bail));
        lots(calc, "5");
        assertEquals("60.00 元", text(calc, R.id.tv_company_bail));
        // rb2405 is charged by value and its rate is shown as a percentage. The 5 lots remain in
        // the field, and the exchange fee 18.26 is two thirds of the company fee 27.39.
        pick(calc, "rb2405 螺纹钢");
        assertEquals("0.015%", text(calc, R.id.tv_company_bail_proportion));
        assertEquals("27.39 元", text(calc, R.id.tv_company_bail));
        assertEquals("18.26 元", text(calc, R.id.tv_exchange_bail));
        lots(calc, "");
        assertEquals("", text(calc, R.id.tv_company_bail));
        assertEquals("", text(calc, R.id.tv_exchange_bail));
    }

    /** Opens a web page in URL mode as the app does and lets its script call the bridge method. */
    private static Activity open(String method, Class<? extends Activity> screen) throws Exception {
        // Tyep 1 with a page address in Content opens AgentWebActivity the way the app launches
        // web pages. The WebView is then found by walking the ll_agent_web subtree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("Tyep", 1)
                .putExtra("TitleVisibility", View.VISIBLE).putExtra("Content", "https://www.futures-accounts.example/tools.html");
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        Object bridge = shadowOf(find(web.findViewById(R.id.ll_agent_web))).getJavascriptInterface("android");
        // Checking the annotation makes sure page script can reach the method, since a WebView
        // exposes only methods annotated with JavascriptInterface.
        assertTrue(bridge.getClass().getMethod(method).isAnnotationPresent(android.webkit.JavascriptInterface.class));
        bridge.getClass().getMethod(method).invoke(bridge);
        // The bridge must finish the web page when it starts the calculator; Screens.follow
        // returns the calculator under test.
        assertTrue(web.isFinishing());
        return Screens.follow(screen);
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the subtree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the contract row (after the 1 s click throttle) and picks the named contract in the list. */
    private static void pick(Activity calc, String label) throws InterruptedException {
        // 1100 ms keeps clear of the one-second throttle even for the first tap after the screen
        // opens.
        Thread.sleep(1100);
        calc.findViewById(R.id.ll_transaction_code).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Clicks every row whose text equals the label. If none matches, the assert below fails
        // because the shown code does not change.
        for (int i = 0; i < items.length; i++) {
            if (label.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        assertEquals(label, text(calc, R.id.tv_transaction_code));
    }

    private static void lots(Activity calc, String lots) {
        ((EditText) calc.findViewById(R.id.et_traders_num)).setText(lots);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
