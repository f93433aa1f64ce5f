/*
 * Evaluates freight, insurance and routing formulas by substituting values into the formula text
 * and running it as JavaScript in a ScriptEngine. Placeholders (Chinese keywords or English field
 * names) become numbers or quoted literals, and function aliases are rewritten to Math calls. Most
 * methods prepend an ntz helper and a "num = " assignment, then read the result back from the
 * engine variable num. The static jse engine is shared: calFeeNewMethod, matchFormula and
 * calFormulaFee replace it with a new engine on each call, and calFeeMethodNew evaluates on
 * whichever engine is current. retFee and retNewFee are static, so every caller writes the same
 * two fields before each return.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.text.TextUtils;

import com.valtavik.xywl.helper.LogUtil;
import com.nanchen.compresshelper.StringUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * 运费计算工具类
 */

public class FreightFormulaUtils {

    /**
     * Last string result of calFeeMethod or calFeeMethodNew; written on every call and returned
     * straight away.
     */
    private static String retFee;
    /**
     * Last result of calFeeNewMethod; null after a script error.
     */
    private static BigDecimal retNewFee;


    /**
     * Shared engine created at class load and replaced by calFeeNewMethod, matchFormula and
     * calFormulaFee; calFeeMethodNew runs on whatever instance was set last.
     */
    public static ScriptEngine jse = new ScriptEngineManager().getEngineByName("javascript");
    /**
     * 解析公式计算运费
     *
     * @param content
     * @param cargoCnt 货物件数
     * @param weight   重量
     * @return
     */
    public static String calFeeMethod(Activity act, String content, Integer cargoCnt, BigDecimal weight) {
        // An empty formula shows a toast and yields null without touching the engine.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(act, "运费公式内容不能为空");
            return null;
        }
        // Weight is substituted only when positive. A zero or null weight leaves the keyword in
        // the formula, and a negative one shows a toast but evaluation still goes ahead.
        if (weight != null && weight.compareTo(BigDecimal.ZERO) > 0) {
            content = content.replaceAll("重量", weight.toString());
        } else if (weight != null && weight.compareTo(BigDecimal.ZERO) < 0) {
            ToastUtil.showToast(act, "重量格式错误");
        }
        // The piece count is substituted only when above zero; otherwise the keyword stays in the
        // text.
        if (cargoCnt != null && cargoCnt.intValue() > 0) {
            content = content.replaceAll("货物件数", cargoCnt.toString());
        }

        // Lowercasing runs before the Math names are inserted so their capitals survive. Example:
        // "INT(重量*2)" with weight 1.5 becomes "int(1.5*2)" and then "Math.floor(1.5*2)". Any other
        // "int" substring in the formula is rewritten too.
        content = content.toLowerCase().replaceAll("int", "Math.floor").replaceAll("iup", "Math.ceil")
                .replaceAll("round", "Math.round").replaceAll("maxnum", "Math.max").replaceAll("minnum", "Math.min")
                .replaceAll("ntz", "this.ntz");
        // ntz evaluates its argument and clamps negatives to 0; "num = " stores the formula's
        // value in the engine global num, so the formula must be a single expression.
        content = " function ntz(str)  {  var num = eval(str);  if(num <0)  {  num = 0;  } return num;  };  num = " + content;

        try {
            // This local engine hides the static field, so this method always evaluates on a fresh
            // engine.
            ScriptEngine jse = new ScriptEngineManager().getEngineByName("javascript");

            jse.eval(content);

            // num is parsed from its string form and rounded half-up to two places, e.g. 12.345
            // gives "12.35". Only ScriptException is caught here, so a non-numeric num throws out
            // of the method.
            retFee = "" + new BigDecimal(jse.get("num").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (ScriptException e) {
            retFee = null;
            e.printStackTrace();
            ToastUtil.showToast(act, "计算有误");

        }
        return retFee;

    }

    /**
     * 按公式原有大小写解析并计算运费
     *
     * @param act
     * @param content
     * @param cargoCnt
     * @param weight
     * @return
     */
    public static String calFeeMethodNew(Activity act, String content, Integer cargoCnt, BigDecimal weight) {
        // Unlike calFeeMethod there is no empty check, so a null content throws at the replaceAll
        // calls below.
        if (weight != null && weight.compareTo(BigDecimal.ZERO) > 0) {
            content = content.replaceAll("重量", weight.toString());
        } else if (weight != null && weight.compareTo(BigDecimal.ZERO) < 0) {
            ToastUtil.showToast(act, "重量格式错误");
        }

        if (cargoCnt != null && cargoCnt.intValue() > 0) {
            content = content.replaceAll("货物件数", cargoCnt.toString());
        }

        // Aliases are matched with their exact capitalisation ("Int", not "int"). There is no ntz
        // rewrite and no "num = " prefix, so the result is the return value of eval itself.
        content = content
                .replaceAll("Int", "Math.floor")
                .replaceAll("Iup", "Math.ceil")
                .replaceAll("Round", "Math.round")
                .replaceAll("MaxNum", "Math.max")
                .replaceAll("MinNum", "Math.min");
        // Logs the rewritten formula at warning level before it runs.
        LogUtil.w("content", content);
        try {
            // The result is the engine's own toString, with no BigDecimal rounding, and it runs on
            // the shared static engine.
            retFee = jse.eval(content).toString();
        } catch (ScriptException e) {
            retFee = null;
            e.printStackTrace();
            ToastUtil.showToast(act, "计算有误");
        }
        return retFee;
    }

    /**
     * 计算运费
     *
     * @param content
     * @param cargoCnt
     * @param weight
     * @return
     */
    public static BigDecimal calFeeNewMethod(Activity act, String content, Integer cargoCnt, BigDecimal weight) {

        // Replaces the shared engine, which calFeeMethodNew then uses on later calls.
        jse = new ScriptEngineManager().getEngineByName("javascript");
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(act, "运费公式内容不能为空");
            return null;
        }
        if (weight != null && weight.compareTo(BigDecimal.ZERO) > 0) {
            // English placeholders are replaced before lowercasing, so "weight" and "cargoCnt"
            // must appear with exactly this case.
            content = content.replaceAll("weight", weight.toString());
        } else if (weight != null && weight.compareTo(BigDecimal.ZERO) < 0) {
            ToastUtil.showToast(act, "重量格式错误");
        }

        if (cargoCnt != null && cargoCnt.intValue() > 0) {
            content = content.replaceAll("cargoCnt", cargoCnt.toString());
        }
        System.out.println("content=" + content);
        // Same alias rewriting as calFeeMethod, applied after the placeholders have become
        // numbers.
        content = content.toLowerCase().replaceAll("int", "Math.floor").replaceAll("iup", "Math.ceil")
                .replaceAll("round", "Math.round").replaceAll("maxnum", "Math.max").replaceAll("minnum", "Math.min")
                .replaceAll("ntz", "this.ntz");
        content = " function ntz(str)  {  var num = eval(str);  if(num <0)  {  num = 0;  } return num;  };  num = " + content;

        try {
            jse.eval(content);
            // Rounded half-up to two places. Script errors are only printed, with no toast, and
            // the method returns null.
            retNewFee = new BigDecimal(jse.get("num").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (ScriptException e) {
            retNewFee = null;
            e.printStackTrace();
        }
        return retNewFee;
    }

    /**
     * 保价 计算公式
     *
     * @param declareValue
     * @param content
     * @param feeAccno
     * @return
     */
    public static boolean matchInsureFormula(BigDecimal declareValue, String content, String feeAccno) {
        // Defaults to false when the formula is empty, fails to run, or leaves num unset.
        boolean flag = false;
        ScriptEngine jse = new ScriptEngineManager().getEngineByName("javascript");
        if (!StringUtil.isEmpty(content)) {

            // A missing declared value is treated as 0, so a condition such as "declaredValue >
            // 1000" evaluates to false.
            if (declareValue == null) {
                declareValue = BigDecimal.ZERO;
            }
            String str = content.replaceAll("declaredValue", declareValue.toString());
            if (!TextUtils.isEmpty(feeAccno)) {
                // feeAccno is inserted unquoted, so the formula itself has to supply quotes if it
                // compares it as text.
                str = str.replaceAll("feeAccno", feeAccno);
                System.out.println("str=" + str);
            }
            System.out.println("content=" + str);
            // This ntz does not clamp negatives, because the result here is a condition rather
            // than a fee. Example: "1500 > 1000" gives num = true.
            content = " function ntz(str)  {  var num = eval(str);   return num;  };  num = " + str;
            try {
                jse.eval(content);
            } catch (ScriptException e) {
                e.printStackTrace();
            }
            if (jse.get("num") != null) {
                // The cast requires a boolean; a numeric result throws ClassCastException.
                flag = (Boolean) jse.get("num");
            }
        }
        return flag;
    }

    /**
     * 转运点公式匹配
     *
     * @param act
     * @param dispNode
     * @param nodeFormula
     * @param roundSame
     * @param weight
     * @param cargo
     * @param cargoType
     * @param cargoCnt
     * @return
     */
    public static boolean matchNode(Activity act, String dispNode, String nodeFormula, Short roundSame,
                                    String weight, String cargo, String cargoType, String cargoCnt) {
        boolean flag = false;
        // The pickup node comes from getBusiArea. It is quoted with literal so it enters the
        // script as a JavaScript string.
        String fetchNode = SharedPreferencesUtil.getBusiArea(act);
        fetchNode = literal(fetchNode);
        dispNode = literal(dispNode);
        // An empty node formula leaves flag false.
        if (StringUtil.isEmpty(nodeFormula)) {

        } else {
            System.out.println("cargoType" + cargoType);
            System.out.println("nodeFormula" + nodeFormula);
            // "cargoType" and "cargoCnt" are replaced before "cargo", because "cargo" is a prefix
            // of both and replacing it first would break those names. dayCount and monthCount are
            // fixed to 1.
            String content = nodeFormula.replaceAll("fetchNode", fetchNode).replaceAll("dispNode", dispNode)
                    .replaceAll("weight", literal(weight)).replaceAll("cargoType", literal(cargoType))
                    .replaceAll("dayCount", "1").replaceAll("monthCount", "1");
            content = content.replaceAll("cargoCnt", literal(cargoCnt));
            content = content.replaceAll("cargo", literal(cargo));
            System.out.println("content=" + content);
            flag = matchFormula(content);
            if (!flag) {//如果没有匹配到那么互换发货地与目的地再次匹配一次
                // Swapping pickup and destination makes the match direction-independent. A rule
                // "fetchNode=='A' && dispNode=='B'" also matches a shipment going from B to A.
                String content1 = nodeFormula.replaceAll("fetchNode", dispNode).replaceAll("dispNode", fetchNode)
                        .replaceAll("weight", literal(weight)).replaceAll("cargoType", literal(cargoType))
                        .replaceAll("dayCount", "1").replaceAll("monthCount", "1");
                content1 = content1.replaceAll("cargoCnt", literal(cargoCnt));
                content1 = content1.replaceAll("cargo", literal(cargo));
                flag = matchFormula(content1);
            }

        }
        return flag;
    }

    /**
     * 将值转为单引号包裹的脚本字符串，可直接用作 replaceAll 的替换内容
     */
    private static String literal(String value) {
        // A null value becomes the text "null", so it reaches the script as the string 'null', not
        // as null.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash, quote and the four JavaScript line terminators are escaped, so the value
            // cannot end the literal early or break the statement.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        sb.append('\'');
        // replaceAll treats \ and $ in a replacement specially; quoting keeps the escapes just
        // added. Example: O'Neil becomes 'O\'Neil', and the replacement inserts exactly that.
        return Matcher.quoteReplacement(sb.toString());
    }

    /**
     * 通用公式匹配
     *
     * @param content
     * @return
     */
    public static boolean matchFormula(String content) {
        boolean flag = false;
        // Replaces the shared engine on every call, so each condition runs without globals left by
        // earlier scripts.
        jse = new ScriptEngineManager().getEngineByName("javascript");
        if (!StringUtil.isEmpty(content)) {

            // Non-clamping ntz; the expression must produce a boolean.
            content = " function ntz(str)  {  var num = eval(str);   return num;  };  num = " + content;
            try {
                System.out.println("contentResult" + content);
                // A script error is only printed; num then stays unset and the method returns
                // false.
                jse.eval(content);
            } catch (ScriptException e) {
                e.printStackTrace();
            }
            if (jse.get("num") != null) {
                // A non-boolean result throws ClassCastException.
                flag = (Boolean) jse.get("num");
            }
        }
        return flag;
    }

    /**
     * 计算保险费用
     *
     * @param declaredValue
     * @param ifResove
     * @param trueResolve
     * @param feeAccno
     * @return
     */
    public static BigDecimal calInsurFee(BigDecimal declaredValue, String ifResove, String trueResolve,
                                         String feeAccno) {

        // The condition, the declared value and the fee formula are all required; otherwise the
        // fee is 0.
        if (!TextUtils.isEmpty(ifResove) && declaredValue != null && !TextUtils.isEmpty(trueResolve)) {
            String ifSolve = ifResove.replaceAll("declaredValue", declaredValue.toString());
            // The condition substitutes feeAccno whenever it is non-null, but the fee formula only
            // when it is non-empty. With "" the condition's placeholder is removed, while the fee
            // formula keeps the word feeAccno.
            if (feeAccno != null) {
                ifSolve = ifSolve.replaceAll("feeAccno", feeAccno);
            }
            String trueSolve;
            if (TextUtils.isEmpty(feeAccno)) {
                trueSolve = trueResolve.replaceAll("declaredValue", declaredValue.toString());

            } else {
                trueSolve = trueResolve.replaceAll("declaredValue", declaredValue.toString()).replaceAll("feeAccno",
                        feeAccno);
            }
            // 如果有命中条件
            if (matchFormula(ifSolve)) {
                // The fee formula is evaluated only when the condition evaluates to true;
                // otherwise the fee is 0.
                return calFormulaFee(trueSolve);
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * 判断是否有保价选项
     *
     * @param declaredValue
     * @param trueResolve
     * @return
     */
    public static BigDecimal calInsurFeeNull(BigDecimal declaredValue,
                                             String trueResolve) {
        // No condition here: the fee formula is evaluated directly with the declared value.
        if (declaredValue != null && !TextUtils.isEmpty(trueResolve)) {
            String trueSolve = trueResolve.replaceAll("declaredValue",
                    declaredValue.toString());
            return calFormulaFee(trueSolve);
        }
        return BigDecimal.ZERO;
    }

    /**
     * 解析公式内容
     *
     * @param content
     * @return
     */
    public static BigDecimal calFormulaFee(String content) {
        // Each call installs a new shared engine before evaluating.
        jse = new ScriptEngineManager().getEngineByName("javascript");
        // An empty formula yields a fee of 0.
        if (StringUtil.isEmpty(content)) {
            return BigDecimal.ZERO;
        } else {
            // The clamping ntz keeps ntz(...) terms from going negative, e.g. ntz(5-8) gives 0.
            content = " function ntz(str)  {  var num = eval(str);  if(num <0)  {  num = 0;  } return num;  };  num = " + content;
            try {
                jse.eval(content);
            } catch (ScriptException e) {
                e.printStackTrace();
                // A script error yields 0 instead of null, unlike the calFee methods.
                return BigDecimal.ZERO;
            }
            // num is rounded half-up to two places, so 7.005 becomes 7.01.
            return new BigDecimal(jse.get("num").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

    }
}
