/*
 * Supplies the query-wrapper hook of BaseServiceImpl for roles, turning the scope string of a
 * RoleCondition into MyBatis-Plus lambda conditions on Role's role type.
 */
package com.telrifen.base.role.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.role.dao.RoleDao;
import com.telrifen.base.role.service.Role;
import com.telrifen.base.role.service.RoleCondition;
import com.telrifen.base.role.service.RoleService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**   
* @FileName: RoleServiceImpl.java 
* @Description: 角色服务类
*/
@Service
public class RoleServiceImpl extends BaseServiceImpl<RoleDao, Role> implements RoleService {

	
	@Override
	protected Wrapper<Role> buildPageWrapper(QueryCondition condition){
		// The cast assumes callers pass a RoleCondition; any other QueryCondition type throws
		// ClassCastException here.
		RoleCondition roleCondition = (RoleCondition)condition;
		MpLambdaQueryWrapper<Role> query = new MpLambdaQueryWrapper<Role>();
		// A null condition leaves the wrapper empty, so no role-type filter is applied.
		if(roleCondition != null) {
			// Each call below adds its clause only when its boolean is true. For the system scope,
			// and() brackets the OR so it reads as (system OR builtin) next to other clauses. A
			// scope that matches none of the three adds no filter.
			if(!StringUtils.isEmpty(roleCondition.getQueryRoleScope())) {
				//查询系统角色和内置角色
				query.and(roleCondition.getQueryRoleScope().equals(RoleCondition.QUERY_ROLE_SCOPE_SYSTEM), wrapper ->
					wrapper.eq(Role::getRoleType, Role.ROLE_TYPE_SYSTEM).or().eq(Role::getRoleType, Role.ROLE_TYPE_BUILTIN)
				);
				//三员角色
				query.eq(roleCondition.getQueryRoleScope().equals(RoleCondition.QUERY_ROLE_SCOPE_TR), Role::getRoleType, Role.ROLE_TYPE_TR);
				//自定义角色
				query.eq(roleCondition.getQueryRoleScope().equals(RoleCondition.QUERY_ROLE_SCOPE_CUSTOM), Role::getRoleType, Role.ROLE_TYPE_CUSTOM);
			}else {
				query.eq(Role::getRoleType, -1);
			}
		}
    	return query;
	}
	
}
