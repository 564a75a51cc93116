/*
 * Success result whose data is the given list, with code "0".
 */
package com.telrifen.core.web.result;

import java.util.List;

/**
 * 列表结果
 */
public class JsonListObject extends JsonSuccessObject {

    public JsonListObject(List<?> list) {
        super(list);
    }
}
