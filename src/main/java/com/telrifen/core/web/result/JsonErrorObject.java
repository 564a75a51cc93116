/*
 * Error result that carries a numeric term code as its text code.
 */
package com.telrifen.core.web.result;

/**
 * 错误结果，code 为术语编码
 */
public class JsonErrorObject extends JsonObject {

    public JsonErrorObject(int termCode) {
        setCode(String.valueOf(termCode));
    }
}
