/*
 * Holds app-wide payment switches and the Qiniu host as static strings, overwritten by
 * setSwitchHelper from a SwitchEntity and read through the getters.
 */
package com.fl.helper;

import com.fl.entity.SwitchEntity;
import com.fl.utils.StringUtils;

public class SwitchHelper {

    public static String qiniuHost = "";
    /**
     * Switches are strings, not booleans, and stay "true" until setSwitchHelper overwrites them.
     */
    public static String alipay = "true";
    public static String wx = "true";

    public static void setSwitchHelper(SwitchEntity switchEntity){
        SwitchEntity.DataEntity data = switchEntity.getData();
        // Null data or an empty value keeps the current setting, so a partial response changes
        // only the fields it carries; switchEntity itself must not be null.
        if (data != null && StringUtils.isNotEmpty(data.getAlipay())){
            alipay = data.getAlipay();
        }

        if (data != null && StringUtils.isNotEmpty(data.getWx())){
            wx = data.getWx();
        }

        if (data != null && StringUtils.isNotEmpty(data.getQiniu_domain())){
            qiniuHost = data.getQiniu_domain();
        }
    }

    public static String getQiniuHost() {
        return qiniuHost;
    }

    public static String getAlipay() {
        return alipay;
    }

    public static String getWx() {
        return wx;
    }
}
