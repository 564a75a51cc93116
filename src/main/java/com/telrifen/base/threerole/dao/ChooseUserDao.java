package com.telrifen.base.threerole.dao;

import com.telrifen.base.threerole.web.result.ChooseUserResult;
import com.telrifen.core.component.mp.mapper.BaseMutipartMapper;

import org.apache.ibatis.annotations.Mapper;

/**   
* @FileName: ChooseUserDao.java 
* @Description: 选择用户查询
*/
@Mapper
public interface ChooseUserDao extends BaseMutipartMapper<ChooseUserResult> {

}
