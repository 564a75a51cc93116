/*
 * Declares paged queries of ThreeRoleUserResult and ChooseUserResult filtered by a
 * ThreeRoleCondition, and a yes/no check run on a condition. It also declares updateTo, which
 * takes a role-user id, its type, a user id and a target role id.
 */
package com.telrifen.base.threerole.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.threerole.web.result.ChooseUserResult;
import com.telrifen.base.threerole.web.result.ThreeRoleUserResult;

/**   
* @FileName: ThreeRoleService.java 
* @Description: 三员服务类
*/

public interface ThreeRoleService {


    IPage<ThreeRoleUserResult> page(IPage<ThreeRoleUserResult> page,ThreeRoleCondition condition);


    IPage<ChooseUserResult> pageUserNotTR(IPage<ChooseUserResult> page,ThreeRoleCondition condition);


    boolean checkUserIdsCanAdd(ThreeRoleCondition threeRoleCondition);


    boolean updateTo(String roleUserId,Integer roleUserType,String userId,String toRoleId);
}
