/*
 * Spring applies this advice to response bodies before conversion: supports picks the handlers,
 * and beforeBodyWrite rewrites the message in place using TermService, then returns the same body
 * object.
 */
package com.telrifen.base.term.web;

import com.telrifen.base.term.service.TermService;
import com.telrifen.core.web.result.JsonObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 返回结果的术语编码转为当前地区的术语文本，填入 message；没有术语文本的保留原 message
 */
@RestControllerAdvice
public class TermResponseAdvice implements ResponseBodyAdvice<Object> {

    @Autowired
    private TermService termService;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Decided from the declared return type, so a handler declared to return Object is skipped
        // even when it returns a JsonObject at runtime.
        return JsonObject.class.isAssignableFrom(returnType.getParameterType());
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        // Checked again because the body itself may still be null or another type; a null body
        // passes through unchanged.
        if (body instanceof JsonObject) {
            JsonObject json = (JsonObject) body;
            // The code, the current message as fallback and the term placeholders go to
            // TermService, and whatever it returns, null included, becomes the message.
            json.setMessage(termService.getTermByCode(json.getCode(), json.getMessage(), json.getTermPlaces()));
        }
        return body;
    }
}
