/*
 * Guards organization removal as an OrgRemoveHandler: it lists the organizations whose parent is
 * one of the IDs being removed and throws a TermException carrying code 2004 if any exist, so a
 * parent cannot be deleted while it still has children.
 */
package com.telrifen.base.organization.service.handler;

import com.telrifen.base.organization.service.OrgRemoveHandler;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationCondition;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.core.exception.TermException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 子组织
 *
 */
@Service("SubOrganizationHandler")
public class SubOrganizationHandler implements OrgRemoveHandler {

    @Autowired
    private OrganizationService organizationService;

    @Override
    public void handler(String[] orgIds) throws TermException {
        OrganizationCondition organizationCondition = new OrganizationCondition();
        // As OrganizationServiceImpl.buildPageWrapper applies it, searchParentIds matches rows
        // whose parentId is in the array and excludes rows whose own orgId is in it. A root
        // therefore does not count as its own child, and removing parent P together with its child
        // C does not trip this check, because C is itself in the batch.
        organizationCondition.setSearchParentIds(orgIds);
        List<Organization> organizationList = organizationService.list(organizationCondition);
        if (!organizationList.isEmpty()) {
            throw new TermException(2004);
        }
    }
}
