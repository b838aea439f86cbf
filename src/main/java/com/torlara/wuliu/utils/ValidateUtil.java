/*
 * Form validators that return an empty string when input passes and otherwise an error message,
 * mostly localized text read through getStr. validate runs a regex over a string, and pattenChinse
 * counts Chinese characters so the nickname checks can weigh them double. validateMoneyInt returns
 * fixed Chinese messages and valNickname2 returns the literal empty for empty input, so callers
 * test for an empty string to detect success.
 */
package com.torlara.wuliu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torlara.wuliu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {

    public static final String passRelex = "^[A-Za-z0-9\\-]+$";
    public static final String nickNameRelex = "^[\u4e00-\u9fa5]+$";

    /**
     * 用正则表达式进行校验
     *
     * @param str    校验的数据
     * @param relex  要满足的校验正则
     */
    public static boolean validate(String str, String relex) {
        // The pattern is compiled on every call; find accepts any matching substring, so the ^ and
        // $ anchors in passRelex and nickNameRelex make it demand a full match.
        Pattern pattern = Pattern.compile(relex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 密码验证 6-18个大小写字母、数字、横线
     */
    public static String valPassword(Context ctx, String str) {
        if (TextUtils.isEmpty(str)) {
            return getStr(R.string.validate_password_noempty, ctx);
        }
        int length = str.length();
        // Accepts lengths 6 to 18 inclusive; the character set is checked only after that, so a
        // short string with symbols gets the length message.
        if (length > 5 && length < 19) {
            if (!validate(str, passRelex)) {
                return getStr(R.string.validate_password_formaterror, ctx);
            }
        } else {
            return getStr(R.string.validate_password_limitlength, ctx);
        }

        return "";
    }

    /**
     * 内部封装读取资源文件的方法
     */
    public static String getStr(int id, Context ctx) {
        return ctx.getResources().getString(id);
    }

    /**
     *  验证手机号
     */
    public static String valPhone(Context ctx, String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            return getStr(R.string.validate_phone_noempty, ctx);
        }

        int length = phoneStr.length();
        // A phone number is exactly 11 digits.
        if (length != 11 || !TextUtils.isDigitsOnly(phoneStr)) {
            return getStr(R.string.validate_phone_formaterror, ctx);
        }

        return "";
    }

    /**
     * 统计传入字符串中汉字的个数
     */
    public static int pattenChinse(String str) {
        String str_char = new String(str.getBytes());
        //构造一个匹配汉字的正则表达式对象
        String reg = "^[\u4e00-\u9fa5]+$";
        int chinse = 0;
        for (int i = 0; i < str_char.length(); i++) {
            // Each character is matched alone against the ideograph range, so ab张三 counts 2.
            if (Pattern.matches(reg, str_char.substring(i, i + 1))) {
                chinse++;
            }
        }

        return chinse;
    }

    /**
     * 昵称验证
     */
    public static String valNickname(Context ctx, String str) {
        String backstr = "";
        if (TextUtils.isEmpty(str)) {
            backstr = getStr(R.string.validate_nickname_noempty, ctx);
        } else {
            if (str.contains(" ")) {
                backstr = getStr(R.string.validate_nickname_nospace, ctx);
            } else if (str.length() > 14){
                backstr = getStr(R.string.validate_nickname_limitlength, ctx);
            } else {
                int chinse = ValidateUtil.pattenChinse(str);
                // Counts each Chinese character as two and others as one: 张三abc gives 5 - 2 + 4 =
                // 7, while eight Chinese characters give 16, over the limit of 14.
                int length = str.length() - chinse + chinse * 2;
                if (length > 14) {
                    backstr = getStr(R.string.validate_nickname_limitlength, ctx);
                }
            }
        }

        return backstr;
    }

    /**
     * 昵称验证
     */
    public static String valNickname2(Context ctx, String str) {
        String backstr = "";
        if (TextUtils.isEmpty(str)) {
            // Unlike valNickname, empty input yields the marker string empty rather than a
            // resource message.
            backstr = "empty";
        } else {
            if (str.contains(" ")) {
                backstr = getStr(R.string.validate_nickname_nospace, ctx);
            } else if (str.length() > 14){
                backstr = getStr(R.string.validate_nickname_limitlength, ctx);
            } else {
                int chinse = ValidateUtil.pattenChinse(str);
                int length = str.length() - chinse + chinse * 2;
                if (length > 14) {
                    backstr = getStr(R.string.validate_nickname_limitlength, ctx);
                }
            }
        }

        return backstr;
    }

    /**
     * 验证整型数字
     */
    public static String validateMoneyInt(String str) {
        String errorMsg = "";
        if (TextUtils.isEmpty(str)) {
            errorMsg = "金额不能为空";
        } else {
            int price = 0;
            try {
                // Non-numeric text, decimals such as 1.5 and values beyond int range all throw
                // here and return the format message.
                price = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "请输入正常的金额";
                return errorMsg;
            }

            // Zero and negative amounts are rejected.
            if (price <= 0) {  //参数的合法性
                errorMsg = "请输入大于0的金额";
            }
        }

        return errorMsg;
    }

}
