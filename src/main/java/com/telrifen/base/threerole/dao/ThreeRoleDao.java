package com.telrifen.base.threerole.dao;

import com.telrifen.base.threerole.web.result.ThreeRoleUserResult;
import com.telrifen.core.component.mp.mapper.BaseMutipartMapper;

import org.apache.ibatis.annotations.Mapper;

/**   
 * @FileName: ThreeRoleDao.java 
 * @Description:  三员用户查询
 */
@Mapper
public interface ThreeRoleDao extends BaseMutipartMapper<ThreeRoleUserResult>{


}
