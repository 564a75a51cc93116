/*
 * Service contract for AttributePermission that adds nothing to the generic BaseService
 * operations.
 */
package com.telrifen.base.permission.service;

import com.telrifen.core.service.BaseService;

public interface AttributePermissionService extends BaseService<AttributePermission> {
}
