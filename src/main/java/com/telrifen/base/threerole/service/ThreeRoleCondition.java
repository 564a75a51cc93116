/*
 * Lombok's @Data generates the accessors for these filter fields, which ThreeRoleService takes as
 * the condition for its paging and add check. The two arrays each hold several ids.
 */
package com.telrifen.base.threerole.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

/**   
* @FileName: ThreeRoleCondition.java 
* @Description: 三员条件类
*/

@Data
public class ThreeRoleCondition implements QueryCondition {


    private String searchUserName;
    
    private String searchRoleId;
    
    private Integer searchUserType;
    
    private String[] searchOrgIds;
    
    private String searchLoginName;
    
    private Integer searchAccountStatus;
    
    private String[] searchUserIds;

    private String searchRoleCode;
   
}
