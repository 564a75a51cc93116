/*
 * Success result: the default constructor sets code "0" and message "success", and the data
 * constructor chains to it.
 */
package com.telrifen.core.web.result;

/**
 * 成功结果
 */
public class JsonSuccessObject extends JsonObject {

    public static final String SUCCESS_CODE = "0";

    public static final JsonSuccessObject SUCCESS = new JsonSuccessObject();

    public JsonSuccessObject() {
        setCode(SUCCESS_CODE);
        setMessage("success");
    }

    public JsonSuccessObject(Object data) {
        this();
        setData(data);
    }

    /**
     * This constructor does not call this(), so message stays unset and the code is the given
     * number.
     */
    public JsonSuccessObject(int termCode) {
        setCode(String.valueOf(termCode));
    }
}
