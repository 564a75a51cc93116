/*
 * Resolves term codes to text through Spring's MessageSource in the current thread's locale. It
 * falls back to the caller's default when no text is found, then fills {{name}} placeholders from
 * Properties. The other overloads all funnel into the four-argument one, which calls the
 * one-argument lookup.
 */
package com.telrifen.base.term.service.impl;

import com.telrifen.base.term.service.TermService;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.PropertyPlaceholderHelper;
import org.springframework.util.StringUtils;

/**   
* @FileName: TermServiceImpl.java 
* @Description: 术语服务类
*/
@Service
public class TermServiceImpl implements TermService {

	/**
	 * Shared by all calls. Unresolved placeholders are left in place: "Hi {{name}}" with name=Ann
	 * gives "Hi Ann", and without a name property it stays unchanged.
	 */
	private static PropertyPlaceholderHelper placeholder = new PropertyPlaceholderHelper("{{", "}}"); 
	
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public String getTermByCode(String code) {
		
		// Passing a null default message makes getMessage return null instead of throwing when the
		// code is missing.
		return messageSource.getMessage(code, null, null, LocaleContextHolder.getLocale());
	}

	@Override
	public String getTermByCode(String code, String defaultTermStr) {
		
		return getTermByCode(code, defaultTermStr, null);
	}

	@Override
	public String getTermByCode(String code, Properties properties) {
		
		return getTermByCode(code, null, properties);
	}

	@Override
	public String getTermByCode(String code, String defaultTermStr, Properties properties) {
		String text = getTermByCode(code);
		if(StringUtils.isEmpty(text)) {
			text = defaultTermStr;
		}
		// Null or empty text is returned untouched, skipping substitution.
		if(StringUtils.isEmpty(text)) {
			return text;
		}
		if(properties != null && !properties.isEmpty()) {
			//替换掉占位符
	        text = placeholder.replacePlaceholders(text, properties);
		}
		return text;
	}

}
