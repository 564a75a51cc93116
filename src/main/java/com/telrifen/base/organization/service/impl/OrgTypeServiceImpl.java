/*
 * Provides the organization-type service entirely through the inherited BaseServiceImpl, bound to
 * OrgTypeDao, with no behavior of its own.
 */
package com.telrifen.base.organization.service.impl;

import com.telrifen.base.organization.dao.OrgTypeDao;
import com.telrifen.base.organization.service.OrgType;
import com.telrifen.base.organization.service.OrgTypeService;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class OrgTypeServiceImpl extends BaseServiceImpl<OrgTypeDao, OrgType> implements OrgTypeService {

}
