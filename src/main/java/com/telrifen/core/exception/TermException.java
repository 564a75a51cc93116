/*
 * Runtime exception carrying an integer term code and named placeholder values; addPlaceHolder
 * returns this, so values can be chained onto the constructor call before throwing.
 */
package com.telrifen.core.exception;

import java.util.Properties;

import lombok.Getter;

/**
 * 带术语编码的业务异常，占位符的值用于填充术语文本中的 {{name}}
 */
@Getter
public class TermException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int termCode;

    private final Properties placeHolders = new Properties();

    public TermException(int termCode) {
        // The message is the code as text, for example 42 becomes "42", so logs show the code
        // without a term lookup.
        super(String.valueOf(termCode));
        this.termCode = termCode;
    }

    public TermException addPlaceHolder(String name, String value) {
        // A null name or value throws NullPointerException, since Properties rejects nulls.
        placeHolders.setProperty(name, value);
        return this;
    }
}
