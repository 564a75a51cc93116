/*
 * Checks term lookup by code. A known code returns its stored text even with an English locale
 * set. Double-brace placeholders are filled from a Properties object. An unknown code returns
 * null, or the given default, and that default is filled from the same placeholders.
 */
package com.telrifen.base.term;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telrifen.base.ApiTest;
import com.telrifen.base.term.service.TermService;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;

class TermServiceTest extends ApiTest {

    @Autowired
    private TermService termService;

    @Test
    void termTextsWithPlaceholdersAndDefaults() {
        LocaleContextHolder.setLocale(Locale.ENGLISH);
        assertEquals("用户名已存在", termService.getTermByCode("2020"));
        Properties places = new Properties();
        places.setProperty("orgName", "总部/分部");
        assertEquals("该用户仍属于机构：总部/分部，不能删除", termService.getTermByCode("2030", places));
        assertNull(termService.getTermByCode("9999"));
        assertEquals("默认{{orgName}}", termService.getTermByCode("9999", "默认{{orgName}}"));
        assertEquals("默认总部/分部", termService.getTermByCode("9999", "默认{{orgName}}", places));
        // Clears the locale set above so it does not carry over to later tests on this thread.
        LocaleContextHolder.resetLocaleContext();
    }
}
