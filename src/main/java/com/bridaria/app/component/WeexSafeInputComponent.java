/*
 * Wraps a secure password edit text as a Weex component and passes script-side props and method
 * calls to it. initComponentHostView applies static keyboard settings, inflates the view and sets
 * its defaults. It also attaches listeners that fire onKeyBoardChange on each input change and
 * onKeyBoardReceive when the keyboard closes, both carrying the encrypted value. Most props reach
 * the view through updateAttribute. savePsw and saveConfirmpPsw store encodings of the raw text in
 * static fields of EncryptConstants, which every instance shares. Call them on the two fields
 * before comparisonPsw, and clearPsw resets both.
 */
package com.bridaria.app.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.bangcle.safekb.api.BangcleKBSettings;
import com.bangcle.safekb.api.DismissListener;
import com.bangcle.safekb.api.InputListener;
import com.bangcle.safekb.api.PwdEditText;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.bridaria.app.util.EncryptConstants;
import com.bridaria.app.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

import tech.madp.core.utils.MADPLogger;

public class WeexSafeInputComponent extends WXComponent<PwdEditText>{

	/**
	 * Overwritten with the plain text on every input change, and the change event sends only its
	 * length.
	 */
	private String cacheValue = "";
	/**
	 * Rule string given to checkInput. When it is empty, getValue and the dismiss listener send
	 * the encrypted value without any check.
	 */
	private String accepts ="";
	/**
	 * Scratch map shared by the single-prop setters. Each setter clears it before adding its key,
	 * so each updateAttribute call carries exactly one entry.
	 */
	HashMap<String, Object> attribute = new HashMap<>();
	/**
	 * The value -1 means no placeholder size has been set, and setpalceHolder then leaves the hint
	 * unsized.
	 */
	private int placeholderFontSizeDefault = -1;
	/**
	 * Kept so that onRenderFinish can apply it again after the host view was created with
	 * randomising turned on.
	 */
	private boolean numberRandom = true;

	public WeexSafeInputComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
	}


	/**
	 * Both static encodings become empty, so a comparisonPsw right after this answers YES, because
	 * two empty strings are equal.
	 */
	@JSMethod
	public void clearPsw() {
		EncryptConstants.encodedPassword = "";
		EncryptConstants.encodedConfirmPassword = "";
	}

	/**
	 * Compares the encodings stored by savePsw and saveConfirmpPsw as strings, so it reflects the
	 * last save calls from any instance. The callback receives {"result": "YES"} or {"result":
	 * "NO"}.
	 */
	@JSMethod
	public void comparisonPsw(JSCallback callback) {
		Map<String, String> result = new HashMap<String, String>();
		if (EncryptConstants.encodedPassword.equals(EncryptConstants.encodedConfirmPassword)) {
			result.put("result", "YES");
		} else {
			result.put("result", "NO");
		}
		callback.invoke(result);
	}


	/**
	 * Same update as the echo prop, but callable from script at any time.
	 */
	@JSMethod
	public void eyeAction(boolean isEcho) {
		attribute.clear();
		attribute.put("echo",isEcho);
		getHostView().updateAttribute(attribute, false);
	}

	/**
	 * Every branch returns the encrypted value under "key". A failed accepts check only adds
	 * "errMsg", so callers must look for errMsg rather than a missing key.
	 */
	@JSMethod
	public void getValue(JSCallback callback) {
		if(!TextUtils.isEmpty(accepts)) {
            if (getHostView().checkInput(accepts)) {
                Map<String, String> result = new HashMap<String, String>();
                result.put("key", getHostView().getEncValue());
                callback.invoke(result);
            } else {
                Map<String, String> result = new HashMap<String, String>();
                result.put("key", getHostView().getEncValue());
                result.put("errMsg", "密码不符合要求!");
                callback.invoke(result);
            }
        }else{
			Map<String, String> result = new HashMap<String, String>();
			result.put("key", getHostView().getEncValue());
			callback.invoke(result);
		}

	}

	@Override
	public void onRenderFinish(int state) {
		super.onRenderFinish(state);
		// These defaults match the ones in initComponentHostView. Change both together. The
		// numberRandom prop's value is kept.
		if(getHostView()!=null) {
			getHostView().setSpaceEnabled(true);
			getHostView().setNumRundom(numberRandom);
			// This local map shadows the field and sends every default in one call. If one of
			// these seven props was set before this point, its value is replaced by the default.
			HashMap<String, Object> attribute = new HashMap<>();
			attribute.put("maxlen", 40);
			attribute.put("style", 0);
			attribute.put("textAutoClean", false);
			attribute.put("background", true);
			attribute.put("random", false);
			attribute.put("singleEnc", false);
			attribute.put("keyboardType", 0);
			getHostView().updateAttribute(attribute, true);
			getHostView().setSoundEffectsEnabled(false);
		}

	}

	/**
	 * Encodes the unencrypted text, converted to bytes with the platform default charset, into a
	 * static field. A later call from any instance overwrites it.
	 */
	@JSMethod
	public void saveConfirmpPsw() {
        EncryptConstants.encodedConfirmPassword = PasswordEncoder.encode(getHostView().getRawValue().getBytes());
	}

	@JSMethod
	public void savePsw() {
        EncryptConstants.encodedPassword = PasswordEncoder.encode(getHostView().getRawValue().getBytes());
	}

	/**
	 * Only stored here, and read when getValue runs or the keyboard is dismissed.
	 */
	@WXComponentProp(name = "accepts")
	public void setAccepts(String accepts) {
		this.accepts = accepts;
	}


	@WXComponentProp(name = "background")
	public void setBackground(boolean background) {
		attribute.clear();
		attribute.put("background",background);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "checkFlag")
	public void setCheckFlag(boolean checkFlag) {
		attribute.clear();
		attribute.put("checkFlag",checkFlag);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "echo")
	public void setEcho(boolean echo) {
		attribute.clear();
		attribute.put("echo",echo);
		getHostView().updateAttribute(attribute, false);
	}



	/**
	 * Returns with the hint unchanged when str is null or empty. The true flag on AbsoluteSizeSpan
	 * makes fontSize a dp value, and the span covers the whole string.
	 */
	public void setEditTextHintSize(EditText editText, String str, int fontSize) {
		if(TextUtils.isEmpty(str)){
			return;
		}
		SpannableString ss = new SpannableString(str);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fontSize, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString htmlText = new SpannedString(ss);
		editText.setHint(htmlText);
	}

	@WXComponentProp(name = "maxlen")
	public void setKeyboardMaxlen(int maxlen) {
		attribute.clear();
		attribute.put("maxlen",maxlen);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "style")
	public void setKeyboardStyle(int style) {
		attribute.clear();
		attribute.put("style",style);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "keyboardType")
	public void setKeyboardType(int keyboardType) {
		attribute.clear();
		attribute.put("keyboardType",keyboardType);
		getHostView().updateAttribute(attribute, false);
	}

	/**
	 * Applied to the view at once and also remembered for onRenderFinish.
	 */
	@WXComponentProp(name  = "numberRandom")
	public void setNumRundom(boolean numberRandom) {
		this.numberRandom = numberRandom;
		getHostView().setNumRundom(numberRandom);
	}

	/**
	 * Sets the plain hint first and then replaces it with a sized copy if a size is known. This
	 * way placeholder and placeholderFontSize give the same result in either order.
	 */
	@WXComponentProp(name = "placeholder")
	public void setpalceHolder(String palceHolder){
		MADPLogger.e("====setpalceHolder================="+palceHolder);
		getHostView().setHint(palceHolder);
		if(placeholderFontSizeDefault!=-1){
			setEditTextHintSize(getHostView(),palceHolder,placeholderFontSizeDefault);
		}
	}

	/**
	 * Reads the current hint back so that a placeholder set earlier gets resized. A null hint
	 * reaches setEditTextHintSize, which returns early.
	 */
	@WXComponentProp(name = "placeholderFontSize")
	public void setPlaceholderFontSizee(int placeholderFontSize){
		placeholderFontSizeDefault = placeholderFontSize;
		if(getHostView()!=null) {
			CharSequence palceHolder = getHostView().getHint();
			MADPLogger.e("=setPlaceholderFontSizee==========" + palceHolder+"========placeholderFontSize"+placeholderFontSize);
			setEditTextHintSize(getHostView(),palceHolder == null ? null : palceHolder.toString(), placeholderFontSizeDefault);
		}
	}

	@WXComponentProp(name = "popWindow")
	public void setPopWindow(boolean popWindow) {
		attribute.clear();
		attribute.put("popWindow",popWindow);
		getHostView().updateAttribute(attribute, false);
	}

	/**
	 * Assigned directly on the view's field, not through updateAttribute.
	 */
	@WXComponentProp(name = "pubKeyStr")
	public void setPubKeyStr(String pubKeyStr) {
		getHostView().pubKeyStr = pubKeyStr;
	}

	@WXComponentProp(name = "random")
	public void setRandom(boolean random) {
		attribute.clear();
		attribute.put("random",random);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "singleEnc")
	public void setSingleEnc(boolean singleEnc) {
		attribute.clear();
		attribute.put("singleEnc",singleEnc);
		getHostView().updateAttribute(attribute, false);
	}

	@WXComponentProp(name = "textAutoClean")
	public void setTextAutoClean(boolean textAutoClean) {
		attribute.clear();
		attribute.put("textAutoClean",textAutoClean);
		getHostView().updateAttribute(attribute, false);
	}


	/**
	 * Configures the keyboard library through static calls, including an SM2 key, before inflating
	 * the view from the layout.
	 */
	@Override
	protected PwdEditText initComponentHostView(@NonNull Context context) {
		BangcleKBSettings.updateHashRandom();//更新hash
		BangcleKBSettings.updateHashOffset();//更新hash偏移
		BangcleKBSettings.setKey(BangcleKBSettings.SecType.SM2, "04A5E8A819931B33BEDBC5E326F42FD73037AF0E86C4FF041B42D6E365B473A69BEE44DD9EC184E182D03E3387ABCC23BA921E3F4A0805360156BCCC0B163F88DC");
		BangcleKBSettings.config(0, "示例应用", true); //样式配置

		final PwdEditText view = (PwdEditText) LayoutInflater.from(context).inflate(R.layout.saft_input_text, null);
		// Types 0, 1 and 2 only change the log line. Every dismissal fires onKeyBoardReceive with
		// the same payload shape that getValue returns.
		view.setKeyboardDismiss(new DismissListener() {
			@Override
			public void onKeyboardDismiss(int type) {
				if (type == 0) {
					System.out.println("未知情况下收起键盘");
				} else if (type == 1) {
					System.out.println("点击右下角收起键盘");
				} else if (type == 2) {
					System.out.println("点击右上角收起键盘");
				}
				if(!TextUtils.isEmpty(accepts)){
                    if ( view.checkInput(accepts)) {
                        HashMap<String, Object> event = new HashMap<>();
                        event.put("key", view.getEncValue());
                        fireEvent("onKeyBoardReceive", event);
                    }else {
                        HashMap<String, Object> event = new HashMap<>();
                        event.put("key", view.getEncValue());
						event.put("errMsg", "密码不符合要求!");
                        fireEvent("onKeyBoardReceive", event);
                    }
                }else{
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("key", view.getEncValue());
                    fireEvent("onKeyBoardReceive", event);
                }
			}
		});
		view.setHideSymbol(false);
		view.setSpaceEnabled(true);
		// Always true here. onRenderFinish later applies the value from the numberRandom prop.
		view.setNumRundom(true);
		HashMap<String, Object> attribute = new HashMap<>();
		attribute.put("maxlen", 40);
		attribute.put("style", 0);
		attribute.put("textAutoClean", false);
		attribute.put("background", true);
		attribute.put("random", false);
		attribute.put("singleEnc", false);
		attribute.put("keyboardType", 0);
		view.updateAttribute(attribute, true);
		view.setSoundEffectsEnabled(false);
		//这里是数据输入回调
		view.setInputListener(new InputListener() {

			// The length is sent as a string, so six typed characters give "6" next to the
			// encrypted value of the current content.
			@Override
			public void onInputChanged(CharSequence value,CharSequence previousValue, int length, int maxLength) {
				cacheValue =value.toString();
				HashMap<String, Object> event = new HashMap<>();
				event.put("key", view.getEncValue());
				event.put("length",cacheValue.length()+"");
				fireEvent("onKeyBoardChange", event);
			}
		});
		return view;
	}

}
