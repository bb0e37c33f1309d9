/*
 * Walks the wallet screens of a logged-in user: recharging through the payment screen, the coin
 * record list, and binding a withdrawal account and withdrawing. It also covers the buyer and
 * sales lists an account sees and the certification gate in front of three wallet entries. Each
 * test logs in, reaches the wallet through the mine tab, and follows every started activity by
 * hand. Results go back to the starter with receiveResult, because Robolectric records started
 * activities without running them. After an action the tests compare the screen with serverUser,
 * the server's own copy of the user, so a screen that only showed a cached value would not pass.
 */
package com.fl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fl.activity.ChangeAccountNumberActivity;
import com.fl.activity.IssuePostsActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.OriginalVerifyActivity;
import com.fl.activity.PayerListActivity;
import com.fl.activity.RechargeActivity;
import com.fl.activity.RechargeRecordActivity;
import com.fl.activity.SalesNumberActivity;
import com.fl.activity.WalletActivity;
import com.fl.activity.WithdrawalsAcitivity;
import com.fl.api.RechargeApiService;
import com.fl.api.UserInformationService;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

    /**
     * Log-in happens before launch so MainActivity starts with that user; the looper run lets the
     * mine tab's fragment come up before its views are tapped.
     */
    private MainActivity openMineTab(String phone) throws Exception {
        loginAs(phone);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_mine).performClick();
        runLooperFor(100);
        return main;
    }

    private WalletActivity openWallet(String phone) throws Exception {
        MainActivity main = openMineTab(phone);
        main.findViewById(R.id.iv_wallet).performClick();
        return follow(main, WalletActivity.class);
    }

    /**
     * Both overloads cast the found view to TextView, so an id that is missing or not a text view
     * fails the test with an exception rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The server's view of the logged-in user, through the app's API. */
    private JSONObject serverUser() throws Exception {
        // Uses the id of the user TokenHelper has stored and its token, so it answers for
        // whichever account the app last logged in.
        String body = RetrofitHelper.getStringRetrofit().create(UserInformationService.class)
                .getUserInformation(TokenHelper.getUserInfo(app).getId(), TokenHelper.getToken(app)).execute().body();
        return new JSONObject(body).getJSONObject("data").getJSONObject("user");
    }

    /** Waits for count rows and answers the row at position as laid out on screen. */
    private View row(final RecyclerView list, final int count, final int position) throws Exception {
        // findViewByPosition answers null until that row is laid out, so the wait needs the row on
        // screen as well as exactly count items; any other count keeps the wait from passing.
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void resume(Activity activity) {
        // Calls onResume directly, as returning to the wallet would; the tests expect the balance
        // text to be read again after it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Taps an option's price, picks a channel and returns the payment request the app starts. */
    private Intent pay(final RechargeActivity recharge, View option, int channel) throws Exception {
        option.findViewById(R.id.tv_rmb_money).performClick();
        // The price tap must first reveal the channel panel; the channel tap then starts the
        // payment screen, and the wait covers any delay before that start.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rlv_select_pay).getVisibility());
        recharge.findViewById(channel).performClick();
        waitUntil("payment", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so the caller can still follow it and later hand the
        // result back against this same intent.
        return shadowOf(recharge).peekNextStartedActivity();
    }

    @Test
    public void rechargeUnpaidAddsNothingAndPaidAddsCoins() throws Exception {
        WalletActivity wallet = openWallet("13800000001");
        assertEquals("20金币", text(wallet, R.id.tv_vacancy));
        wallet.findViewById(R.id.tv_to_recharge).performClick();
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        final LinearLayout options = (LinearLayout) recharge.findViewById(R.id.lly_add_recharge);
        waitUntil("options", () -> options.getChildCount() == 3);
        LinearLayout first = (LinearLayout) recharge.findViewById(R.id.lly_add_first_recharge);
        assertEquals(1, first.getChildCount());
        assertEquals("(送60)", text(first.getChildAt(0), R.id.tv_gift_money));
        assertEquals("¥30", text(options.getChildAt(1), R.id.tv_rmb_money));

        // The billing stand-in answers unpaid: no coins.
        Intent payment = pay(recharge, options.getChildAt(0), R.id.tv_alipay);
        PaymentActivity unpaid = follow(recharge, PaymentActivity.class);
        // The payment screen's own result, as it finished, goes back to the recharge screen the
        // way a return would deliver it.
        shadowOf(recharge).receiveResult(payment, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        assertEquals("充值失败!", ShadowToast.getTextOfLatestToast());
        // Nothing marks the absence of a credit, so the looper runs half a second before the
        // server balance is read, giving a stray credit time to arrive.
        runLooperFor(500);
        assertEquals(20, serverUser().getInt("all_money"));

        // Paid, as set by this test: the option's 60 coins arrive.
        payment = pay(recharge, options.getChildAt(0), R.id.tv_wx);
        // This result is built by the test: RESULT_OK with pay_result success is what the recharge
        // screen takes as paid.
        shadowOf(recharge).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitForToast("充值成功!");
        waitUntil("user refreshed", recharge::isFinishing);
        // The 20 coins held before plus the first option's 60 give 80 on the server; the wallet
        // shows the new balance only after it is resumed.
        assertEquals(80, serverUser().getInt("all_money"));
        resume(wallet);
        assertEquals("80金币", text(wallet, R.id.tv_vacancy));
    }

    @Test
    public void recordsListCoinMovements() throws Exception {
        WalletActivity wallet = openWallet("13800000004");
        wallet.findViewById(R.id.tv_head_right).performClick();
        RechargeRecordActivity records = follow(wallet, RechargeRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rlv_recharge_record);
        // Three records are expected, with the newest at position 0 and a recharge at position 2,
        // so the list runs newest first.
        View newest = row(list, 3, 0);
        assertEquals("购买小美的联系方式，支出20金币", text(newest, R.id.tv_recharge_content));
        assertEquals("2024/05/03 09:00:00", text(newest, R.id.tv_recharge_time));
        assertEquals("充值300金币，赠送30金币", text(row(list, 3, 2), R.id.tv_recharge_content));
    }

    @Test
    public void withdrawAfterBindingAnAccountThenNothingLeft() throws Exception {
        WalletActivity wallet = openWallet("13800000006");
        wallet.findViewById(R.id.tv_to_withdraw).performClick();
        WithdrawalsAcitivity withdraw = follow(wallet, WithdrawalsAcitivity.class);
        assertEquals("", text(withdraw, R.id.tv_account_number));
        // The balance shows twice, as 150 coins and as 15.0 yuan, that is 10 coins to a yuan.
        assertEquals("15.0", text(withdraw, R.id.tv_residue));
        assertEquals("150", text(withdraw, R.id.tv_residue_app));
        withdraw.findViewById(R.id.tv_action).performClick();
        // The toast is read at once without waiting, so the missing-account check happens on the
        // tap itself.
        assertEquals("请先设置取款方式", ShadowToast.getTextOfLatestToast());

        withdraw.findViewById(R.id.tv_setting).performClick();
        // The request is peeked before follow so that the binding screen's result can later be
        // delivered against the intent that started it.
        Intent request = shadowOf(withdraw).peekNextStartedActivity();
        ChangeAccountNumberActivity change = follow(withdraw, ChangeAccountNumberActivity.class);
        change.findViewById(R.id.tv_binding).performClick();
        // The form checks the account field before the real-name field, and each tap with one
        // field empty shows its own toast at once.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_alipay)).setText("qing@example.com");
        change.findViewById(R.id.tv_binding).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_real_name)).setText("李青");
        change.findViewById(R.id.tv_binding).performClick();
        waitForToast("绑定成功");
        assertTrue(change.isFinishing());
        // Handing back the binding screen's result is what fills in the account here; the real
        // name is checked on the server instead.
        shadowOf(withdraw).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("qing@example.com", text(withdraw, R.id.tv_account_number));
        assertEquals("李青", serverUser().getString("alipay_real_name"));

        withdraw.findViewById(R.id.tv_action).performClick();
        waitForToast("取现成功请注意查收");
        // All 150 coins are withdrawn, leaving 0 on the server.
        assertEquals(0, serverUser().getInt("all_money"));
        withdraw.finish();
        resume(wallet);
        assertEquals("0金币", text(wallet, R.id.tv_vacancy));

        // Nothing left: the screen stops it before asking the server.
        wallet.findViewById(R.id.tv_to_withdraw).performClick();
        WithdrawalsAcitivity again = follow(wallet, WithdrawalsAcitivity.class);
        assertEquals("0", text(again, R.id.tv_residue_app));
        again.findViewById(R.id.tv_withdrawals).performClick();
        assertEquals("没有可用金额", ShadowToast.getTextOfLatestToast());

        wallet.findViewById(R.id.tv_head_right).performClick();
        RechargeRecordActivity records = follow(wallet, RechargeRecordActivity.class);
        // The withdrawal is this account's only record, and its text gives the amount in yuan and
        // in coins along with the bound account.
        View newest = row((RecyclerView) records.findViewById(R.id.rlv_recharge_record), 1, 0);
        assertEquals("提现15.0元（150金币）到支付宝qing@example.com", text(newest, R.id.tv_recharge_content));
    }

    @Test
    public void sellerSeesSalesAndContactBuyers() throws Exception {
        MainActivity buyer = openMineTab("13800000006");
        RechargeApiService api = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // Both purchases go straight through the API with the buyer's token, not through screens,
        // and each answer must carry data.status 1.
        for (String bought : new String[]{api.befeePayingUser(2, TokenHelper.getToken(app)).execute().body(),
                api.befeePaying(102, TokenHelper.getToken(app)).execute().body()}) {
            assertEquals(1, new JSONObject(bought).getJSONObject("data").getInt("status"));
        }
        // The wallet asks the server: of the 150 coins stored at log-in, 100 are left, and the
        // withdrawal screen opened from it offers the same.
        buyer.findViewById(R.id.iv_wallet).performClick();
        final WalletActivity buyerWallet = follow(buyer, WalletActivity.class);
        waitUntil("balance", () -> "100金币".equals(text(buyerWallet, R.id.tv_vacancy)));
        buyerWallet.findViewById(R.id.tv_to_withdraw).performClick();
        WithdrawalsAcitivity withdraw = follow(buyerWallet, WithdrawalsAcitivity.class);
        assertEquals("10.0", text(withdraw, R.id.tv_residue));
        // 100 coins show as 10.0 yuan, the same 10 coins to a yuan as in the withdrawal test.
        assertEquals("100", text(withdraw, R.id.tv_residue_app));

        // openWallet logs in again, so from here the app acts as another account, whose payer and
        // sales lists are read.
        WalletActivity wallet = openWallet("13800000002");
        wallet.findViewById(R.id.tv_contact).performClick();
        PayerListActivity payers = follow(wallet, PayerListActivity.class);
        RecyclerView list = (RecyclerView) payers.findViewById(R.id.rlv_payer);
        assertEquals("青禾", text(row(list, 2, 0), R.id.tv_payer_name));
        assertEquals("20金币", text(row(list, 2, 0), R.id.tv_payer_price));
        assertEquals("小红", text(row(list, 2, 1), R.id.tv_payer_name));

        wallet.findViewById(R.id.tv_sales).performClick();
        SalesNumberActivity sales = follow(wallet, SalesNumberActivity.class);
        View post = row((RecyclerView) sales.findViewById(R.id.rlv_sales), 1, 0);
        assertEquals("私房写真集", text(post, R.id.tv_sales_title));
        assertEquals("已售2份", text(post, R.id.tv_sales_count));
    }

    /** Taps a wallet entry and answers the certification dialog it must show instead. */
    private AlertDialog gate(WalletActivity wallet, int entry) {
        wallet.findViewById(entry).performClick();
        // getLatestDialog answers the most recently created dialog; the cast fails the test if
        // that is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("必须通过原创认证才可以使用此功能", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void uncertifiedUserRequestsCertificationAndStaysGatedUnderReview() throws Exception {
        WalletActivity wallet = openWallet("13800000001");
        gate(wallet, R.id.tv_contact).dismiss();
        gate(wallet, R.id.tv_to_withdraw).dismiss();
        // The first two gates are dismissed; this one is confirmed, and its positive button is
        // what opens OriginalVerifyActivity once the looper runs.
        gate(wallet, R.id.tv_sales).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runLooperFor(50);
        final OriginalVerifyActivity verify = follow(wallet, OriginalVerifyActivity.class);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.sv_unverify).getVisibility());
        // The protocol text arrives after the screen opens, so the test waits for its start rather
        // than reading it at once.
        waitUntil("protocol", () -> text(verify, R.id.tv_original_verify_protocol).startsWith("原创认证协议"));

        verify.findViewById(R.id.btn_upload_avator).performClick();
        Intent pick = shadowOf(verify).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is given the bytes of an image file, so the upload has a picture
        // to read.
        shadowOf(verify.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/backend/files/p1.png"))));
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitForToast("提交成功,请等待审核");
        assertEquals(View.VISIBLE, verify.findViewById(R.id.sv_verify).getVisibility());
        assertEquals("认证审核中", text(verify, R.id.tv_original_verify_status));
        // The server stores is_original as 2, matching the under-review status shown on screen.
        assertEquals(2, serverUser().getInt("is_original"));

        verify.finish();
        resume(wallet);
        // Under review still counts as uncertified, so the sales entry shows the same gate again.
        gate(wallet, R.id.tv_sales);
    }

    @Test
    public void certifiedUserSeesTheCertifiedStateFromThePublishScreen() throws Exception {
        MainActivity main = openMineTab("13800000002");
        main.findViewById(R.id.lly_mine_issue_message).performClick();
        IssuePostsActivity publish = follow(main, IssuePostsActivity.class);
        publish.findViewById(R.id.tv_issue_certify).performClick();
        OriginalVerifyActivity verify = follow(publish, OriginalVerifyActivity.class);
        // For an already certified account only the verified panel shows, and there is no button
        // to certify again.
        assertEquals(View.GONE, verify.findViewById(R.id.sv_unverify).getVisibility());
        assertEquals("已通过原创认证", text(verify, R.id.tv_original_verify_status));
        assertEquals(View.GONE, verify.findViewById(R.id.btn_original_verify_again).getVisibility());
    }
}
