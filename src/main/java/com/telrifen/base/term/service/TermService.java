package com.telrifen.base.term.service;

import java.util.Properties;

/**   
* @FileName: TermService.java 
* @Description: 术语服务类
*/
public interface TermService {

	/**
	 * 根据术语编码，查询术语在当前用户当前地区的值
	 * @param code
	 * @return
	 */
	String getTermByCode(String code);

	/**
	 * 根据术语编码，查询术语在当前用户当前地区的值
	 * @param code
	 * @param defaultTermStr
	 * @return
	 */
	String getTermByCode(String code, String defaultTermStr);

	/**
	 * 根据术语编码，查询术语在当前用户当前地区的值
	 * @param code
	 * @param properties
	 * @return
	 */
	String getTermByCode(String code, Properties properties);

	/**
	 * 根据术语编码，查询术语在当前用户当前地区的值
	 * @param code
	 * @param defaultTermStr
	 * @param properties
	 * @return
	 */
	String getTermByCode(String code, String defaultTermStr, Properties properties);
	
}
