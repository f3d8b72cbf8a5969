/*
 * Drives the keyboard module's trade-password dialog, the safe-input component and four password
 * views inside a running Weex instance, the way a page and a user would. The instance comes from
 * the activity passed to run, and the module and component are fetched or created through it. Each
 * dialog is reached as the latest one Robolectric's dialog shadow recorded, so every lookup must
 * come right after the call that shows it. picture gives a view a fixed size and position before
 * handing it to ExampleSupport.png, since a view that was never measured and laid out has zero
 * size.
 */
package example;

import android.app.Dialog;
import android.view.View;

import com.bangcle.safekb.api.PwdEditText;
import com.bridaria.app.APPMainActivity;
import com.bridaria.app.component.WeexSafeInputComponent;
import com.bridaria.app.module.WeexKeyBoardModule;
import com.bridaria.app.view.CustomerPwdEditText;
import com.bridaria.app.view.SixPwdEditTextV1;
import com.bridaria.app.view.SixPwdEditTextV2;
import com.bridaria.app.view.SplitNumEditText;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The trade password dialog, the secure input and the password views. */
public class KeyboardExample {

    public static void run(APPMainActivity main) {
        WXSDKInstance instance = main.getWXSDKInstance();

        // The page asks for the trade password; the user types six digits.
        WeexKeyBoardModule keyBoard = (WeexKeyBoardModule) instance.getModule("keyBoard");
        keyBoard.showTradeKeyBoard(ExampleSupport.printing("keyBoard.showTradeKeyBoard"), "请输入6位交易密码");
        // getLatestDialog returns whichever dialog was shown last, so it is read straight after
        // showTradeKeyBoard and before anything else can open a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PwdEditText tradePwd = (PwdEditText) dialog.findViewById(R.id.txtPwd1);
        // The six digits arrive as two groups of three with a picture taken between them, so the
        // picture shows a half-filled entry and the isShowing line reports the dialog only after
        // the sixth digit.
        tradePwd.append("135");
        ExampleSupport.png(dialog, "trade_keyboard_dialog");
        tradePwd.append("790");
        System.out.println("[keyBoard] dialog showing after a full entry: " + dialog.isShowing());
        // The page asks again; the user types three digits, then taps the hide button.
        keyBoard.showTradeKeyBoard(ExampleSupport.printing("keyBoard.showTradeKeyBoard, hidden"), "请输入6位交易密码");
        Dialog hidden = ShadowDialog.getLatestDialog();
        ((PwdEditText) hidden.findViewById(R.id.txtPwd1)).append("112");
        // The hide button is pressed with three digits typed, and idle lets any work the click
        // posted run before isShowing is read.
        hidden.findViewById(R.id.trade_dialog_hide).performClick();
        ExampleSupport.idle();
        System.out.println("[keyBoard] dialog showing after the hide button: " + hidden.isShowing());

        // A secure input that accepts six digits; the user types, closes the keyboard, types on.
        Map<String, Object> attrs = new HashMap<>();
        // The pattern ^\d{6}$ matches exactly six digits: the four digits 2468 do not match it and
        // the six digits 246802 do, and getValue is called at both points.
        attrs.put("accepts", "^\\d{6}$");
        attrs.put("maxlen", 6);
        attrs.put("placeholder", "请输入6位数字密码");
        attrs.put("placeholderFontSize", 14);
        // The two trailing strings are the event names the component is created with;
        // onRenderFinish follows, as the instance would call it once the page has rendered, before
        // the host view is used.
        WeexSafeInputComponent input = (WeexSafeInputComponent) instance.createComponent("safe-input", null,
                "safeInput", attrs, new HashMap<String, Object>(), "onKeyBoardChange", "onKeyBoardReceive");
        instance.onRenderFinish();
        PwdEditText field = input.getHostView();
        field.performClick();
        field.append("2468");
        // dismiss(1) closes the keyboard between the two typing rounds; the second append follows
        // the first four digits, six in all.
        field.mKeyboard.dismiss(1);
        input.getValue(ExampleSupport.printing("safe-input.getValue (4 digits)"));
        field.performClick();
        field.append("02");
        field.mKeyboard.dismiss(1);
        input.getValue(ExampleSupport.printing("safe-input.getValue (6 digits)"));
        input.savePsw();
        input.eyeAction(true);
        picture(field, "safe_input");
        // savePsw and then saveConfirmpPsw with the field unchanged give a matching pair for the
        // first comparison; writing 111111 before the second confirm save gives a differing pair.
        input.saveConfirmpPsw();
        input.comparisonPsw(ExampleSupport.printing("safe-input.comparisonPsw (same entry)"));
        field.setText("111111");
        input.saveConfirmpPsw();
        input.comparisonPsw(ExampleSupport.printing("safe-input.comparisonPsw (other entry)"));
        input.clearPsw();
        input.eyeAction(false);

        // The password views as a screen would use them.
        SixPwdEditTextV1 v1 = new SixPwdEditTextV1(main);
        // V1 gets three digits and V2 four, so both pictures show partly filled views.
        v1.append("123");
        picture(v1, "six_pwd_v1");
        SixPwdEditTextV2 v2 = new SixPwdEditTextV2(main);
        v2.append("1234");
        picture(v2, "six_pwd_v2");
        SplitNumEditText split = new SplitNumEditText(main);
        HashMap<String, Object> cardNumber = new HashMap<>();
        cardNumber.put("maxlen", 19);
        cardNumber.put("echo", true);
        // The 19-character limit and echo are set before typing, and the 16-digit card number
        // stays inside that limit.
        split.updateAttribute(cardNumber, false);
        split.append("6222020012345678");
        picture(split, "split_num");
        CustomerPwdEditText customer = new CustomerPwdEditText(main);
        customer.append("abc123");
        picture(customer, "customer_pwd");
        // Reports each six-digit view's raw value length against its keyboard's maxlen, the split
        // view's raw value and the customer view's plain length.
        System.out.println("[views] V1 " + v1.getRawValue().length() + " of " + v1.mKeyboard.mViewAttr.maxlen()
                + ", V2 " + v2.getRawValue().length() + " of " + v2.mKeyboard.mViewAttr.maxlen()
                + ", split " + split.getRawValue() + ", customer " + customer.length() + " characters");
    }

    /** A picture of a view laid out 600 by 96 pixels. */
    private static void picture(View view, String name) {
        // EXACTLY specs fix the size at 600 by 96 whatever the view would ask for, and layout
        // places it at the origin so the drawing has bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 96);
        ExampleSupport.png(view, name);
    }
}
