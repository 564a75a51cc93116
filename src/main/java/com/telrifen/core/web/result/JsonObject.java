/*
 * Base response body: subclasses set code, message and data, while termPlaces collects placeholder
 * values that are kept out of the JSON output.
 */
package com.telrifen.core.web.result;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Properties;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON 返回结果：code 为结果编码（术语编码），message 为提示文本，data 为数据
 */
@Getter
@Setter
public class JsonObject {

    private String code;

    private String message;

    private Object data;

    /**
     * 术语文本中 {{name}} 占位符的值
     */
    @JsonIgnore
    private final Properties termPlaces = new Properties();

    /**
     * Returns this so that calls can be chained, and a repeated name overwrites the earlier value.
     */
    public JsonObject addTermPlace(String name, String value) {
        termPlaces.setProperty(name, value);
        return this;
    }
}
