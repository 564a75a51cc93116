/*
 * Service for OrgType that declares nothing beyond the generic operations of BaseService.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.BaseService;

public interface OrgTypeService extends BaseService<OrgType> {
}
