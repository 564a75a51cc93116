/*
 * Role service interface; all of its operations come from BaseService.
 */
package com.telrifen.base.role.service;

import com.telrifen.core.service.BaseService;

public interface RoleService extends BaseService<Role> {
}
