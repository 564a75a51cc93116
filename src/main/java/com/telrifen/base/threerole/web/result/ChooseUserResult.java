/*
 * Flat row for a user-picker query, joining user, contact, account, role and organization fields;
 * the two CHOOSE_USER_TYPE_ constants name which group of users a picker asks for.
 */
package com.telrifen.base.threerole.web.result;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 可选用户联表查询结果
 */
@Data
public class ChooseUserResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 选择管理用户（含内置用户）
     */
    public static final Integer CHOOSE_USER_TYPE_ADMIN = 1;
    /**
     * 选择业务用户
     */
    public static final Integer CHOOSE_USER_TYPE_BIZ = 2;
    private String userId;
    private String userName;
    private String phone;
    private String email;
    private Date createTime;
    private Integer userType;
    private Integer accountStatus;
    private String accountId;
    private String loginName;
    private Integer roleType;
    private String roleCode;
    private String orgId;
    private String orgPathName;
}
